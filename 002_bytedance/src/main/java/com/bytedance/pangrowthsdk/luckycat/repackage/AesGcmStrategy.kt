/*
 * Encrypts POST bodies with a fresh AES-GCM key and nonce for each request, and decrypts responses
 * that carry a luckycat_message field back to plain text. processRequest makes the key and nonce,
 * encrypt seals the body, and buildEncryptedBody packs the nonce, the two key halves swapped, and
 * the ciphertext into one hex string after a leading "1". processResponse cuts the same offsets
 * back out and calls decrypt. Nothing is kept between calls, so a request and its response can use
 * different keys.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage

import okhttp3.ResponseBody
import android.os.Build
import android.support.annotation.RequiresApi
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.nio.charset.StandardCharsets
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * {
 *     "luckycat_message": "1[IV](hex of 8 bytes)[Key 2nd half](hex)[Key 1st half](hex)[cipher](hex)"
 * }
 */
class AesGcmStrategy: Transformer {
    /**
     * Lengths are in bytes, except KEY_SIZE, which is in bits. Hex text doubles them, so the nonce
     * takes 16 characters and the key 32, and those counts fix the substring offsets below.
     */
    companion object {
        // 128 bits = 16 bytes
        private const val TAG_LENGTH: Int = 16

        // 1 byte = 2 hex (based on 0~F)
        private const val NONCE_LENGTH: Int = 8

        // 128 bits = 32 hex
        private const val KEY_SIZE = 128
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun processRequest(request: Request): Request {
        // Only POST requests whose body is a non-empty ByteArrayBody are encrypted; every other
        // request is returned unchanged.
        if (request.method().toLowerCase() == "post") {
            (request.body() as? ByteArrayBody)?.run {
                if (content != null && content.isNotEmpty()) {
                    val keyGenerator = KeyGenerator.getInstance("AES")
                    keyGenerator.init(KEY_SIZE)
                    val key = keyGenerator.generateKey()

                    val ivBytes = SecureRandom().run {
                        val ivBytes = ByteArray(NONCE_LENGTH)
                        this.nextBytes(ivBytes)
                        ivBytes
                    }

                    // doFinal appends the 16-byte tag, so a 10-byte body gives 26 ciphertext
                    // bytes, which are 52 hex characters.
                    val cipherText = content.encrypt(key.encoded, ivBytes)

                    val body = buildEncryptedBody(cipherText, key.encoded, ivBytes)
                    // The new body keeps the original content type, although it now holds JSON
                    // text.
                    return request.newBuilder()
                        .post(ByteArrayBody(contentType(), body.toByteArray()))
                        .build()
                }
            }
        }

        // others
        return request
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun ByteArray.encrypt(keySecret: ByteArray, ivBytes: ByteArray): ByteArray {
        val keySpec = SecretKeySpec(keySecret, "AES")
        val tagSpec = GCMParameterSpec(TAG_LENGTH*8, ivBytes)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding").also {
            it.init(Cipher.ENCRYPT_MODE, keySpec, tagSpec)
        }
        return cipher.doFinal(this)
    }

    /**
     * from luckycat-message
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun processResponse(response: Response): Response {
        // string() consumes the body, so resp is rebuilt from the text and stays readable when
        // nothing is decrypted.
        val respStr = response.body()!!.string()

        val resp = response.newBuilder()
            .body(ResponseBody.create(response.body()!!.contentType(), respStr))
            .build()

        if (respStr.isNotBlank()) {
            // {"luckycat_message":"..."}
            JSONObject(respStr).run {
                val message: String = optString("luckycat_message")
                if (message.isNotBlank()) {

                    // The offsets mirror buildEncryptedBody: character 0 is the strategy tag, 1–16
                    // the nonce, 17–32 the key's second half, 33–48 its first half, and the rest
                    // the ciphertext.
                    val nonce = message.substring(1, 8 * 2 + 1)
                    // Puts the two halves back in the original key order.
                    val key = message.substring(8 * 4 + 1, 8 * 6 + 1) + message.substring(8 * 2 + 1, 8 * 4 + 1)
                    val cipher = message.substring(8 * 6 + 1, message.length)

                    // In GCM decrypt mode doFinal checks the tag, so a changed message or a wrong
                    // key makes it throw, and the exception leaves this method.
                    val plainBytes = cipher.hexStringToByteArray().decrypt(
                        key.hexStringToByteArray(),
                        nonce.hexStringToByteArray()
                    )

                    return response.newBuilder()
                        .body(ResponseBody.create(response.body()!!.contentType(), String(plainBytes, StandardCharsets.UTF_8)))
                        .build()
                }
            }
        }

        return resp
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun ByteArray.decrypt(keySecret: ByteArray, ivBytes: ByteArray): ByteArray {
        val keySpec = SecretKeySpec(keySecret, "AES")
        val tagSpec = GCMParameterSpec(TAG_LENGTH*8, ivBytes)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding").also {
            it.init(Cipher.DECRYPT_MODE, keySpec, tagSpec)
        }

        return cipher.doFinal(this)
    }

    /**
     * example: 1[iv](hex)[key 2nd half](hex)[key 1st half](hex)[cipher](hex)
     */
    private fun buildEncryptedBody(cipher: ByteArray, key: ByteArray, iv: ByteArray): String {
        val keyHex: String = key.toHex()

        return JSONObject().apply {
            // For a 10-byte body the string is 1 + 16 + 32 + 52 = 101 characters long.
            val messageStr =
                "1" + iv.toHex() +
                        keyHex.substring(8*2, 8*4) +
                        keyHex.substring(0, 8*2) +
                        cipher.toHex()

            put("luckycat_message", messageStr)
        }.toString()
    }
}
