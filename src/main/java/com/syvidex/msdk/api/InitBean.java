/*
 * Loads the game's settings from msdk.properties in the assets into a new InitBean, taking the app
 * key from the caller rather than from the file. A missing or unreadable file is only printed, so
 * the properties stay empty and every field, the class name included, comes back null. Each load
 * overwrites the one shared class name.
 */
package com.syvidex.msdk.api;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The game's settings, read from the assets file msdk.properties. The platform class name is
 * static, as CXGame reads it.
 */
public class InitBean {
	public static final String CONFIG_FILE = "msdk.properties";

	/**
	 * Static, so every instance sees whatever the latest load read.
	 */
	private static String className;
	private String refid;
	private String gid;
	private String pid;
	private String h5Url;
	private String verifyUrl;
	private String orderUrl;
	private String appKey;

	public static InitBean load(Context context, String appKey) {
		Properties p = new Properties();
		try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
			p.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		InitBean bean = new InitBean();
		setClassName(p.getProperty("className"));
		bean.refid = p.getProperty("refid");
		bean.gid = p.getProperty("gid");
		bean.pid = p.getProperty("pid");
		bean.h5Url = p.getProperty("h5Url");
		bean.verifyUrl = p.getProperty("verifyUrl");
		bean.orderUrl = p.getProperty("orderUrl");
		bean.appKey = appKey;
		return bean;
	}

	public static String getClassName() {
		return className;
	}

	public static void setClassName(String name) {
		className = name;
	}

	public String getRefid() {
		return refid;
	}

	public String getGid() {
		return gid;
	}

	public String getPid() {
		return pid;
	}

	public String getH5Url() {
		return h5Url;
	}

	public String getVerifyUrl() {
		return verifyUrl;
	}

	public String getOrderUrl() {
		return orderUrl;
	}

	public String getAppKey() {
		return appKey;
	}
}
