/*
 * Declares a helper whose work all happens in native code. Apart from its empty private
 * constructor, every method is native. The static fields hold one shared instance, its Context, a
 * handler thread and handler, an OaidSupplier, three IdCallback slots, cached id strings, an
 * initialized flag and a lock object.
 */
package com.bun.miitmdid.helper;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.bun.miitmdid.supplier.OaidSupplier;

public class MiitIdHelper {
    private static Context context;
    private static HandlerThread handlerThread;
    private static MiitIdHelper instance;
    private static Handler handler;
    private static OaidSupplier supplier;
    private static IdCallback oaidCallback;
    private static IdCallback vaidCallback;
    private static IdCallback udidCallback;
    private static String aaid, oaidValue, vaidValue, udidValue;
    private static boolean initialized;
    private static Object lock = new Object();

    /**
     * Private, so instances come only through the native getInstance.
     */
    private MiitIdHelper() {}

    public static native MiitIdHelper getInstance(Context context);

    public native boolean isSupported();

    public native void setResult(int errCode, String message);

    public native String getStoredId(String id);

    public native String getAAID();

    private native void onResult(int code, String message);

    public native String getIdByName(String name);

    private static native void startThread();

    public static native String getString(String sp, String id);

    public static native void release();

    private static native void notifyResult(Context context, int code, String message);


}
