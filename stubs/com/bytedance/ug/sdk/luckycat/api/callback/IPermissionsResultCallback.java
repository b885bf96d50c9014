// Stand-in for the reward SDK, which no registry serves: the result of a permission request.
package com.bytedance.ug.sdk.luckycat.api.callback;

public interface IPermissionsResultCallback {

    void onGranted();

    void onDenied(String permission);
}
