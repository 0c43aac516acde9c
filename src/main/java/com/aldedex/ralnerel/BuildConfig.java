package com.aldedex.ralnerel;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evlevel.za";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ralnerelZA";
  public static final int VERSION_CODE = 22;
  public static final String VERSION_NAME = "2.2";
}
