package com.norrovex.game.core.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Base for Rx subscribers that forwards each emitted item to onSuccess and an error to onFail.
 */
public abstract class CommonObserver<T> implements Observer<T> {
    // 自定义成功回调
    protected abstract void onSuccess(T baseResponse);

    // 自定义失败回调
    protected abstract void onFail(Throwable throwable);

    @Override
    public void onSubscribe(Disposable d) {

    }


    @Override
    public void onNext(T baseResponse) {
        onSuccess(baseResponse);
    }

    @Override
    public void onError(Throwable e) {
        onFail(e);
    }

    @Override
    public void onComplete() {

    }
}
