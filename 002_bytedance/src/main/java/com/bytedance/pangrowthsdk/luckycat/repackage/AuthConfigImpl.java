package com.bytedance.pangrowthsdk.luckycat.repackage;

import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBAuthConfig;

/**
 * The auth config handed to the reward SDK; it changes none of the SDK's defaults.
 */
public class AuthConfigImpl implements ILuckyCatToBAuthConfig {
}
