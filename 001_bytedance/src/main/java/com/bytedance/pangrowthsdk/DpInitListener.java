package com.bytedance.pangrowthsdk;

import com.bytedance.sdk.dp.DPSdkConfig;

/**
 * Package-private and adds no methods, so any implementation is a plain DPSdkConfig.InitListener.
 */
interface DpInitListener extends DPSdkConfig.InitListener {
}
