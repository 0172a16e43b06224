package com.game.sdk.interfaces;

/**
 * @Title: LiulianExitListener.java
 * @Description: 退出回调
 */
public interface LiulianExitListener
{
	
	/**
	 * 无需退出效果回调
	 */
	public void onSuccess();
	
	/**
	 * 已退出效果回调
	 */
	public void onCancel();
}
