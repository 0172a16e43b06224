/*
 * Checked exception for network read errors, built from a message or wrapping another exception.
 */
package com.game.sdk.net.exception;

/**
 * @Description: 网络异常类
 */
public class NetworkException extends Exception {

	private static final long serialVersionUID = -8409391872402225536L;

	public NetworkException(Exception e) {
		super(e);
	}

	public NetworkException(String message) {
		super(message);
	}

}
