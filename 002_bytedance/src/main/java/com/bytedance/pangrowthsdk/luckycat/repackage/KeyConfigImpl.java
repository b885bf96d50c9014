package com.bytedance.pangrowthsdk.luckycat.repackage;

import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBKeyConfig;

/**
 * The key config handed to the reward SDK; it changes none of the SDK's defaults.
 */
public class KeyConfigImpl implements ILuckyCatToBKeyConfig {
}
