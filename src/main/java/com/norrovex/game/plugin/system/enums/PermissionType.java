/*
 * Maps the game's permission-group keys to the Android manifest permissions that each group
 * covers. Each constant holds a lowercase key and the list of permission strings passed to its
 * constructor. getDeclarePermissions walks the constants in declaration order and collects the
 * permissions of every constant whose key appears in a requested list, giving a flat list ready
 * for a runtime permission request.
 */
package com.norrovex.game.plugin.system.enums;

import android.Manifest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum PermissionType {
    /**
     * 联系人权限组: android.permission-group.CONTACTS
     */
    CONTACTS("contacts",
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS),

    /**
     * 手机权限组：android.permission-group.PHONE
     */
    READ_PHONE("phone",
            Manifest.permission.READ_PHONE_STATE),

    /**
     * 存储权限组：android.permission-group.STORAGE
     */
    STORAGE("storage",
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE),


    /**
     * 定位权限组：android.permission-group.LOCATION
     */
    LOCATION("location",
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION),

    /**
     * 麦克风权限组：android.permission-group.MICROPHONE
     */
    MICROPHONE("microphone",
            Manifest.permission.RECORD_AUDIO),

    /**
     * 日历权限组：android.permission-group.CALENDAR
     */
    CALENDAR(
            "calendar",
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR),

    /**
     * 相机权限组：android.permission-group.CAMERA
     */
    CAMERA("camera",
            Manifest.permission.CAMERA),

    ;


    public String key;
    public List<String> value;

    /**
     * Lists the seven groups in declaration order, and this order sets the order of the expanded
     * permissions.
     */
    public static PermissionType[] getAllPermissionType() {
        return new PermissionType[]{CONTACTS, READ_PHONE, STORAGE, LOCATION, MICROPHONE, CALENDAR, CAMERA};
    }

    PermissionType(String key, String... value) {
        this.key = key;
        this.value = Arrays.asList(value);
    }

    /**
     * Unknown keys are ignored, and a repeated key is expanded once, because the loop runs over
     * the constants rather than over the request; for example ["camera", "phone"] gives
     * [READ_PHONE_STATE, CAMERA]. The request list must not be null.
     */
    public static List<String> getDeclarePermissions(List<String> requestPermissionList) {
        List<String> declare = new ArrayList<>();
        for (PermissionType permissionType : getAllPermissionType()) {
            if (requestPermissionList.contains(permissionType.key)) {
                declare.addAll(permissionType.value);
            }
        }
        return declare;
    }
}
