package com.bytedance.pangrowthsdk.luckycat.repackage;

import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBWebviewConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ITTWebview;

/**
 * The webview config handed to the reward SDK: whether the host's webview is the SDK's own, and
 * whether it was created ahead of time.
 */
public class WebviewConfigImpl implements ILuckyCatToBWebviewConfig {

    private final ITTWebview ttWebview;
    private final boolean needPrecreate;

    public WebviewConfigImpl(ITTWebview ttWebview, boolean needPrecreate) {
        this.ttWebview = ttWebview;
        this.needPrecreate = needPrecreate;
    }
}
