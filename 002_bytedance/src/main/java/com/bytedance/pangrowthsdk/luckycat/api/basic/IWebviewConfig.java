package com.bytedance.pangrowthsdk.luckycat.api.basic;

/**
 * isTTwebview here returns an ITTWebviewV2 object, not a boolean; call that object's isTTwebview
 * for the answer.
 */
public interface IWebviewConfig {
    /**
     * 是否使用了字节的webview，即webview是否基于抖音闭源webview基础上进行初始化及加入任务系统
     * @return 返回实现类
     */
    ITTWebviewV2 isTTwebview();
    /**
     * 是否预创建 webview
     * @return true,提前使用了 TTWebviewSDK.preCreateWebView 预创建了 WebView
     * @return false，没有进行预创建
     */
    boolean isNeedPrecreate();
}
