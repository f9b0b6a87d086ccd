package com.oblanor.oblanor_android_sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.oblanor.oblanor_android_sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ReleaseFlavour";
  public static final long VERSION_CODE = 1L;
  public static final String VERSION_NAME = "1.0.27";
  // Field from build type: release
  public static final String OBLANOR_FORMS_BASE_URL = "https://cacheorcheck.feedback.example/";
  // Field from build type: release
  public static final String OBLANOR_DEPLOYMENTS_BASE_URL = "https://deploy.feedback.example/";
}
