package com.fenridor.icommon;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fenridor.icommon";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "unspecified";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "";
}
