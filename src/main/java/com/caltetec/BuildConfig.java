package com.caltetec;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.caltetec";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 177;

  public static final String VERSION_NAME = "3.5.9.9.9.9.9.9";
}
