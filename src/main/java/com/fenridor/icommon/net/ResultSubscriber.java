/*
 * Adapts an RxJava Subscriber to two callbacks. Each item goes to onSuccess. An error goes to
 * onFailed with the Retrofit response carried by an HttpException, or with the shared
 * RESPONSE_UNEXPECTED 400 response for any other throwable, such as an IO or parsing failure.
 * Completion does nothing.
 */
package com.fenridor.icommon.net;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

/**
 * Retrofit支持使用Observable返回接口，这样调用接口时得到的不再是响应体，而是Observable。
 * <p/>
 * ResultSubscriber继承于Subscriber；
 * 使用时如果成功后执行{@link #onSuccess(Object)}，失败时执行{@link #onFailed(Response)}。
 */
@SuppressWarnings("unused")
public abstract class ResultSubscriber<SuccessType> extends Subscriber<SuccessType> {
    /**
     * One static instance is shared by every subscriber, so its empty text/plain body is the same
     * object each time it is passed to onFailed.
     */
    public static final Response RESPONSE_UNEXPECTED = Response.error(400, ResponseBody.create(MediaType.parse("text/plain"), ""));

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            onFailed(((HttpException) e).response());
        } else {
            onFailed(RESPONSE_UNEXPECTED);
        }
    }

    @Override
    public void onNext(SuccessType successType) {
        onSuccess(successType);
    }

    /**
     * 构造对象成功时执行
     */
    public abstract void onSuccess(SuccessType instance);

    /**
     * 发生异常或者服务器返回错误数据时执行
     */
    public abstract void onFailed(Response response);
}
