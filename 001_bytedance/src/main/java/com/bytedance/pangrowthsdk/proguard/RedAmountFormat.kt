/*
 * Turns an amount in hundredths into text with only the decimals it needs: 800 gives "8", 150
 * gives "1.5", 805 gives "8.05".
 */
package com.bytedance.pangrowthsdk.proguard

import java.text.DecimalFormat

fun formatAmount(amount: Int): String? {
    if ((amount % 100) == 0) {
        return (amount / 100).toString()
    } else if ((amount % 10) == 0) {
        return DecimalFormat("0.0").format(amount / 100f)
    } else {
        return DecimalFormat("0.00").format(amount / 100f)
    }
}
