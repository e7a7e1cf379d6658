/*
 * What the Android Gradle plugin generates for the app module; this build has no Gradle, so the
 * values of the debug build are written here.
 */
package com.evterex;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "com.evterex";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.5";
}
