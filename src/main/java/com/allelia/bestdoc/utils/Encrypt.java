package com.allelia.bestdoc.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes passwords before they are sent to the server.
 * <p>
 * The result is the password's UTF-8 bytes in Base64 with {@link Base64#DEFAULT} flags, so it is
 * line-wrapped and ends in "\n". LoginActivity and ForgotPasswordActivity URL-encode it and drop
 * "%0A"; RegistrationActivity sends Utils.getEncodedString(password) with "%0A" dropped, which is
 * the same encoding. Keeping the two equal is what lets a password set at registration or reset
 * log in.
 */
public final class Encrypt {

    private Encrypt() {
    }

    public static String encrypt(String password) {
        return Base64.encodeToString(password.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }
}
