package com.syrotec;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.syrotec";
  public static final String BUILD_TYPE = "release";
  public static final String SYROTEC_VERSION_NAME = "1.2.9";
}
