package com.syvidex.wrapperApp.demo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.mxw3ol.aligames";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "uc9you";
  public static final int VERSION_CODE = 108;
  public static final String VERSION_NAME = "10.1.14";
}
