package ti.facebook;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "ti.facebook";
    public static final String BUILD_TYPE = "release";
    public static final String TI_MODULE_COPYRIGHT = "Copyright (c) 2014 by Alex Sample, Copyright (c) 2009-present by Sample Co.";
    public static final String TI_MODULE_DESCRIPTION = "facebook";
    public static final String TI_MODULE_VERSION = "10.0.0";
    public static final String TI_MODULE_AUTHOR = "Alex Sample and Jordan Q. P. (Example Studio)";
    public static final String TI_MODULE_LICENSE = "Apache License Version 2.0";
    public static final String TI_MODULE_ID = "facebook";
    public static final String TI_MODULE_NAME = "Facebook";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "10.0.0";
}
