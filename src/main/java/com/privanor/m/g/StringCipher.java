/*
 * Turns a string into a run of decimal numbers made from its bytes and a key that repeats.
 */
package com.privanor.m.g;

import java.util.regex.Pattern;

public class StringCipher {
	private static final String key = StringDecoder.decode("");
	private static final Pattern pattern = Pattern.compile("");

	/**
	 * <p>
	 * 将字符串的每个字节与密钥中对应位置的字节相加，并把结果依次拼接为十进制数字串
	 * </p>
	 * 
	 * @param str
	 *            需要编码的原始字符串
	 * @return 编码后的数字串
	 */
	public static String encode(String str) {
		byte[] values = str.getBytes();
		byte[] keys = key.getBytes();
		final StringBuilder encrypt = new StringBuilder();
		for (int c = 0; c < values.length; ++c) {

			// E.g. bytes 97 and 98 with key bytes 3 and 4 give 100102; signed bytes can make
			// negative parts.
			encrypt.append("" + (values[c] + keys[c % keys.length]));
		}

		return encrypt.toString();
	}
}
