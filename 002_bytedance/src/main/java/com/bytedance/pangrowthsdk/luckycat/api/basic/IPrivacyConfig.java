package com.bytedance.pangrowthsdk.luckycat.api.basic;

/**
 * Each getter pairs with its isCanUse flag. When the flag is false, the getter still returns
 * placeholder data rather than nothing.
 */
public interface IPrivacyConfig {
    /*
     * true 可以采集getOaid
     * false 不可以采集getOaid
     */
    boolean isCanUseOaid();
    /*
     * 1.isCanUseOaid为true提供真实数据
     * 2.isCanUseOaid为false提供假的数据
     */
    String getOaid();

    /*
     * true 可以采集getAndroidId
     * false 不可以采集getAndroidId
     */
    boolean isCanUseAndroidId();
    /*
     * 1.isCanUseAndroidId为true提供真实数据
     * 2.isCanUseAndroidId为false提供假的数据
     */
    String getAndroidId();
}
