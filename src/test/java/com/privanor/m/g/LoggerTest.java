/*
 * Checks that Logger.key equals what StringDecoder gives for the literal passed here, and that
 * Logger.log prints nothing to System.out.
 */
package com.privanor.m.g;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class LoggerTest {
	@Test
	public void keyIsTheHiddenStringAndLogPrintsNothing() {
		assertEquals(StringDecoder.decode(""), Logger.key);
		final PrintStream out = System.out;
		final ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output goes into a buffer, and finally restores the real stream, so a throwing log call
		// cannot leave stdout redirected for later tests.
		System.setOut(new PrintStream(printed));
		try {
			Logger.log("message");
		} finally {
			System.setOut(out);
		}
		assertEquals(0, printed.size());
	}
}
