/*
 * Checks whether the active network is available, either as a plain boolean or as an RxJava
 * Observable that emits true or fails with an ErrorThrowable carrying the no-connection error code
 * and message.
 */
package com.norrovex.game.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norrovex.game.core.enums.ErrorResult;
import com.norrovex.game.core.model.ErrorThrowable;

import io.reactivex.Observable;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        // A null context is treated as connected and returns true without asking the connectivity
        // service.
        if(context==null){
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }


    public static Observable<Boolean> isNetworkAvailableObservable(Context context) {
        // The check runs once, when this method is called, not again on each subscription, because
        // Observable.just holds the value already computed.
        return Observable.just(isNetworkAvailable(context)).flatMap(hasNetwork -> {
            if (hasNetwork) {
                return Observable.just(true);
            } else {
                return Observable.error(new ErrorThrowable(ErrorResult.ERROR_NET_NOT_CONNECTION.code, ErrorResult.ERROR_NET_NOT_CONNECTION.msg));
            }
        });
    }

}
