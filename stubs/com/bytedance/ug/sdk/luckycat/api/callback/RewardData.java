// Stand-in for the reward SDK, which no registry serves: one step of a rewarded video (1 load, 2 verify, 3 show,
// 4 bar click, 5 complete, 6 skip, 7 close).
package com.bytedance.ug.sdk.luckycat.api.callback;

public class RewardData {

    private final int type;
    private final boolean isAgainAd;
    private final boolean hitCache;

    public RewardData(int type, boolean isAgainAd, boolean hitCache) {
        this.type = type;
        this.isAgainAd = isAgainAd;
        this.hitCache = hitCache;
    }

    public int getType() {
        return type;
    }

    public boolean isAgainAd() {
        return isAgainAd;
    }

    public boolean isHitCache() {
        return hitCache;
    }
}
