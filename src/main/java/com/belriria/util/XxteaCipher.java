/*
 * Encrypts and decrypts byte arrays with XXTEA. Bytes are packed little-endian into 32-bit ints,
 * the block routines transform that int array in place, and the result is unpacked to bytes.
 * Encryption appends the original byte length as an extra int before enciphering; decryption reads
 * that last int back to trim padding. The two must therefore be used as a pair with the same key.
 * The key string has the salt appended and is packed the same way.
 */
package com.belriria.util;

/**
 * XXTEA 加解密
 */
public class XxteaCipher {
    
	/*
	 *盐  
	 */
	private static String salt = "SALT_PLACEHOLDER";

    /**
     * 加密字节数组；数据为空时返回原数据
     */
    public static byte[] encrypt(byte[] content, String key) {
        if (content.length == 0)
            return content;
        return intsToBytes(encryptBlock(bytesToInts(content, true), stringToInts(key, false)),
                false);
    }

    /**
     * 解密字节数组；数据为空时返回原数据，长度信息无效时返回null
     */
    public static byte[] decrypt(byte[] content, String key) {
        if (content.length == 0)
            return content;
        return intsToBytes(decryptBlock(bytesToInts(content, false), stringToInts(key, false)),
                true);
    }

    /**
     * Arrays shorter than two ints are returned unchanged; the array passed in is modified and
     * also returned.
     */
    public static int[] encryptBlock(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        // Shorter keys are zero-padded to four ints. Longer keys still work, but only their first
        // four ints are used, since every index is (p & 3) ^ e and so stays within 0 to 3.
        if (k.length < 4) {
            int[] key = new int[4];
            System.arraycopy(k, 0, key, 0, k.length);
            k = key;
        }
        int z = v[n];
        int y = v[0];
        int delta = 0x9e3779b9;
        int sum = 0;
        int e;
        // The round count falls as the array grows: 3 ints give n = 2 and 6 + 52 / 3 = 23 rounds,
        // while 52 or more ints give 6.
        int q = 6 + 52 / (n + 1);
        while (q-- > 0) {
            sum += delta;
            e = (sum >>> 2) & 3;
            int p;
            for (p = 0; p < n; p++) {
                y = v[p + 1];
                z = (v[p] += ((z ^ k[(p & 3) ^ e]) + (y ^ sum))
                        ^ (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))));
            }
            // After the loop p equals n, so the last element is mixed with key index (n & 3) ^ e,
            // using v[0] as its neighbour.
            y = v[0];
            z = v[n] += ((z ^ k[(p & 3) ^ e]) + (y ^ sum))
                    ^ (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4)));
        }
        return v;
    }

    public static int[] decryptBlock(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        if (k.length < 4) {
            int[] key = new int[4];
            System.arraycopy(k, 0, key, 0, k.length);
            k = key;
        }
        int delta = 0x9e3779b9;
        int z, y, q, sum, e, p;
        z = v[n];
        y = v[0];
        q = 6 + 52 / (n + 1);
        // sum starts at the value encryption reached after q rounds, with int overflow wrapping
        // the same way, and each round steps it back by delta; since delta is odd, sum first
        // returns to 0 after exactly q rounds.
        sum = q * delta;
        while (sum != 0) {
            e = (sum >>> 2) & 3;
            for (p = n; p > 0; p--) {
                z = v[p - 1];
                y = v[p] -= ((z ^ k[(p & 3) ^ e]) + (y ^ sum))
                        ^ (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4)));
            }
            z = v[n];
            // Here p has reached 0, so v[0] uses key index e, undoing the wraparound step of
            // encryption.
            y = v[0] -= ((z ^ k[(p & 3) ^ e]) + (y ^ sum))
                    ^ (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4)));
            sum -= delta;
        }
        return v;
    }

    private static int[] bytesToInts(byte[] data, boolean append) {
        // Byte length is rounded up to whole ints: 5 bytes give 2 ints, and with append a third
        // int holding 5.
        int n = ((data.length & 3) == 0) ? (data.length >>> 2) : ((data.length >>> 2) + 1);
        int[] result;
        if (append) {
            result = new int[n + 1];
            result[n] = data.length;
        } else {
            result = new int[n];
        }
        n = data.length;
        for (int i = 0; i < n; i++) {
            // Byte i goes into int i / 4 at bit offset 8 * (i % 4), so the first byte of each
            // group is the lowest byte.
            result[i >>> 2] |= (0x000000ff & data[i]) << ((i & 3) << 3);
        }
        return result;
    }

    private static int[] stringToInts(String key, boolean append) {
    	key += salt;
        // Key bytes come from the platform default charset, so the same key string must encode the
        // same way on both sides.
        byte[] data = key.getBytes();
        int n = ((data.length & 3) == 0) ? (data.length >>> 2) : ((data.length >>> 2) + 1);
        int[] result;
        if (append) {
            result = new int[n + 1];
            result[n] = data.length;
        } else {
            result = new int[n];
        }
        n = data.length;
        for (int i = 0; i < n; i++) {
            result[i >>> 2] |= (0x000000ff & data[i]) << ((i & 3) << 3);
        }
        return result;
    }

    private static byte[] intsToBytes(int[] data, boolean flag) {
        int n = data.length << 2;
        if (flag) {
            int m = data[data.length - 1];
            // The stored length must lie between 0 and the byte capacity of the array, or null is
            // returned; for 3 ints the capacity is 12, and a stored 5 yields 5 bytes.
            if (m < 0 || m > n) {
                return null;
            } else {
                n = m;
            }
        }
        byte[] result = new byte[n];
        for (int i = 0; i < n; i++) {
            result[i] = (byte) ((data[i >>> 2] >>> ((i & 3) << 3)) & 0xff);
        }
        return result;
    }
}
