/*
 * Rewrites a web-service Observable so the call runs on the IO scheduler and results are delivered
 * on the Android main thread. Every failure becomes a WSErrorResponse: an HTTP error body is
 * parsed as JSON with the HTTP status attached, and other failures become the generic unknown
 * error. Apply it with compose(WSTransformer.getInstance()).
 */
package com.fenridor.icommon.api;

import android.util.Log;

import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.json.GsonProvider;

import org.pmw.tinylog.Logger;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WSTransformer<T> implements Observable.Transformer<T,T> {
    /**
     * One raw instance serves every element type. getInstance's unchecked cast works because call
     * never touches item values, only errors and schedulers.
     */
    private static final WSTransformer instance = new WSTransformer();
    private final String TAG = "WSTransformer";
    public WSTransformer() {}

    @SuppressWarnings("unchecked")
    public static <T> WSTransformer<T> getInstance() {
        return (WSTransformer<T>)instance;
    }

    @Override
    public Observable<T> call(Observable<T> tObservable) {

        // Because observeOn comes after the error mapping, both items and mapped errors reach the
        // subscriber on the main thread.
        return tObservable.subscribeOn(Schedulers.io())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends T>>() {
                    @Override
                    public Observable<? extends T> call(Throwable throwable) {
                        if(throwable != null){
                            Log.e(TAG,"WSTransformer throwable:"+ GsonProvider.getGson().toJson(throwable));
                        }
                        throwable.printStackTrace();

                        // Only HttpException, raised for non-2xx responses, carries a body worth
                        // parsing. Failures such as a lost connection fall through to the unknown
                        // error.
                        if (throwable instanceof HttpException) {
                            Response response = ((HttpException) throwable).response();

                            if (response != null) {
                                try {
                                    String errString = response.errorBody().string();
                                    Log.i(TAG,"WSTransformer Error String:"+errString);
                                    WSErrorResponse ws =  GsonProvider.getGson().fromJson(errString,
                                            WSErrorResponse.class);
                                    // Gson returns null for an empty error body, so a placeholder
                                    // with a fixed message is emitted instead.
                                    if (ws == null) {
                                        ws = new WSErrorResponse();
                                        ws.setMessage("错误信息为空");
                                        return Observable.error(ws);
                                    }
                                    // The HTTP status overrides any code parsed from the body. For
                                    // example, a 404 reply yields status 404 whatever the JSON
                                    // said.
                                    ws.setStatusCode(response.code());
                                    Logger.error("errString=" + errString + ";code=" + response.code());
                                    return Observable.error(ws);
                                } catch (Exception ex) {
                                    Logger.error(ex);
                                    WSErrorResponse ws = new WSErrorResponse();
                                    ws.setStatusCode(response.code());
                                    return Observable.error(ws);
                                }
                            }
                        }
                        return Observable.error(WSErrorResponse.getUnknownError());
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());
    }
}
