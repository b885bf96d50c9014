package com.bytedance.pangrowthsdk.luckycat.api.basic;

/**
 * Package-private and declares no methods, so only code in this package can name it.
 */
interface INetworkService {
}
