package com.game.sdk.interfaces;

/**
 * Receives the outcome of a domain check as a single integer code.
 */
public interface CheckDomainCallBack {

	/**
	 * -1：				域名请求异常<br>
	 * 0：				域名校验成功<br>
	 * -2,-3,-4,-5,-6:	对应的服务器下标ip有问题<br>
	 * 
	 * @param result
	 */
	void onCheckResult(int result);
}
