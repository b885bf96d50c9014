/*
 * Receives a permission request outcome: one method for granted, one for denied.
 */
package com.bytedance.pangrowthsdk.luckycat.api.basic.permission;

public interface IPermissionCallback {
    void onGranted();
    void onDenied();
}
