/*
 * Turns a raw ResponseBody Observable into one that emits a parsed BaseResponse<T>. It waits for
 * the network-availability check, then subscribes to the request and parses the JSON with Gson
 * into BaseResponse of the given data class. Every failure becomes an ErrorThrowable carrying an
 * ErrorResult code. Work runs on the io scheduler and results are delivered on the Android main
 * thread; NetClient applies it through compose(BaseCompose.create(clazz)).
 */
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

public class BaseCompose<T> implements ObservableTransformer<ResponseBody, BaseResponse<T>> {

    /**
     * The data's class, so that Gson builds data as that type.
     */
    private final Class<T> mClazz;

    private BaseCompose(Class<T> clazz) {
        mClazz = clazz;
    }

    public static <T> BaseCompose<T> create(Class<T> clazz) {
        return new BaseCompose<>(clazz);
    }

    @Override
    public ObservableSource<BaseResponse<T>> apply(Observable<ResponseBody> upstream) {
        // The request is subscribed inside flatMap, so it is sent only after the availability
        // check emits, once for each value emitted. subscribeOn puts both on the io scheduler, and
        // observeOn moves results and errors to the main thread.
        return NetworkUtils.isNetworkAvailableObservable(GameCore.GLOBAL.obtainApplication()).flatMap(new Function<Boolean, ObservableSource<ResponseBody>>() {
            @Override
            public ObservableSource<ResponseBody> apply(Boolean isConnected) throws Exception {
                return upstream;
            }
        }).flatMap(new JsonResponseParseFunc<T>(mClazz)).onErrorResumeNext(errorResumeFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Order matters: an ErrorThrowable already produced by the parser keeps its code, parse errors
     * are checked before network errors, and anything unmatched is rewrapped as unknown.
     */
    private static <T> Function<Throwable, ? extends ObservableSource<? extends T>> errorResumeFunc() {
        return throwable -> {

            throwable.printStackTrace();
            // JsonResponseParseFunc already wraps its failures, so they pass through here with
            // their code intact.
            if (throwable instanceof ErrorThrowable) {
                return Observable.error(throwable);
            }
            //JSON解析异常
            if ((throwable instanceof JsonParseException
                    || throwable instanceof MalformedJsonException
            )) {
                String errMsg = null;
                // A parse error with no cause gets the fixed parse message; otherwise the cause's
                // message is used.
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
                return Observable.error(new ErrorThrowable(
                        ErrorResult.ERROR_NET_NOT_CONNECTION.code,
                        ErrorResult.ERROR_NET_NOT_CONNECTION.msg));
            }
            String errMsg = null;
            // Any error left unmatched becomes ERROR_UNKNOWN; the throwable's toString is used
            // only when it has a cause.
            if (throwable.getCause() == null) {
                errMsg = ErrorResult.ERROR_UNKNOWN.msg;
            } else {
                errMsg = throwable.toString();
            }
            return Observable.error(new ErrorThrowable(ErrorResult.ERROR_UNKNOWN.code, errMsg));
        };
    }

    private static class JsonResponseParseFunc<T> implements Function<ResponseBody, Observable<BaseResponse<T>>> {

        private final Class<T> mClazz;

        JsonResponseParseFunc(Class<T> clazz) {
            mClazz = clazz;
        }

        @Override
        public Observable<BaseResponse<T>> apply(ResponseBody body) throws Exception {
            try {

                Gson gson = new Gson();
                // T is erased at runtime, so the token is built from the data's class.
                TypeToken<?> typeToken = TypeToken.getParameterized(BaseResponse.class, mClazz);
                // string() reads and closes the body. An empty body makes Gson return null, and
                // Observable.just(null) then throws, which the catch turns into a parse error.
                return Observable.just(gson.fromJson(body.string(), typeToken.getType()));
            } catch (Exception e) {
                //JSON解析异常
                String errMsg = null;
                // Any exception here, including an IOException while reading, is reported with the
                // JSON parse code.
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
