/*
 * Converts between bytes and hex text, and computes the SHA-256 digest of a string's UTF-8 bytes.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage

import android.os.Build
import android.support.annotation.RequiresApi
import java.nio.charset.StandardCharsets
import java.security.MessageDigest

private const val HEX_DIGITS = "0123456789ABCDEF"

fun ByteArray.toHex(): String {
    // Each byte gives two lowercase digits, with negative bytes shown as their unsigned value, so
    // -1 becomes ff.
    return this.joinToString(separator = "") { "%02x".format(it) }
}

fun String.hexStringToByteArray(): ByteArray {
    val result: ByteArray

    if (this.length % 2 == 1) {
        throw Exception("The binary key cannot have an odd number of digits")
    }

    result = ByteArray(this.length / 2)
    for (i in 0 until this.length / 2) {
        // Each pair is parsed in base 16 and then narrowed, so "a1" gives 161, stored as -95; a
        // pair that is not hex throws.
        result[i] = this.substring(i * 2, i * 2 + 2).toInt(16).toByte()
    }

    return result
}

@RequiresApi(Build.VERSION_CODES.KITKAT)
fun String.sha256() : ByteArray {
    val digest = MessageDigest.getInstance("SHA-256");
    return digest.digest((this.toByteArray(StandardCharsets.UTF_8)))
}
