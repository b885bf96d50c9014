/*
 * Enum of the two reward kinds, declared in the order GOLD then RMB.
 */
package com.bytedance.pangrowthsdk.luckycat.api.basic.model;

public enum RewardType {
    // 领取金币
    GOLD,
    // 点击提现
    RMB
}
