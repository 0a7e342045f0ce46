/*
 * Encrypts and decrypts byte arrays with a word-based block cipher. Only the first 16 key bytes
 * are used, and shorter keys are zero-padded. Public encrypt packs the data into little-endian
 * ints, appends the original byte count, runs the in-place rounds, and unpacks every word. Public
 * decrypt packs without a count, reverses the rounds, and uses the last decrypted word to trim the
 * output. The private int[] encrypt and decrypt share MX and the same round count, so each inverts
 * the other only with the same key.
 */
package com.privinor.wonderlife.bean;

public final class XXTEA {
    private static final int delta = 0x9E3779B9;

    private XXTEA() {
    }

    /**
     * Mixes the neighbouring words y and z with the running sum and one of the first four key
     * words, picked by (p & 3) ^ e, which is always in 0..3.
     */
    private static int MX(int sum, int y, int z, int p, int e, int[] k) {
        //noinspection PointlessBitwiseExpression
        return (((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ ((sum ^ y) + (k[p & 3 ^ e] ^ z)));
    }

    /**
     * 加密
     */
    public static byte[] encrypt(byte[] data, byte[] key) {
        if (data.length == 0) {
            return data;
        }
        // The byte count is stored as an extra trailing word so decrypt can drop the zero padding;
        // for example, 5 input bytes become 2 data words plus 1 count word.
        return toByteArray(encrypt(toIntArray(data, true), toIntArray(key, false)), false);
    }

    /**
     * 解密
     */
    public static byte[] decrypt(byte[] data, byte[] key) {
        if (data.length == 0) {
            return data;
        }
        // With includeLength true, the trailing decrypted word is read as the byte count, and a
        // count out of range makes this return null.
        return toByteArray(decrypt(toIntArray(data, false), toIntArray(key, false)), true);
    }

    private static byte[] toByteArray(int[] data, boolean includeLength) {
        int n = data.length << 2;
        if (includeLength) {
            int m = data[data.length - 1];
            // The count must fit in the unpacked bytes: 3 words give n = 12, so a count of 5
            // yields 5 bytes and a count of 13 yields null.
            if (m < 0 || m > n) {
                return null;
            } else {
                n = m;
            }
        }
        byte[] result = new byte[n];
        // Little-endian: byte i comes from word i / 4, shifted right by 8 * (i % 4).
        for (int i = 0; i < n; i++) {
            //noinspection PointlessBitwiseExpression
            result[i] = (byte) ((data[i >>> 2] >>> ((i & 3) << 3)) & 0xff);
        }
        return result;
    }

    private static int[] toIntArray(byte[] data, boolean includeLength) {
        int n;
        // The word count rounds up, so 5 bytes need 2 words, and the last word is zero-padded.
        if ((data.length & 3) == 0) {
            n = data.length >>> 2;
        } else {
            n = (data.length >>> 2) + 1;
        }
        int[] result;

        if (includeLength) {
            result = new int[n + 1];
            result[n] = data.length;
        } else {
            result = new int[n];
        }
        n = data.length;
        for (int i = 0; i < n; i++) {
            //noinspection PointlessBitwiseExpression
            result[i >>> 2] |= (0x000000ff & data[i]) << ((i & 3) << 3);
        }
        return result;
    }

    private static int[] decrypt(int[] v, int[] k) {
        int n = v.length - 1;
        // Fewer than two words are returned unchanged, since each step needs a neighbour.
        if (n < 1) {
            return v;
        }
        // Short keys are zero-padded to four words; extra words in a longer key are never read by
        // MX.
        if (k.length < 4) {
            int[] key = new int[4];
            System.arraycopy(k, 0, key, 0, k.length);
            k = key;
        }
        int z = v[n], y = v[0], sum, e;
        int p, q;
        q = 6 + 52 / (n + 1);
        // The sum starts where encrypt's sum ends, after q additions with int wraparound, and one
        // round is undone per subtraction until it is back to zero.
        sum = q * (delta);
        while (sum != 0) {
            e = (sum >>> 2) & 3;
            // Words are undone from last to first, the reverse of encrypt's order.
            for (p = n; p > 0; p--) {
                z = v[p - 1];
                y = v[p] -= MX(sum, y, z, p, e, k);
            }
            z = v[n];
            y = v[0] -= MX(sum, y, z, p, e, k);
            sum = sum - (delta);
        }
        return v;
    }

    private static int[] encrypt(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        if (k.length < 4) {
            int[] key = new int[4];
            System.arraycopy(k, 0, key, 0, k.length);
            k = key;
        }
        int z = v[n], y = v[0], sum = 0, e;
        int p, q;
        // The round count depends only on the word count: 3 words give 6 + 52 / 3 = 23 rounds.
        q = 6 + 52 / (n + 1);
        while (q-- > 0) {
            sum = sum + (delta);
            e = (sum >>> 2) & 3;
            for (p = 0; p < n; p++) {
                y = v[p + 1];
                // Each word is updated in place from its right neighbour y and the just-updated
                // left word z, so the caller's array is overwritten.
                z = v[p] += MX(sum, y, z, p, e, k);
            }
            y = v[0];
            // The last word wraps around and uses v[0] as its right neighbour.
            z = v[n] += MX(sum, y, z, p, e, k);
        }
        return v;
    }
}
