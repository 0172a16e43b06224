/*
 * Holds shared constants for the SDK: length bounds for account and password checks with their
 * user-facing messages, int codes 1001–1004 named for handler messages, and string codes for
 * verification-code and registration types. HOTLINE is the only mutable field. It starts empty,
 * and LiulianUtil.getPayCustomerPhone returns whatever was last assigned to it.
 */
package com.game.sdk.util;

public class Constants {

	public static final int HISTORY_ACCOUNT_NUM = 5;
	public static final String ACCOUNT_ERROR_MSG = "账号必须是3~20位数字、字母或下划线";
	public static final String PWD_ERROR_MSG = "密码必须是3~20位数字加字母组合";
	public static final int ACCOUNT_MIN_LENGTH = 3;
	public static final int ACCOUNT_MAX_LENGTH = 20;
	public static final int PWD_MIN_LENGTH = 3;
	public static final int PWD_MAX_LENGTH = 20;
	
	public static final int HANDLER_FLOAT_SMALL = 1001;
	public static final int HANDLER_POSITION_RIGHT = 1002;
	public static final int HANDLER_POSITION_LEFT = 1003;
	public static final int HANDLER_FLOAT_MOVE = 1004;

	// #============ 手机号码登陆的验证码
	public class CODE_TYPE {
		public static final String LOGIN_PHONE_CODE = "1"; // 登陆
		public static final String BIND_PHONE_CODE = "2"; // 绑定
		public static final String FORGET_PHONE_CODE = "3"; // 忘记密码
	}

	public final static String SdkVersion = "1.1.2"; // SDK版本号
	public static String HOTLINE = ""; // 客服电话

	public class REG_TYPE {
		public static final String REG_BY_ACCOUNT = "1";
		public static final String REG_BY_RANDOM = "2";
		public static final String REG_BY_PHONE = "3";
	}

}
