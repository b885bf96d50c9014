package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.app.Application;
import android.content.Context;

/**
 * A process-wide holder of init flags and the Application. Its fields are plain, with no locking.
 */
public class SdkGlobals {

    private Application application;
    private boolean dpInitialized = false;
    private long lastUpdateTime;
    private boolean luckyCatInitialized = false;
    private boolean initDone = false;
    private long initTime;
    private boolean pangrowthInitialized = false;

    private SdkGlobals() {

    }

    /**
     * Holder-class idiom: the instance is created when getInstance first loads InstanceHolder, and
     * class initialization makes that happen only once.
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

    public void setLuckyCatInitialized(boolean luckyCatInitialized) {
        this.luckyCatInitialized = luckyCatInitialized;
    }

    public boolean isLuckyCatInitialized() {
        return this.luckyCatInitialized;
    }

    public static SdkGlobals getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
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

    public static long getInitTime() {
        return getInstance().initTime;
    }

    /**
     * Only a positive value counts as set, so 0 or a negative time reads as "no init time".
     */
    public static boolean hasInitTime() {
        return getInstance().initTime > 0;
    }

    /**
     * The argument is a boxed Long that is unboxed on assignment, so passing null throws a
     * NullPointerException.
     */
    public static void setInitTime(Long initTime) {
        getInstance().initTime = initTime;
    }

    /**
     * The status handed to the host's pendant click listener: whether the SDK's init has completed.
     */
    public static boolean getPendantExtra() {
        return getInstance().isPangrowthInitialized();
    }
}
