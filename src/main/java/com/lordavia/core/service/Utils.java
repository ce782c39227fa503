/*
 * Helpers that derive a stable uppercase hex device id from ANDROID_ID by MD5 hashing it. A null
 * id is hashed as an empty string.
 */
package com.lordavia.core.service;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {
    public static String getTestDeviceId(Context ctx){
        // ANDROID_ID can be null on some devices; it is then hashed as an empty string.
        String android_id = Settings.Secure.getString(ctx.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Uppercasing turns md5's lowercase hex into the 32-character uppercase form returned
        // here.
        String deviceId = md5(android_id == null ? "" : android_id).toUpperCase();
        return deviceId;
    }
    public static final String md5(final String s) {

        try{
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input hashes according to
            // that charset.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns the signed byte into 0..255, so byte -1 yields ff rather
                // than a negative value.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                // Pads single digits, for example 0x0A gives "a", which becomes "0a", keeping
                // every byte exactly two characters.
                while(h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch(NoSuchAlgorithmException e){
            LogUtil.w("NativeAdViewUtils", "md5", e);
        }
        // Reached only when MD5 is unavailable; the failure is logged and an empty string is
        // returned.
        return "";

    }
}
