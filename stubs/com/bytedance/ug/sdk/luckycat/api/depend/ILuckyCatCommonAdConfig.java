// Stand-in for the reward SDK, which no registry serves: the host's common ad config.
package com.bytedance.ug.sdk.luckycat.api.depend;

public interface ILuckyCatCommonAdConfig {
}
