/*
 * Holds the server address and the relative endpoint paths used by the SDK's network services.
 * setDomain stores the base address in URL and derives BaseUrl from it. Subclasses such as
 * SystemService build each request address as BaseUrl plus one of the path constants. URL and
 * BaseUrl are static, so one setDomain call affects every instance and subclass, and setDomain
 * must run before any request address is built.
 */
package com.game.sdk.net.service;

public class BaseService {
    /**
     * Both start as empty strings; setDomain overwrites them together.
     */
    public static String URL = "";

    public static String BaseUrl = "";

    /**
     * create() builds this instance on its first call and returns the same one afterwards; it is
     * public and non-final, so it can also be reassigned directly.
     */
    public static BaseService bs;

    public static BaseService create() {
        if (bs == null) {
            bs = new BaseService();
        }
        return bs;

    }

    //更新地址
    public static final String UPDATE_URL = "/member/checkVersion";

    //登录
    public static final String LOGIN_URL = "/member/login";
    //注册
    public static final String REG_URL = "/member/reg";
    //注销(退出)
    public static final String LOGOUT_URL = "/member/unlogin";
    //重设置密码
    public static final String RETSET_PWD_URL = "/member/reset";
    //获取验证码
    public static final String GET_PHONE_CODE = "/member/code";
    //验证绑定手机验证码
    public static final String BIND_PHONE_URL = "/member/bind_phone_code";
    //提交账号登录token到服务器验证
    public static final String VERIFY_LOGIN_TOKEN = "/member/token";
    //创建订单
    public static final String GET_ORDER_URL = "/member/addOrder";
    //支付获取参数
    static public final String GET_PAY_ULR = "/paycenter/pay/prepay";
    //用户信息上报
    public static final String SUBMIT_ROLE_URL = "/member/getUserInfo";
    //防沉迷
    public static final String FCM_URL = "/member/setFcm";
    //用户协议地址
    public static final String USER_AGREEMENTURL = "/member/agreement";
    //获取客服电话
    public static final String CUSTOMER_URL = "/member/customer";
    //设备激活上报
    public static final String ACTIVATE_GAME_URL = "/member/device";
    //获取礼包码
    public static final String GET_GIFT_CODE_URL = "";
    //获取礼包列表
    public static final String GET_GIFT_LIST_URL = "/member/gift";
    /**
     * Relative paths for the tourist and fastreg member endpoints, appended to BaseUrl like the
     * others.
     */
    public static final String LOING_VISITOR = "/member/tourist";
    public static final String RANDOM_ACCOUNT_URL = "/member/fastreg";
    //快速登陆生成手机号码
    public static final String QUICK_LOGIN_BY_PHONE = BaseUrl + "/";
    //更改密码
    public static final String CHANGE_PWD = "/member/password";
    //获取商品列表
    public static final String GET_PRODUCT_LIST = "/sdk/getProductList";
    //提交角色信息、游戏币，服务器信息到服务器
    public static final String SAVE_USER_INFO = "/sdk/saveUserInfo";
    //获取所有金额信息
    public static final String GET_PRICE_LIST = "/sdk/getPriceList";
    //获取兑换码
    public static final String GET_CODE_RULE = "/sdk/getGameInfo";
    //充值游戏币
    public static final String CHARGE_GAME = "/sdk/chargeGame";
    //获取兑换记录
    public static final String GET_EXCHANGE_RECORD = "/sdk/getConvertRecord";
    //获取充值记录
    public static final String GET_CHARGE_RECORD = "/sdk/getChargeRecord";
    //获取游戏人物信息与余额
    public static final String GET_ROLE_INFO_BALANCE = "/sdk/getGameUserInfo";
    //获取余额
    public static final String GET_BALANCE = "/sdk/getMoney";
    //上报广告监测数据
    public static final String SEND_REPORT_RECORD = "/ad/report";
    //支付成功后检测广告订单
    public static final String CHECK_ORDER_PAY_RESULT = "/paycenter/pay/payQuery";
    //上报订单
    public static final String CHECK_ORDER_REPORT = "/paycenter/pay/report";
    //获取浮球小红点
    public static final String GET_FLOAT_RED_DOT = "/sdk/getRedStatus";
    //点击浮球消失小红点
    public static final String SEND_CLICK_RED_DOT = "/sdk/redClick";
    //sdk公告
    public static final String SDK_NEWS = "/sdk/news";


    //上报广告监测数据
    public static final String CHECK_AD_REPORT = "/paycenter/pay/v2/report";
    //获取红包列表
    public static final String GET_PACKEY_LIST = "/sdk/getRedPacketList";

    //领取红包
    public static final String GET_TAKE_PACKEY = "/sdk/takeRedPacket";
    //领取奖励
    public static final String GET_PRIZE_LIST = "/sdk/getPrizeList";
    //申请奖励
    public static final String APPLY_PRIZE = "/sdk/applyPrize";
    //领取记录
    public static final String GET_PRIZE_DETIAL = "/sdk/getRewardRecord";

    /**
     * Sets URL to the given address and BaseUrl to that address plus "/api". For example,
     * setDomain("X") makes BaseUrl "X/api", so LOGIN_URL resolves to "X/api/member/login". A null
     * argument leaves URL null and BaseUrl as the text "null/api".
     */
    public void setDomain(String bUrl) {
        URL = bUrl;
        BaseUrl = URL + "/api";
    }

}
