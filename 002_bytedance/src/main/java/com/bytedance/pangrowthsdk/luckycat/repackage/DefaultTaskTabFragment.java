/*
 * Serves as a task tab that only supplies a new DefaultFragment on each getFragment() call. Its
 * visibility, refresh and callback methods do nothing, so any callback passed in is dropped.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.support.v4.app.Fragment;

import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthTaskTabFragment;
import com.bytedance.pangrowthsdk.luckycat.impl.fragment.DefaultFragment;
import com.bytedance.ug.sdk.luckycat.api.callback.ITaskTabCallback;

public class DefaultTaskTabFragment implements IPangrowthTaskTabFragment {

    @Override
    public Fragment getFragment() {
        return new DefaultFragment();
    }

    @Override
    public void onTabVisible() {

    }

    @Override
    public void onTabInvisible() {

    }

    @Override
    public void onTabRefresh() {

    }

    @Override
    public void setTaskTabCallback(ITaskTabCallback callback) {

    }
}
