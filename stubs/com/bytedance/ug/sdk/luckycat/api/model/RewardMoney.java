// Stand-in for the reward SDK, which no registry serves: money granted for a task.
package com.bytedance.ug.sdk.luckycat.api.model;

public class RewardMoney {

    private final int amount;
    private final String rewardType;

    public RewardMoney(int amount, String rewardType) {
        this.amount = amount;
        this.rewardType = rewardType;
    }
}
