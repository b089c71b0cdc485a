package com.gardedex.founderforum;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.gardedex.ffldn17";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1000099;
  public static final String VERSION_NAME = "1.0.0";
  // Fields from default config.
  public static final String BASE_URL = "https://live.example/api/delegate/v2/";
  public static final String GRIP_BASE_URL = "https://api-test.intros.at/1/";
  public static final String APP_VERSION = "1.0";
}
