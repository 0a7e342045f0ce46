/*
 * Two stateless wrappers over android.util.Base64; decode throws IllegalArgumentException on
 * malformed input instead of returning null.
 */
package app.pay;

import android.util.Base64;

/**
 * Base64 for AesUtils and the Alipay order signing: encode gives one line without line breaks,
 * decode accepts text with or without them.
 */
public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
