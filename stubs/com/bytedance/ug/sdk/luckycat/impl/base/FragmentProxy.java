// Stand-in for the reward SDK, which no registry serves: its task tab fragment. It keeps whether the tab is visible
// and counts the refreshes it is asked for.
package com.bytedance.ug.sdk.luckycat.impl.base;

import android.support.v4.app.Fragment;

import com.bytedance.ug.sdk.luckycat.api.callback.ITaskTabCallback;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment;

public class FragmentProxy extends Fragment implements ITaskTabFragment {

    private boolean tabVisible;
    private int refreshCount;
    private ITaskTabCallback callback;

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void onTabVisible() {
        tabVisible = true;
    }

    @Override
    public void onTabInvisible() {
        tabVisible = false;
    }

    @Override
    public void onTabRefresh() {
        refreshCount++;
    }

    @Override
    public void setTaskTabCallback(ITaskTabCallback callback) {
        this.callback = callback;
    }

    public boolean isTabVisible() {
        return tabVisible;
    }

    public int getRefreshCount() {
        return refreshCount;
    }
}
