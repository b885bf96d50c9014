// Stand-in for the reward SDK, which no registry serves: the host's permission config.
package com.bytedance.ug.product.luckycat.impl.config;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.sdk.luckycat.api.callback.IPermissionsResultCallback;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment;

public interface ILuckyCatToBPermissionConfig {

    boolean hasPermission(Context context, String permission);

    void requestPermissions(Activity activity, String[] permissions, IPermissionsResultCallback callback);

    void requestAllPermissions(ITaskTabFragment fragment, String[] permissions, IPermissionsResultCallback callback);

    void onRequestAllPermissionsResult(ITaskTabFragment fragment, String[] permissions, int[] grantResults, boolean isOnStart);

    void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults, boolean isOnStart);
}
