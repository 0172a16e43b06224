/*
 * Holds only string constants: the file name llhyConfig.ini and the key names for the app ID and
 * key and for the WX, TT, GDT, KS and UC ID and name or key entries. The class has no state or
 * behaviour.
 */
package com.game.sdk.entity;

/**
 * 流连 参数相关 control
 */
public class LiulianParamKey {

    public static final String LLHY_CONFIG_INI = "llhyConfig.ini";
    public static final String LLHY_APP_ID = "LLHY_APP_ID";
    public static final String LLHY_APP_KEY = "LLHY_APP_KEY";

    public static final String LLHY_WX_ID = "LLHY_GDT_ID";
    public static final String LLHY_WX_KEY = "LLHY_GDT_KEY";

    public static final String LLHY_TT_APP_ID = "LLHY_TT_ID";
    public static final String LLHY_TT_APP_NAME = "LLHY_TT_NAME";

    public static final String LLHY_GDT_ID = "LLHY_GDT_ID";
    public static final String LLHY_GDT_KEY = "LLHY_GDT_KEY";
    
    public static final String LLHY_KS_ID = "LLHY_KS_ID";
    public static final String LLHY_KS_NAME = "LLHY_KS_NAME";

    public static final String LLHY_UC_APP_ID = "LLHY_UC_ID";
    public static final String LLHY_UC_APP_NAME = "LLHY_UC_NAME";
}
