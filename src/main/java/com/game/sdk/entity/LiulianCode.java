package com.game.sdk.entity;

/**
 * 流连 code 返回 control
 */
public class LiulianCode {

    /** 初始化 流程状态码*/
    //初始化成功
    public static final int INIT_SUCCESS_CODE = 1001;
    //初始化失败，参数错误
    public static final int INIT_FAIL_PARAM_CODE = -1002;

    /** 登录 流程状态码*/
    //登录成功
    public static final int LOGIN_SUCCESS_CODE = 2001;
    //登录失败
    public static final int LOGIN_FAIL_CODE = -2002;
    //登录失败，初始化失败导致登录失败
    public static final int LOGIN_FAIL_NO_INIT_CODE = -2003;


    /** 充值 流程状态码*/
    //支付成功
    public static final int PAY_SUCCESS_CODE = 3001;
    //支付失败
    public static final int PAY_FAIL_CODE = -3002;
    //获取订单失败
    public static final int PAY_FAIL_GET_ORDER_CODE = -3003;
    //用户未登录，无法充值
    public static final int PAY_FAIL_UN_LOGIN_CODE = -3004;

    /** 注销 流程状态码*/
    //注销成功
    public static final int LOGOUT_SUCCESS_CODE = 4001;
    //注销失败
    public static final int LOGOUT_FAIL_CODE = -4002;
    //注销失败，未登录
    public static final int LOGOUT_FAIL_UNLOGIN_CODE = -4003;

    /** 退出 流程状态码*/
    //退出成功
    public static final int EXIT_SUCCESS_CODE = 5001;
    //取消退出
    public static final int EXIT_CANCEL_CODE = -5002;

    /** 游戏防沉迷 流程状态码*/
    //无
    public static final int FCM_NO_CODE = 0;

    //成人
    public static final int FCM_SUCCESS_ADULT_CODE = 1;

    //未成年人
    public static final int FCM_SUCCESS_JUVENILES_CODE = 2;

}
