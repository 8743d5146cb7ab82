package ti.android.admob;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ti.android.admob";
  public static final String FLAVOR = "";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "6.0.3";
  public static final String TI_MODULE_ID = "ti.android.admob";
  public static final String TI_MODULE_NAME = "admob";
  public static final String TI_MODULE_VERSION = "6.0.3";
  public static final String TI_MODULE_AUTHOR = "Alex Carter";
  public static final String TI_MODULE_COPYRIGHT = "Copyright (c) 2016 by Your Company";
  public static final String TI_MODULE_DESCRIPTION = "admob";
  public static final String TI_MODULE_LICENSE = "Specify your license";
}
