package com.game.sdk.interfaces;

/**
 * Reports the user's dialog choice as a string, not an integer.
 */
public interface LiulianDialogListener {
    /**
     * 
     * @param msg 1：确认
     * 			 2：取消
     */
	public void onBack(String msg);

}
