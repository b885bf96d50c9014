/*
 * Declares the init callback type this SDK passes to the DP SDK.
 */
package com.bytedance.pangrowthsdk;

import com.bytedance.sdk.dp.DPSdkConfig;

interface DpInitListener extends DPSdkConfig.InitListener {
}
