/*
 * Callback for login, pay and logout outcomes reported as int codes, with shared success and
 * failure code constants.
 */
package com.game.sdk.interfaces;

import com.game.sdk.net.model.LoginReturn;

public interface LiulianControlListener {
	int SUCCESS_CODE = 1; // 成功

	int FAIL_CODE = -1; // 失败

	int GET_ORDER_FAIL_CODE = -2; // 获取订单失败(请稍后重试或切换账号重试)
	
	int GET_ORDER_SUCCESS_CODE = 2; // 获取订单成功

	public void login(int code, LoginReturn data);

	public void pay(int code);

	public void logout(int code);

}
