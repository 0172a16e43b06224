package com.game.sdk.interfaces;

import com.game.sdk.entity.LiuLianUser;

/**
 * @Description: SDK内各功能回调
 */
public interface LiulianSdkCallBack {
	/**
	 * SDK初始化回调.必须接入
	 *
	 * @param ret (1, 初始成功  0,初始化失败)
	 */
	void onInitResult(int ret);

	/**
	 * 支付回调
	 *
	 * @param orderNum 生成准备支付的orderNum
	 * @param ret (1, 支付成功  0,支付失败)
	 */
	void onPayResult(int ret, String orderNum);

	/**
	 * 登录回调
	 *
	 * @param state (1, 登录成功  2,取消登录  0, 登录失败)
	 * @param user 成功接收user对象
	 */
	void onLoginResult(int state, LiuLianUser user);

	/**
	 * 注销回调，调用注销功能返回事件
	 *
	 * @param state (1, 登出成功  0, 登出失败)
	 */
	void onLogoutResult(int state);
}
