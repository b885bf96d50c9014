package com.bytedance.pangrowthsdk.base;

/**
 * 穿山甲广告sdk类型
 */

public enum AdSdkType {
    /**
     * oppo广告sdk
     */
    OPPO,

    /**
     * open广告sdk
     */
    OPEN,

    /**
     * 没有广告sdk
     */
    NONE
}
