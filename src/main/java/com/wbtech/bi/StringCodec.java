/*
 * Two string helpers: Base64 decoding that returns null on null or undecodable input, and reversal
 * of a string's characters.
 */
package com.wbtech.bi;

import android.util.Base64;

public final class StringCodec {
	/**
	 * BASE64解码
	 */
	public static String decodeBase64 (String encoded) {
		if (encoded == null) return null;
		try {
			byte[] decoded = Base64.decode(encoded, Base64.DEFAULT);
			return new String(decoded);
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * 字符串反转
	 */
	public static String reverse (String s) {
		char[] c = s.toCharArray();
		final int o = c.length - 1;
		// Swaps mirrored pairs up to the midpoint: for length 4, o=3 and h=1 swap (0,3) and (1,2);
		// for length 5, h=2 swaps the middle with itself.
		final int h = o / 2;
		for (int i = 0; i <= h; i ++) {
			char temp = c[i];
			c[i] = c[o - i];
			c[o - i] = temp;
		}
		return new String(c);
	}
}
