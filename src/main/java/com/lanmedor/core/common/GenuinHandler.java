/*
 * Encrypts a password with AES in CBC mode with PKCS7 padding and returns it Base64 encoded. The
 * key and IV are cut from two stored preference strings, login_pass and login_key, read through
 * SharedPrefUtils, and the class is reached through a lazily created shared instance.
 */
package com.lanmedor.core.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class GenuinHandler {
    /**
     * Created by the first getInstance call and reused afterwards.
     */
    public static GenuinHandler instance = null;
    public static GenuinHandler getInstance() {
        if (instance == null) {
            instance = new GenuinHandler();
        }
        return instance;
    }
    public String encrypt(Context context, String password) {
        // encrypted password
        String encPass = "";
        try {
            String pass = SharedPrefUtils.getEncryptedStringPreference(context, "login_pass");
            // When login_pass is empty or missing nothing is encrypted and the empty string is
            // returned.
            if (!TextUtils.isEmpty(pass)) {
                // Fixed slices of login_pass, so it must hold at least 77 characters or substring
                // throws; the slices total 3+6+5+6+6+6 = 32 characters, all used below.
                String key = pass.substring(14, 17) + pass.substring(47, 53) + pass.substring(32, 37) + pass.substring(4, 10) + pass.substring(71, 77) + pass.substring(25, 31);
                pass = SharedPrefUtils.getEncryptedStringPreference(context, "login_key");
                // Slices of login_key, which therefore needs at least 84 characters; they total
                // 3+4+5+2+2 = 16, the AES block size.
                String IV = pass.substring(37, 40) + pass.substring(3, 7) + pass.substring(79, 84) + pass.substring(34, 36) + pass.substring(55, 57);
                byte[] clean = password.getBytes(StandardCharsets.UTF_8);
                // A 32-character key gives a 256-bit AES key when every character encodes to one
                // byte.
                SecretKeySpec aesKey = new SecretKeySpec(key.substring(0, 32).getBytes(), "AES");
                IvParameterSpec ivSpec = new IvParameterSpec(IV.substring(0, 16).getBytes());
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                cipher.init(Cipher.ENCRYPT_MODE, aesKey, ivSpec);
                byte[] encrypted = cipher.doFinal(clean);
                // Base64.DEFAULT wraps the output into lines of 76 characters and ends it with a
                // newline.
                encPass = Base64.encodeToString(encrypted, Base64.DEFAULT);
            }
        } catch (Throwable e) {
            // propagate any failure to the caller unchanged
            throw sneakyThrow(e);
        }
        return encPass;
    }

    /**
     * Lets a checked exception leave a method without a throws clause: the cast to T is erased at
     * runtime, so the original throwable is rethrown as is; the RuntimeException return type only
     * lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
