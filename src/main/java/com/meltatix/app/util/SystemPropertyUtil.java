/*
 * Loads a .properties file from the app's assets and serves its values, keeping one cached
 * instance for the most recently requested file name. getInstance reloads whenever a different
 * name is asked for, so alternating between two files reads from assets each time.
 */
package com.meltatix.app.util;

import com.meltatix.app.activity.App;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 加载一些系统配置信息的文件
 */
public class SystemPropertyUtil {

	private static final String TAG = SystemPropertyUtil.class.getSimpleName();
	private static final String DEFAULT_FILENAME = "system.properties";

	private static SystemPropertyUtil propertyUtil = null;
	private Properties localProperties = null;
	private String fileName;

	public void init(String fileName) throws IOException {
		localProperties = new Properties();
		try (InputStream is = App.getAppContext().getAssets().open(fileName)) {
			localProperties.load(is);
		}
	}

	/**
	 * fileName is stored only after init succeeds. If loading throws, the constructor fails and
	 * getInstance keeps whatever instance it had, which is null before the first successful load.
	 */
	private SystemPropertyUtil(String fileName) throws IOException {
		init(fileName);
		this.fileName = fileName;
	}

	/**
	 * 
	 * @param fileName
	 *            assets目录下的文件名称+扩展名（如：system.properties）
	 * @return SystemPropertyUtil instance
	 */
	public static synchronized SystemPropertyUtil getInstance(String fileName) {
		if (propertyUtil == null || !fileName.equals(propertyUtil.fileName)) {
			try {
				propertyUtil = new SystemPropertyUtil(fileName);
			} catch (IOException e) {
				LogUtil.e(TAG, String.format("error in loading file : %s", fileName) + "   e:" + e.getMessage());
			}
		}
		return propertyUtil;
	}

	/**
	 * 默认加载放在assets目录下system.properties文件
	 */
	public static synchronized SystemPropertyUtil getInstance() {
		return getInstance(DEFAULT_FILENAME);
	}

	public String getProperty(String key) {
		String val = null;
		if (localProperties != null) {
			val = localProperties.getProperty(key);
		}
		return val;
	}

	public String getProperty(String key, String defaultProperty) {
		String val = null;
		if (localProperties != null) {
			val = localProperties.getProperty(key, defaultProperty);
		}
		return val;
	}

	public Double getDouble(String key) {
		Double val = null;
		String value = getProperty(key);
		if (value != null) {
			// A value that is not a number makes parseDouble throw NumberFormatException; a
			// missing key returns null.
			val = Double.parseDouble(value);
		}
		return val;
	}
}
