/*
 * Default values, also used when the popup request fails, mean show with amount 8.
 */
package com.bytedance.pangrowthsdk.proguard

data class RedPopupModel(
    val pop: Boolean = true,
    val amount: Int = 8
)
