package com.bytedance.pangrowthsdk.luckycat.api;

import android.support.v4.app.Fragment;

import com.bytedance.ug.sdk.luckycat.api.callback.ITaskTabCallback;

/**
 * task的tab页面管理器
 */

public interface IPangrowthTaskTabFragment {

    /**
     * 获取task页面的Fragment
     */
    Fragment getFragment();


    /**
     * 设置task页面的callback监听
     */
    void setTaskTabCallback(ITaskTabCallback callback);


    /**
     * 通知当前task页面已经可见
     */
    void onTabVisible();

    /**
     * 通知当前task页面不可见
     */
    void onTabInvisible();

    /**
     * 刷新task页内容
     */
    void onTabRefresh();
}
