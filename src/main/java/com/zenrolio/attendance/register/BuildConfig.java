package com.zenrolio.attendance.register;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenrolio.attendance.register";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 10039;
  public static final String VERSION_NAME = "1.3.9";
}
