/*
 * Computes MD5 digests as 32 lowercase hex characters: md5 encodes the string as UTF-8,
 * md5WithCharset uses a named charset, and md5Hex hashes raw bytes.
 */
package app.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static String md5(String sourceStr) {
        return md5WithCharset(sourceStr, "utf-8");
    }

    public static String md5WithCharset(String sourceStr, String charset) {

        String result = null;
        try {
            // An unknown charset name is printed and leaves the result null.
            result = md5Hex(sourceStr.getBytes(charset));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;

    }

    public static String md5Hex(byte[] source) {
        String s = null;
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest md = MessageDigest
                    .getInstance("MD5");
            md.update(source);

            byte[] tmp = md.digest();

            char str[] = new char[16 * 2];

            int k = 0; // 表示转换结果中对应的字符位置
            for (int i = 0; i < 16; i++) { // 从第一个字节开始，对 MD5 的每一个字节
                byte byte0 = tmp[i]; // 取第 i 个字节
                // byte0 is sign-extended to int, so masking after the shift keeps only the high
                // nibble: byte 0xAB (-85) gives 0xA, which becomes a, and the low nibble then
                // gives b.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf]; // 取字节中高 4 位的数字转换
                str[k++] = hexDigits[byte0 & 0xf]; // 取字节中低 4 位的数字转换
            }
            s = new String(str); // 换后的结果转换为字符串

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return s;
    }
}
