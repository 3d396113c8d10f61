package com.eltalix.yanxishe;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.eltalix.light";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.6.4";
    public static final boolean HTTP_DNS_ENABLE = true;
    public static final boolean IS_PRE_ENV = false;
    public static final int VERSION_CODE = 2968;
    public static final boolean LOG_DEBUG = false;
    public static final boolean IS_SDK_DEBUG = false;
    public static final boolean IS_DEVELOP = false;
    public static final boolean IS_DEVELOP_DEVICE = false;
}
