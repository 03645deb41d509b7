/*
 * Computes MD5 digests of strings or bytes and renders them as uppercase hex. md5HexString feeds
 * md5 into toHexString, and md5 encodes the string with the platform default charset. A null input
 * string, or an unavailable MD5 algorithm, comes back as a null result.
 */
package com.belriria.util;

import com.belriria.log.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class Md5Util {
	/**
	 * Hex characters.
	 */
	private static final char[] hexChars = "0123456789abcdef".toCharArray();

	/**
	 * Compute the MD5 digest of a string.
	 * 
	 * @param data
	 *            the data to be hashed
	 * @return the digest bytes
	 */
	public static byte[] md5(String data) {
		return md5Digest(data.getBytes());
	}

	/**
	 * Compute the MD5 digest of a byte array.
	 * 
	 * @param data
	 *            the data to be hashed
	 * @return the digest bytes, or null if MD5 is unavailable
	 */
	public static byte[] md5Digest(byte[] data) {
		byte[] mdBytes = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(data);
			mdBytes = md.digest();
		} catch (NoSuchAlgorithmException e) {
			Logger.error("MD5Util", "encrypt():" + e.toString());
		}
		return mdBytes;
	}

	/**
	 * Convert a byte array to an uppercase hexadecimal string.
	 * 
	 * @param buffer
	 *            the bytes to be converted
	 * @return a string in hexadecimal
	 */
	public static String toHexString(byte[] buffer) {
		String ret = null;
		if (buffer != null) {
			StringBuilder chars = new StringBuilder(buffer.length * 3);
			for (byte b : buffer) {
				// Masking turns the signed byte into 0..255, so byte -1 becomes 255 and yields
				// "ff", while 0x0A yields "0a". The final uppercase turns these into "FF" and
				// "0A", and a 16-byte digest gives 32 characters.
				int i = b & 0xFF;
				chars.append(hexChars[i >> 4]);
				chars.append(hexChars[i & 0x0F]);
			}
			ret = chars.toString().toUpperCase(Locale.US);
		}
		return ret;
	}

	/**
	 * Hash string s with MD5 and return it in hexadecimal.
	 * 
	 * @param s
	 *            the string to be hashed
	 * @return the MD5 digest of s, in hexadecimal
	 */
	public static String md5HexString(String s) {
		return s == null ? null : toHexString(md5(s));
	}

}
