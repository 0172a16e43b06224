package com.game.sdk.net.model;

/**
 * 注册返回
 */
public class RegisterModel {
}
