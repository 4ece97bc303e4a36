/*
 * Obtains the device's OAID, AAID and VAID identifiers from the mdid SDK and passes them to a
 * callback supplied by the caller. The constructor starts the SDK with this object as its listener
 * and stores the code the SDK returns. When the SDK later calls OnSupport, the identifiers are
 * packed into a map and reported together with that stored code.
 */
package com.norrovex.game.plugin.system.utils;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.util.HashMap;

public class IdentifierHelper implements IIdentifierListener {

    private int errorCode;
    /**
     * When this is null, OnSupport produces no output.
     */
    private final OnIdentifierCallback mIdentifierListener;

    public IdentifierHelper(Context context, OnIdentifierCallback identifierListener) {
        mIdentifierListener = identifierListener;
        // The return code is kept so that each callback reports it alongside the result.
        errorCode = callFromReflect(context);
    }

    /**
     * 反射调用 InitSdk 方法的方式
     *
     * @param cxt 上下文
     */
    private int callFromReflect(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    /**
     * 直接调用 InitSdk 方法的方式
     *
     * @param cxt 上下文
     */

    private int directCall(Context cxt) {
        return new MdidSdk().InitSdk(cxt, this);
    }

    /**
     * 回调获取到的 oaid、aaid、vaid
     *
     * @param idSupplier 匿名id——>oaid
     */
    @Override
    public void OnSupport(boolean isSupported, IdSupplier idSupplier) {
        // Without a supplier the callback still fires, with a null map, so callers must handle
        // that case.
        if (idSupplier == null) {
            if (mIdentifierListener != null) {
                mIdentifierListener.onIdentifierInfo(isSupported, null, errorCode);
            }
            return;
        }
        // The keys are oaid, aaid and vaid, and their values are whatever the supplier returns.
        HashMap<String, String> map = new HashMap<>();
        map.put("oaid", idSupplier.getOAID());
        map.put("aaid", idSupplier.getAAID());
        map.put("vaid", idSupplier.getVAID());
        if (mIdentifierListener != null) {
            mIdentifierListener.onIdentifierInfo(isSupported, map, errorCode);
        }
    }

    private String getCodeMsg() {
        String msg = "success";
        if (errorCode == 1008612 || errorCode == 1008614) {
            msg = "不支持的设备";
        } else if (errorCode == 1008611) {
            msg = "不支持的设备厂商";
        } else if (errorCode == 1008613) {
            msg = "加载配置文件出错";
        } else if (errorCode == 1008615) {
            msg = "反射调用出错";
        }
        return msg;
    }

    public interface OnIdentifierCallback {

        /**
         * @param isSupported  是否支持oaid
         * @param oaidMap      获取到的数据
         * @param initSDKError InitSdk 返回的错误码
         */
        void onIdentifierInfo(boolean isSupported, HashMap<String, String> oaidMap, int initSDKError);

    }
}
