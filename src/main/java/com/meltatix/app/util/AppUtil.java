/*
 * Builds request signatures from a parameter map and a secret, leaving the hashing to DigestUtil.
 */
package com.meltatix.app.util;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

public class AppUtil {

	/**
	 * 请求签名：参数按名称排序，MD5(secret + name1value1name2value2... + secret)，大写十六进制
	 */
	public static String sign(Map<String, String> params, String secret) throws IOException {
		StringBuilder sb = new StringBuilder(secret);
		// The TreeMap copy sorts the names and leaves the caller's map untouched; for {b=2, a=1}
		// and secret s, the hashed text is sa1b2s.
		for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
			sb.append(entry.getKey()).append(entry.getValue());
		}
		sb.append(secret);
		return DigestUtil.md5(sb.toString()).toUpperCase();
	}
}
