package com.ralnelia.datausagemonitor;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.ralnelia.datausagemonitor";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.3";
}
