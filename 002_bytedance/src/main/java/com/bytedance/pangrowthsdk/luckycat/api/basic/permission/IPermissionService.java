/*
 * Permission contract with three methods: a single-permission check, a batch request that takes an
 * IPermissionCallback, and a hook for forwarding an activity's permission results.
 */
package com.bytedance.pangrowthsdk.luckycat.api.basic.permission;

import android.app.Activity;
import android.content.Context;

public interface IPermissionService {
    public boolean hasPermission(Context context, String permission);

    public void requestPermissions(Activity activity, String[] perms, IPermissionCallback callback);

    public void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults);
}
