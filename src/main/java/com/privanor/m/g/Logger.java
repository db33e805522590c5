package com.privanor.m.g;

/**
 * <p>
 * 专门用于程序调试过程中各种各样输出方式
 * </p>
 * 
 */
public class Logger {
	/**
	 * <p>
	 * 默认的关键字
	 * </p>
	 */
	public static final String key = StringDecoder.decode("");
	/**
	 * <p>
	 * 调试输出入口，当前不输出任何内容
	 * </p>
	 * 
	 * @param log
	 *            用于打印的日志对象
	 */
	public static void log(final Object log) {
	}
}
