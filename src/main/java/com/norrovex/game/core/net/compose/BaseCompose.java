package com.norrovex.game.core.net.compose;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.MalformedJsonException;
import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.enums.ErrorResult;
import com.norrovex.game.core.model.BaseResponse;
import com.norrovex.game.core.model.ErrorThrowable;
import com.norrovex.game.core.utils.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * Turns a raw body into a parsed BaseResponse, maps failures to ErrorThrowable codes, subscribes
 * on io and delivers on the main thread.
 */
public class BaseCompose<T> implements ObservableTransformer<ResponseBody, BaseResponse<T>> {

    private BaseCompose() {
    }

    /**
     * Raw type returned so callers can compose it into any BaseResponse type without a cast.
     */
    public static BaseCompose create() {
        return new BaseCompose();
    }

    @Override
    public ObservableSource<BaseResponse<T>> apply(Observable<ResponseBody> upstream) {
        // The connectivity result is ignored; upstream is subscribed whatever the flag, so only
        // the check's own error can stop the request.
        return NetworkUtils.isNetworkAvailableObservable(GameCore.GLOBAL.obtainApplication()).flatMap(new Function<Boolean, ObservableSource<ResponseBody>>() {
            @Override
            public ObservableSource<ResponseBody> apply(Boolean isConnected) throws Exception {
                return upstream;
            }
        }).flatMap(new JsonResponseParseFunc<T>()).onErrorResumeNext(errorResumeFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Order matters: parse errors are checked before network errors, and anything unmatched,
     * including an ErrorThrowable already produced by the parser, is rewrapped as unknown.
     */
    private static <T> Function<Throwable, ? extends ObservableSource<? extends T>> errorResumeFunc() {
        return throwable -> {

            throwable.printStackTrace();
            //JSON解析异常
            if ((throwable instanceof JsonParseException
                    || throwable instanceof MalformedJsonException
            )) {
                String errMsg = null;
                if (throwable.getCause() == null) {
                    errMsg = ErrorResult.ERROR_JSON_PARSE.msg;
                } else {
                    errMsg = throwable.getCause().getMessage();
                }

                return Observable.error(new ErrorThrowable(ErrorResult.ERROR_JSON_PARSE.code,
                        errMsg));
            }
            //http 错误
            if ((throwable instanceof HttpException
                    || throwable instanceof UnknownHostException
                    || throwable instanceof ConnectException
                    || throwable instanceof SocketTimeoutException)) {
                // HTTP status errors and timeouts are all reported as a missing connection, so the
                // real status code is lost.
                return Observable.error(new ErrorThrowable(
                        ErrorResult.ERROR_NET_NOT_CONNECTION.code,
                        ErrorResult.ERROR_NET_NOT_CONNECTION.msg));
            }
            String errMsg = null;
            if (throwable.getCause() == null) {
                errMsg = ErrorResult.ERROR_UNKNOWN.msg;
            } else {
                // With a cause present the message is the throwable's own toString, not the
                // cause's message.
                errMsg = throwable.toString();
            }
            return Observable.error(new ErrorThrowable(ErrorResult.ERROR_UNKNOWN.code, errMsg));
        };
    }

    private static class JsonResponseParseFunc<T> implements Function<ResponseBody, Observable<BaseResponse<T>>> {

        @Override
        public Observable<BaseResponse<T>> apply(ResponseBody body) throws Exception {
            try {

                Gson gson = new Gson();
                // T is erased at runtime, so this token does not carry the real data type and Gson
                // builds data from its default JSON mapping.
                TypeToken<BaseResponse<T>> typeToken = new TypeToken<BaseResponse<T>>() {
                };
                // fromJson returns null for an empty body, and Observable.just rejects null, so
                // that case fails with a NullPointerException that is caught below.
                return Observable.just(gson.fromJson(body.string(), typeToken.getType()));
            } catch (Exception e) {
                //JSON解析异常
                String errMsg = null;
                if (e.getCause() == null) {
                    errMsg = ErrorResult.ERROR_JSON_PARSE.msg;
                } else {
                    errMsg = e.getCause().getMessage();
                }
                return Observable.error(new ErrorThrowable(
                        ErrorResult.ERROR_JSON_PARSE.code,
                        errMsg));
            }
        }
    }
}
