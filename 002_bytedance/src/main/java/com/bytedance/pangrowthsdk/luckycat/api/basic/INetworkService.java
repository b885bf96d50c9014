/*
 * Package-private and empty, so only this package can reference it.
 */
package com.bytedance.pangrowthsdk.luckycat.api.basic;

interface INetworkService {
}
