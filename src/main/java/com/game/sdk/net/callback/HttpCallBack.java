/*
 * Generic callback for a typed success result or a failure message.
 */
package com.game.sdk.net.callback;

/**
 * @Description: 请求回调
 */
public interface HttpCallBack<T> {
	public void success(T obj);
	public void fail(String msg);
}
