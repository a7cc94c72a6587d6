/*
 * Builds strings of a length fixed at construction from 62 letters and digits, each drawn by
 * SecureRandom.
 */
package com.common;

import java.security.SecureRandom;

/**
 * Random alphanumeric text of a fixed length, used as a purchase payload.
 */
public class RandomString {

	private static final char[] symbols = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	private final SecureRandom random = new SecureRandom();
	private final char[] buf;

	public RandomString(int length) {
		buf = new char[length];
	}

	public String nextString() {
		// buf is refilled on every call and copied into a new String, so earlier results stay
		// unchanged.
		for (int idx = 0; idx < buf.length; ++idx) {
			buf[idx] = symbols[random.nextInt(symbols.length)];
		}
		return new String(buf);
	}
}
