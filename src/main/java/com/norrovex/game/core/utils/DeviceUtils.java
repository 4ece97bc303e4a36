/*
 * Static helpers that read identity and version data about the running process, the installed
 * package and the device. Package queries share getPackageInfo and turn failures into fixed
 * fallbacks: -1 for the version code and an empty string for text. The device id hashes the
 * Android ID together with manufacturer and model, so it stays the same across calls while those
 * inputs stay the same.
 */
package com.norrovex.game.core.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

public class DeviceUtils {

    /**
     * 当前进程名
     */
    public static String getProcessName() {
        // From Android P the platform exposes the process name directly; older versions parse the
        // proc file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream("/proc/self/cmdline");
            byte[] buf = new byte[256];
            int len = inputStream.read(buf);
            int end = 0;
            while (end < len && buf[end] != 0) end++;
            return new String(buf, 0, end, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        } finally {
            CloseUtils.closeIO(inputStream);
        }
    }

    /**
     * flags selects extra data, e.g. GET_SIGNATURES for getSignature; this throws when the package
     * is not found.
     */
    private static PackageInfo getPackageInfo(Context context, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
    }

    public static int getVersionCode(Context context) {
        try {
            return getPackageInfo(context, 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return getPackageInfo(context, 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 应用签名的 SHA1（大写十六进制）
     */
    public static String getSignature(Context context) {
        try {
            Signature[] signatures = getPackageInfo(context, PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first signer is hashed; each byte becomes two uppercase hex digits, e.g.
            // 0x0A gives "0A", so the 20-byte digest yields 40 characters.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02X", b));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 由 androidId 生成的设备唯一标识
     */
    public static String getDeviceId(Context context) {
        String androidId = getAndroidId(context);
        // nameUUIDFromBytes builds a name-based UUID that is the same for the same input; an empty
        // Android ID still mixes in manufacturer and model.
        return UUID.nameUUIDFromBytes((androidId + Build.MANUFACTURER + Build.MODEL).getBytes(StandardCharsets.UTF_8)).toString();
    }

    public static String getSystemLocalLang(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Falls back to the default locale's language when the configuration has no locale.
        return locale == null ? Locale.getDefault().getLanguage() : locale.getLanguage();
    }

    public static String getApplicationId(Context context) {
        return context.getPackageName();
    }

    public static String getApplicationName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /**
     * 没有权限或系统不允许时返回空字符串
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any failure, such as a SecurityException without the phone permission, returns an
            // empty string.
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }
}
