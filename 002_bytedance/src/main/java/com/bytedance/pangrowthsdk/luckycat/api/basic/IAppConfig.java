package com.bytedance.pangrowthsdk.luckycat.api.basic;

/**
 * The host's app config, held by RedPackageConfig.
 */
public interface IAppConfig {
}
