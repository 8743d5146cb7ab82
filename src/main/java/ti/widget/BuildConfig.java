package ti.widget;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "ti.widget";
  public static final String BUILD_TYPE = "release";
  // Module project properties.
  public static final String TI_MODULE_ID = "ti.widget";
  public static final String TI_MODULE_NAME = "ti.widget";
  public static final String TI_MODULE_VERSION = "1.0.0";
  public static final String TI_MODULE_AUTHOR = "Your Name";
  public static final String TI_MODULE_LICENSE = "Specify your license";
  public static final String TI_MODULE_COPYRIGHT = "Copyright (c) 2020 by Your Company";
  public static final String TI_MODULE_DESCRIPTION = "ti.widget";
  public static final String VERSION_NAME = "1.0.0";
  public static final int VERSION_CODE = -1;
}
