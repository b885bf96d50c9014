/*
 * Connects the reward SDK's permission hooks to PermissionHelper. Permission checks go straight to
 * the helper. Requests from an Activity or a task-tab fragment use request code 4097 and a wrapper
 * around the SDK's IPermissionsResultCallback. Outcomes decided inside PermissionHelper reach the
 * wrapper directly. Results from the system come through the two result hooks, which call
 * notifyGranted or notifyDenied, and these reach the wrapper registered by the latest request.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBPermissionConfig;
import com.bytedance.ug.sdk.luckycat.api.callback.IPermissionsResultCallback;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment;
import com.bytedance.ug.sdk.luckycat.impl.base.FragmentProxy;

public class LuckyCatPermissionConfig implements ILuckyCatToBPermissionConfig {
    private final String configTag = "permissionConfig";
    /**
     * Sent with every request and compared in each onGranted, so only grants carrying this code
     * reach the SDK callback; denials are not filtered by code.
     */
    private final int requestCode = 4097;
    /**
     * Holds the fragment request's wrapper until it fires; PermissionHelper also keeps it as its
     * latest callback.
     */
    private PermissionHelper.PermissionCallback pendingCallback = null;

    @Override
    public boolean hasPermission(Context context, String permission) {
        return PermissionHelper.getInstance().isPermissionGranted(context, permission);
    }

    @Override
    public void requestPermissions(Activity activity, String[] permissions, final IPermissionsResultCallback callback) {
        PermissionHelper.getInstance().requestActivityPermissions(activity, permissions, requestCode, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted(int requestCode) {
                // A grant with another code is dropped, and the SDK callback is never called.
                if (requestCode == LuckyCatPermissionConfig.this.requestCode) {
                    callback.onGranted();
                }
            }

            @Override
            public void onDenied(String permission) {
                // Denials are passed on whatever request code was used.
                callback.onDenied(permission);
            }
        });
    }

    @Override
    public void requestAllPermissions(ITaskTabFragment fragment, String[] permissions, final IPermissionsResultCallback callback) {
        // Kept in a field until either outcome.
        pendingCallback = new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted(int requestCode) {
                // Cleared on either outcome.
                pendingCallback = null;

                if (requestCode == LuckyCatPermissionConfig.this.requestCode) {
                    callback.onGranted();
                }
            }

            @Override
            public void onDenied(String permission) {
                pendingCallback = null;

                callback.onDenied(permission);
            }
        };
        // The fragment must be a FragmentProxy, since it is cast before the call.
        PermissionHelper.getInstance().requestFragmentPermissions((FragmentProxy) fragment, permissions, requestCode, pendingCallback);
    }

    @Override
    public void onRequestAllPermissionsResult(ITaskTabFragment fragment, String[] permissions, int[] grantResults, boolean isOnStart) {
        // One denial fails the whole request, and an empty result array, an interrupted request,
        // counts as denied. A denial is reported with an empty name.
        boolean isGrant = grantResults.length > 0;
        // For example {GRANTED, DENIED} sets isGrant to false at index 1; the loop does not stop
        // early, but the result would be the same if it did.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                isGrant = false;
            }
        }
        if (isGrant) {
            PermissionHelper.getInstance().notifyGranted(requestCode);
        } else {
            PermissionHelper.getInstance().notifyDenied("");
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults, boolean isOnStart) {
        // Only the first entry decides here, so {GRANTED, DENIED} counts as granted, unlike in the
        // fragment hook.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            PermissionHelper.getInstance().notifyGranted(requestCode);
        } else if (permissions != null && permissions.length > 0) {
            // A denial names the first requested permission, or "" when the array is null or
            // empty.
            PermissionHelper.getInstance().notifyDenied(permissions[0]);
        } else {
            PermissionHelper.getInstance().notifyDenied("");
        }
    }
}
