/*
 * decode(s) returns s unchanged for every input, null included.
 */
package com.privanor.m.g;

/**
 * <p>
 * 隐藏字符串的解码入口。被隐藏的字符串不在本项目中，这里原样返回所给的字符串
 * </p>
 * 
 */
class StringDecoder {
	static String decode(final String str) {
		return str;
	}
}
