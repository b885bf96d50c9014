// Stand-in for the reward SDK, which no registry serves: the host's key config.
package com.bytedance.ug.product.luckycat.impl.config;

public interface ILuckyCatToBKeyConfig {
}
