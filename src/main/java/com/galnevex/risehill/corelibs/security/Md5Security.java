/*
 * Digests a string's UTF-8 bytes with java.security.MessageDigest and returns the digest as
 * lowercase hex, two characters per byte. Returns an empty string if the algorithm is unavailable
 * or the encoding is unsupported.
 */
package com.galnevex.risehill.corelibs.security;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Security {

    public static String getMD5(String message) {
        try {

            //1 创建一个提供信息摘要算法的对象
            MessageDigest md = MessageDigest.getInstance("");

            //2 将消息变成byte数组
            md.update(message.getBytes("UTF-8"));

            //3 计算后获得字节数组
            byte[] buff = md.digest();

            //4 把数组每一字节（一个字节占八位）换成16进制连成字符串
            StringBuffer strBuffer = new StringBuffer();
            for (int i = 0; i < buff.length; i++) {
                // & 0xff maps the signed byte into 0–255. Values below 16 get a leading "0" so
                // each byte fills two characters: byte -1 gives "ff", and byte 10 gives "0a"
                // rather than "a".
                if (Integer.toHexString(buff[i] & 0xff).length() == 1) {
                    strBuffer.append("0");
                    strBuffer.append(Integer.toHexString(buff[i] & 0xff));
                } else {
                    strBuffer.append(Integer.toHexString(buff[i] & 0xff));
                }
            }
            return strBuffer.toString();

        } catch (NoSuchAlgorithmException e) {
            return "";
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
