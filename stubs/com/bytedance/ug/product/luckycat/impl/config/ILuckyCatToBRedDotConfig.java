// Stand-in for the reward SDK, which no registry serves: red dot updates.
package com.bytedance.ug.product.luckycat.impl.config;

import org.json.JSONObject;

public interface ILuckyCatToBRedDotConfig {

    void updateRedDot(JSONObject data);
}
