/*
 * Builds the list of app hashes: getAppSignatures looks up this package's signing certificates and
 * passes each one's char string, with the package name, to hash. A failed lookup or digest is
 * logged and gives an empty or shorter list instead of an exception.
 */
package com.allelia.bestdoc.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's hash for SMS retrieval: an SMS that ends with it is handed to this app. It is the
 * first 9 bytes of SHA-256 over "package signature", in Base64 (11 characters), one per signing
 * certificate.
 */
public class AppSignatureHelper extends ContextWrapper {

    private static final String TAG = "AppSignatureHelper";
    private static final int HASH_BYTES = 9;
    private static final int HASH_CHARS = 11;

    public AppSignatureHelper(Context context) {
        super(context);
    }

    public ArrayList<String> getAppSignatures() {
        ArrayList<String> hashes = new ArrayList<>();
        try {
            String packageName = getPackageName();
            Signature[] signatures = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            // No certificates gives an empty list rather than a loop over null.
            if (signatures == null) {
                return hashes;
            }
            for (Signature signature : signatures) {
                String hash = hash(packageName, signature.toCharsString());
                // A null hash means SHA-256 was unavailable, so that certificate is left out and
                // the list can be shorter than the certificates.
                if (hash != null) {
                    hashes.add(hash);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.LOGE(TAG, "Unable to find package to obtain hash.", e);
        }
        return hashes;
    }

    private static String hash(String packageName, String signature) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // The single space between package name and signature is part of the hashed input, so
            // changing it changes every hash.
            digest.update((packageName + " " + signature).getBytes(StandardCharsets.UTF_8));
            // 9 bytes are 72 bits, which Base64 writes as exactly 12 characters with no padding,
            // and the substring below keeps the first 11.
            byte[] bytes = Arrays.copyOfRange(digest.digest(), 0, HASH_BYTES);
            String base64 = Base64.encodeToString(bytes, Base64.NO_PADDING | Base64.NO_WRAP);
            return base64.substring(0, HASH_CHARS);
        } catch (NoSuchAlgorithmException e) {
            LogUtils.LOGE(TAG, "hash:NoSuchAlgorithm", e);
            return null;
        }
    }
}
