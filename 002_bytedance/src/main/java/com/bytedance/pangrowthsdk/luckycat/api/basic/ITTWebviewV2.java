/*
 * Single-flag contract; IWebviewConfig.isTTwebview returns an instance of it.
 */
package com.bytedance.pangrowthsdk.luckycat.api.basic;

public interface ITTWebviewV2 {
    boolean isTTwebview();
}
