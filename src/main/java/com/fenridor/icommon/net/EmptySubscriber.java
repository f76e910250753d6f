/*
 * Subscriber whose three callbacks do nothing. Because onError is overridden, errors are swallowed
 * instead of raising RxJava's OnErrorNotImplementedException.
 */
package com.fenridor.icommon.net;

import rx.Subscriber;

/**
 * 一个空的Subscriber类
 *
 * @param <SuccessType> 服务器返回的数据类
 */
public class EmptySubscriber<SuccessType> extends Subscriber<SuccessType> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(SuccessType successType) {
    }
}
