// Stand-in for the reward SDK, which no registry serves: whether the host's webview is the SDK's own.
package com.bytedance.ug.sdk.luckycat.api.depend;

public interface ITTWebview {

    boolean isTTwebview();
}
