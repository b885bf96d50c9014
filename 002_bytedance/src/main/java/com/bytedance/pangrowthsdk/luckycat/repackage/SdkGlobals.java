/*
 * Keeps process-wide SDK state in one lazily created instance. It holds the Application, the user
 * id and last user id, and flags for whether the DP SDK and pangrowth are initialized and whether
 * pangrowth starts DP itself. Other classes read this state through getInstance() or the static
 * helpers. RedPackageConfigImpl, for example, checks the DP flags before opening DP content and
 * takes the context for the Android ID.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.app.Application;
import android.content.Context;

public class SdkGlobals {

    private Application application;
    private boolean dpInitialized = false;
    private long lastUserId;
    private boolean pangrowthInnerInitDp = false;
    private boolean initDone = false;
    private long userId;
    private boolean pangrowthInitialized = false;

    private SdkGlobals() {

    }

    /**
     * The holder class is loaded on the first getInstance() call, and the JVM's class
     * initialization creates the instance exactly once at that point.
     */
    static class InstanceHolder {
        private final static SdkGlobals INSTANCE = new SdkGlobals();
    }

    public void setPangrowthInitialized(boolean pangrowthInitialized) {
        this.pangrowthInitialized = pangrowthInitialized;
    }

    public boolean isPangrowthInitialized() {
        return this.pangrowthInitialized;
    }

    public void setPangrowthInnerInitDp(boolean pangrowthInnerInitDp) {
        this.pangrowthInnerInitDp = pangrowthInnerInitDp;
    }

    public boolean isPangrowthInnerInitDp() {
        return this.pangrowthInnerInitDp;
    }

    public static SdkGlobals getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public long getLastUserId() {
        return this.lastUserId;
    }

    public void setLastUserId(long lastUserId) {
        this.lastUserId = lastUserId;
    }

    public boolean isDpInitialized() {
        return dpInitialized;
    }

    public void setDpInitialized(boolean dpInitialized) {
        this.dpInitialized = dpInitialized;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * Returns null until setApplication has been called.
     */
    public static Context getContext() {
        return getInstance().getApplication();
    }

    public static long getUserId() {
        return getInstance().userId;
    }

    /**
     * Only a positive id counts as set, so 0 or a negative id reads as "no user".
     */
    public static boolean hasUserId() {
        return getInstance().userId > 0;
    }

    /**
     * The Long is unboxed on assignment, so passing null throws NullPointerException.
     */
    public static void setUserId(Long userId) {
        getInstance().userId = userId;
    }

    /**
     * The status handed to the host's pendant click listener: whether the SDK's init has completed.
     */
    public static boolean getPendantExtra() {
        return getInstance().isPangrowthInitialized();
    }
}
