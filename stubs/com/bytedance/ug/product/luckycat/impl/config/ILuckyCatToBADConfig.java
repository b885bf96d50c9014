// Stand-in for the reward SDK, which no registry serves: the host's rewarded-video config.
package com.bytedance.ug.product.luckycat.impl.config;

import android.content.Context;

import com.bytedance.ug.sdk.luckycat.api.callback.IRewardVideoAdCallback;

import org.json.JSONObject;

public interface ILuckyCatToBADConfig {

    void loadExcitingVideoAd(Context context, String codeId, JSONObject expData, IRewardVideoAdCallback callback);

    void startExcitingVideoAdV2(Context context, String rit, JSONObject extraParam, IRewardVideoAdCallback callback);
}
