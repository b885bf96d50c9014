// Stand-in for the reward SDK, which no registry serves: the host's webview config.
package com.bytedance.ug.product.luckycat.impl.config;

public interface ILuckyCatToBWebviewConfig {
}
