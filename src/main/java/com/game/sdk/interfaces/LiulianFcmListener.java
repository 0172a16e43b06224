package com.game.sdk.interfaces;

/**
 * Reports an authentication outcome; msg carries text alongside the code.
 */
public interface LiulianFcmListener {
	/**
	 * 
	 * @param code <br>
	 * 			1：成功；<br>
	 * 			0：失败；<br>
	 * 			-1：游客不支持认证；<br>
	 * 			-2：已认证无需再次认证；<br>
	 */
	public void authentication(int code, String msg);
}
