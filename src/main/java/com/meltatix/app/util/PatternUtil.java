/*
 * Regex text for a username: a 1 followed by exactly ten digits and nothing else.
 */
package com.meltatix.app.util;

public class PatternUtil {
	// 11位手机号
	public static final String usernamePattern = "^1\\d{10}$";
}
