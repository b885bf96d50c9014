/*
 * Adapts a LuckyCat ITaskTabFragment to the IPangrowthTaskTabFragment interface by forwarding each
 * of the five calls to it. Each call is first logged along with whether a wrapped fragment exists.
 * With none, getFragment returns null and the other four calls do nothing.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.support.v4.app.Fragment;

import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthTaskTabFragment;
import com.bytedance.ug.sdk.luckycat.api.callback.ITaskTabCallback;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment;

public class TaskTabFragmentWrapper implements IPangrowthTaskTabFragment {

    private final String logTag = "PangrowthTabFragment";
    /**
     * Set once by the constructor and may be null, so every method checks it before forwarding.
     */
    private ITaskTabFragment taskTabFragment;

    public TaskTabFragmentWrapper(ITaskTabFragment taskTabFragment) {
        this.taskTabFragment = taskTabFragment;
    }

    @Override
    public Fragment getFragment() {
        LogUtils.d(this.logTag, "getFragment() " + (this.taskTabFragment != null));
        if (this.taskTabFragment != null) {
            return this.taskTabFragment.getFragment();
        }
        return null;
    }

    @Override
    public void onTabVisible() {
        LogUtils.d(this.logTag, "onTabVisible() " + (this.taskTabFragment != null));
        if (this.taskTabFragment != null) {
            this.taskTabFragment.onTabVisible();
        }
    }

    @Override
    public void onTabInvisible() {
        LogUtils.d(this.logTag, "onTabInvisible() " + (this.taskTabFragment != null));
        if (this.taskTabFragment != null) {
            this.taskTabFragment.onTabInvisible();
        }
    }

    @Override
    public void onTabRefresh() {
        LogUtils.d(this.logTag, "onTabRefresh() " + (this.taskTabFragment != null));
        if (this.taskTabFragment != null) {
            this.taskTabFragment.onTabRefresh();
        }
    }

    @Override
    public void setTaskTabCallback(ITaskTabCallback callback) {
        // The log records both whether a fragment is wrapped and whether the callback is non-null.
        // A null callback is forwarded unchanged.
        LogUtils.d(this.logTag, "setTaskTabCallback() " + (this.taskTabFragment != null) + " " + (callback != null));
        if (this.taskTabFragment != null) {
            this.taskTabFragment.setTaskTabCallback(callback);
        }
    }
}
