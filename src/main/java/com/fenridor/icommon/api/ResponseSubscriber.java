/*
 * Base RxJava subscriber that reduces each stream to two callbacks: onSuccess for every emitted
 * value and onWSError for any failure. Completion is ignored.
 */
package com.fenridor.icommon.api;

import android.support.annotation.NonNull;

import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;

import org.pmw.tinylog.Logger;

import rx.Subscriber;

public abstract class ResponseSubscriber<SuccessType> extends Subscriber<SuccessType> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.error("response error: " + e);
        e.printStackTrace();
        // Errors already converted by WSTransformer pass through unchanged, and any other
        // throwable is replaced by the generic unknown error.
        if(e instanceof WSErrorResponse) {
            onWSError((WSErrorResponse)e);
        } else {
            onWSError(WSErrorResponse.getUnknownError());
        }
    }

    public abstract void onWSError(@NonNull WSErrorResponse errorResponse);

    public abstract void onSuccess(SuccessType object);

    @Override
    public void onNext(SuccessType o) {
        onSuccess(o);
    }
}
