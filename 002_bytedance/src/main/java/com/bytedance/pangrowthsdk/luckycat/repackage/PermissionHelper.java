/*
 * Checks runtime permissions and requests them for an Activity or a FragmentProxy, reporting
 * outcomes through a PermissionCallback. When all permissions are already held, or the platform is
 * below M, the callback is answered at once. Otherwise the request goes to the system and the
 * callback is stored as the latest one. A later notifyGranted or notifyDenied call, made by the
 * code that receives the system result, passes the answer on. One instance, created lazily by the
 * holder class, owns this state.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.impl.base.FragmentProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/*
 * 权限帮助类，提供权限检查和请求的方法
 */
public class PermissionHelper {

    private static Map<String, Integer> permissionCodes = new HashMap<String, Integer>();

    /**
     * Holds only the latest callback, strongly, so it lives until its result. A new request
     * replaces the old one.
     */
    private AtomicReference<PermissionCallback> callbackRef;

    /**
     * 静态内部类实现单例模式
     */
    static class Holder {
        /**
         * Class initialization runs on the first getInstance call, so the instance is created once
         * and without explicit locking.
         */
        private static PermissionHelper INSTANCE = new PermissionHelper();
    }

    public static PermissionHelper getInstance() {
        return Holder.INSTANCE;
    }

    private PermissionHelper() {
    }

    public interface PermissionCallback {
        void onGranted(int requestCode);

        void onDenied(String permission);
    }

    public void notifyGranted(int requestCode) {
        // Does nothing when no request has registered a callback. The
        // reference is not cleared, so a later notify reaches the same callback again.
        if (callbackRef == null) {
            return;
        }
        PermissionCallback callback = callbackRef.get();
        if (callback != null) {
            callback.onGranted(requestCode);
        }
    }

    public void notifyDenied(String permission) {
        if (callbackRef == null) {
            return;
        }
        PermissionCallback callback = callbackRef.get();
        if (callback != null) {
            callback.onDenied(permission);
        }
    }

    /**
     * 权限是否已经被授予
     */
    public boolean isPermissionGranted(Context context, String permission) {
        // A null context or an empty name counts as not granted.
        if (context == null || TextUtils.isEmpty(permission)) {
            return false;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Fragment 申请权限
     */
    public void requestFragmentPermissions(FragmentProxy fragment, String[] permissions, int requestCode, PermissionCallback callback) {
        // A missing fragment, permission array or activity is reported as a denial with an empty
        // name, whereas requestActivityPermissions returns without calling back.
        if (fragment == null || permissions == null || fragment.getActivity() == null) {
            if (callback != null) {
                callback.onDenied("");
            }
            return;
        }

        try {
            boolean isGranted = true;
            // An empty permission array leaves isGranted true, so the callback gets onGranted and
            // no system request is made.
            for (String permission : permissions) {
                if (getPermissionStatus(fragment.getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                    isGranted = false;
                    break;
                }
            }
            // Without a callback nothing is requested, even when permissions are missing.
            if (callback != null) {
                if (isGranted) {
                    callback.onGranted(requestCode);
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    fragment.requestPermissions(permissions, requestCode);
                    // The reference is set after the request is sent, and each request makes a new
                    // AtomicReference, so a result for an earlier pending request goes to the
                    // newest callback.
                    callbackRef = new AtomicReference<>(callback);
                } else {
                    // Below M permissions cannot be requested at runtime, so any permission not
                    // held is reported as a denial with an empty name.
                    callback.onDenied("");
                }
            }
        } catch (Throwable e) {
            // Throwables, including those thrown from callbacks, are logged and swallowed.
            LogUtils.d(e.getMessage());
        }
    }

    public void requestActivityPermissions(Activity activity, final String[] permissions, final int requestCode, final PermissionCallback callback) {
        if (activity == null || permissions == null) {
            return;
        }

        try {

            // On M and above, unlike the fragment path, the request goes to the system even when
            // every permission is held, and a null callback is stored too.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.requestPermissions(permissions, requestCode);
                callbackRef = new AtomicReference<>(callback);
            } else {
                // Below M, the first permission not held is denied by name; onGranted fires only
                // when all are held, including for an empty array.
                for (String permission : permissions) {
                    if (getPermissionStatus(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        if (callback != null) {
                            callback.onDenied(permission);
                        }
                        return;
                    }
                }

                if (callback != null) {
                    callback.onGranted(requestCode);
                }
            }

        } catch (Throwable e) {
            LogUtils.d(e.getMessage());
        }
    }

    /**
     * @return 权限检查结果，0 表示已授予
     */
    private static int getPermissionStatus(@NonNull Context context, @NonNull String permission) {
        // An empty name counts as granted, so such entries never block a request.
        if (TextUtils.isEmpty(permission)) {
            return PackageManager.PERMISSION_GRANTED;
        }
        int status = PackageManager.PERMISSION_GRANTED;
        try {
            // Checks this process's pid and uid. If the check throws, status starts at GRANTED
            // (0): on M and above, OR-ing in DENIED (-1) gives -1, and below M it stays 0.
            return context.checkPermission(permission, Process.myPid(), Process.myUid());
        } catch (Throwable e) {
            LogUtils.d(e.getMessage());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                status |= PackageManager.PERMISSION_DENIED;
            } else {
                status |= PackageManager.PERMISSION_GRANTED;
            }
        }
        return status;
    }
}
