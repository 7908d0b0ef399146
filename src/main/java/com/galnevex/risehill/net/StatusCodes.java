/*
 * Holds the integer codes that mark a primary or a secondary account.
 */
package com.galnevex.risehill.net;

/**
 * 状态码
 *
 */
public class StatusCodes {
    public  static final int TYPE_PRIMARY   = 1;    //主账户
    public  static final int TYPE_SECONDARY = 2;    //额外账户
}
