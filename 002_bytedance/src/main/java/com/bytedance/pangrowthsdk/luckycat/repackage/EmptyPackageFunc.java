package com.bytedance.pangrowthsdk.luckycat.repackage;

import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsRedPackageCustomFunc;

/**
 * Used when the host gives no custom function: every hook keeps its empty default.
 */
public class EmptyPackageFunc extends AbsRedPackageCustomFunc {
}
