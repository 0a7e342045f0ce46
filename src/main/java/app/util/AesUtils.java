/*
 * Provides AES string helpers: ECB encryption and decryption with PKCS5 padding under KEY, CBC
 * decryption without padding under a separate inline key, and hex-to-bytes conversion. Ciphertext
 * moves as Base64 text through Base64Util. Failures are printed and become null rather than being
 * thrown.
 */
package app.util;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.pay.Base64Util;

public class AesUtils {

    public static final String KEY = "YOUR_32_BYTE_AES_KEY_PLACEHOLDER";

    /**
     * AES 解密 模式 ECB 填充 PKCS5Padding
     *
     * @param encryptedData 待解密内容
     * @return 明文
     */
    public static String decryptEcb(String encryptedData) {
        byte[] encrypt = null;
        String decrypt = null;
        try {
            // The key bytes come from KEY in the platform default charset, and the cipher accepts
            // only 16, 24 or 32 of them.
            SecretKeySpec skeySpec = new SecretKeySpec(KEY.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            new Base64Util();
            // A bad Base64 string, a wrong key or bad padding is printed here and leaves encrypt
            // null, so the method returns null.
            encrypt = cipher.doFinal(Base64Util.decode(encryptedData));

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (encrypt != null) {
                decrypt = new String(encrypt, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return decrypt;
    }

    /**
     * AES解密 模式 CBC 填充 NoPadding
     *
     * @param sSrc 加密内容
     * @return 明文内容
     */
    public static String decryptCbc(String sSrc) {
        try {
            String sKey = "KEY_PLACEHOLDER1";

            byte[] raw = sKey.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");

            // The key bytes also serve as the IV, so they must match the 16-byte AES block size.
            byte[] ivByte = sKey.getBytes();
            IvParameterSpec iv = new IvParameterSpec(ivByte);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

            new Base64Util();
            byte[] encrypted = Base64Util.decode(sSrc);
            // With NoPadding, the decoded input must be a whole number of 16-byte blocks, or
            // doFinal throws and null is returned.
            byte[] decrypted = cipher.doFinal(encrypted);

            // trim() strips leading and trailing characters at or below space, such as zero bytes
            // that fill out the last block.
            return new String(decrypted).trim();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }


    /**
     * Aes 加密 模式 ECB 填充 PKCS5Padding
     *
     * @param contentStr 待加密内容
     * @return 密文
     */
    public static String encryptEcb(String contentStr) {
        byte[] encrypt = null;
        try {
            byte[] bytesRawKey = KEY.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(bytesRawKey, "AES");

            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            byte[] bytesContent = contentStr.getBytes("UTF-8");

            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

            encrypt = cipher.doFinal(bytesContent);

        } catch (Exception e) {
            e.printStackTrace();
        }
        new Base64Util();
        String result = Base64Util.encode(encrypt);
        return new String(result);
    }

    /**
     * Hashes the fixed string dev through Md5Utils and prints the hex digest; args is never read.
     */
    public static void printMd5Demo(String[] args) throws Exception {
        try {
            String result = Md5Utils.md5("dev");
            System.out.println(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将16进制的字符串转换成byte数组
     *
     * @param hexStr 待转换的16进制字符串
     * @return byte[]
     * @throws NumberFormatException
     */
    public static byte[] hexToBytes(String hexStr) {
        // An empty string yields null, and a non-hex digit makes parseInt throw
        // NumberFormatException.
        if (hexStr.length() < 1)
            return null;
        // Each pair of hex digits makes one byte, so an odd final digit is left out.
        byte[] result = new byte[hexStr.length() / 2];
        for (int i = 0; i < hexStr.length() / 2; i++) {
            int high = Integer.parseInt(hexStr.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(hexStr.substring(i * 2 + 1, i * 2 + 2), 16);
            // For example, "1aff" gives 1*16+10 = 26, then 15*16+15 = 255, which the byte cast
            // stores as -1.
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }
}
