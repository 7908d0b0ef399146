package com.galnevex.risehill.bean;

/**
 * 注册结果。注册成功后不读取其中内容。
 */
public class RegisterResult {
}
