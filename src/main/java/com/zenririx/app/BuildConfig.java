package com.zenririx.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenririx.app";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.24";
  public static final int VERSION_CODE = 27;
}
