/*
 * Encrypts a string with AES in CBC mode with PKCS7 padding and returns Base64 text. The key and
 * IV are rebuilt on every call from URLConstants.passKey and ivKey.
 */
package com.lanmedor.core.encryption

import android.util.Base64

import com.lanmedor.core.network.URLConstants

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GenuinHandler @Inject constructor(val urlConstants: URLConstants) {
    fun encrypt(message: String): String {
        // passKey needs at least 77 characters, or substring throws
        // StringIndexOutOfBoundsException; its six slices total 3+6+5+6+6+6 = 32 characters.
        val secretKey = urlConstants.passKey

        // Key and IV are assembled from fixed slices of the configured secrets
       val key = secretKey.substring(14, 17) + secretKey.substring(47, 53) + secretKey.substring(32, 37) +
               secretKey.substring(4, 10) + secretKey.substring(71, 77) + secretKey.substring(25, 31)
        // ivKey needs at least 84 characters; its five slices total 3+4+5+2+2 = 16.
        val secretIvKey = urlConstants.ivKey
        val iv  = secretIvKey.substring(37, 40) + secretIvKey.substring(3, 7) + secretIvKey.substring(79, 84) +
                secretIvKey.substring(34, 36) + secretIvKey.substring(55, 57)

        val srcBuff = message.toByteArray(charset("UTF8"))
        // A 32-byte key, and so AES-256, results only if every character is a single byte in
        // UTF-8; otherwise cipher.init rejects the key length.
        val skeySpec = SecretKeySpec(key.substring(0,32).toByteArray(charset("UTF8")), "AES")
        val ivSpec = IvParameterSpec(iv.substring(0, 16).toByteArray(charset("UTF8")))
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec)
        val dstBuff = cipher.doFinal(srcBuff)
        // Base64.DEFAULT wraps long output and ends with a newline.
        return Base64.encodeToString(dstBuff,Base64.DEFAULT)
    }


}
