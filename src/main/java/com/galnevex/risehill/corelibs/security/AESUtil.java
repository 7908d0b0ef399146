/*
 * Encrypts and decrypts strings with AES in CBC mode with ISO 10126 padding, using a key and IV
 * from static fields. Ciphertext is exchanged as Base64 text. Both methods return null if the key
 * is null or its length() is not 16, and they encode all strings as UTF-8.
 */
package com.galnevex.risehill.corelibs.security;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class AESUtil {

    /**
     * Used as the CBC IV after UTF-8 encoding. The IV and key must each encode to exactly 16
     * bytes, and length() counts chars, so only single-byte characters satisfy both the check and
     * the cipher.
     */
    private static String iv = "";// 16位

    private static String key = "";// 16位

    /**
     * 加密
     * @param sSrc 原始文本
     */
    public static String Encrypt(String sSrc) throws Exception {
        if (key == null) {
            System.out.print("");
            return null;
        }
        // 判断Key是否为16位
        if (key.length() != 16) {
            System.out.print("");
            return null;
        }
        byte[] raw = key.getBytes("UTF-8"); //获得原始密钥字节数组
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");//构造密钥
        // ISO 10126 padding fills with random bytes, so the final ciphertext block can differ
        // between runs on the same input, even with the fixed IV.
        Cipher cipher = Cipher.getInstance("AES/CBC/Iso10126Padding");//创建密码器
        IvParameterSpec iv = new IvParameterSpec(AESUtil.iv.getBytes("UTF-8"));//加密向量
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);//初始化
        byte[] encrypted = cipher.doFinal(sSrc.getBytes("UTF-8"));
        // Base64 output is ASCII, so decoding it as UTF-8 yields the same characters.
        return new String(Base64.encodeBase64(encrypted), "UTF-8");
    }

    /**
     * 解密
     * @param sSrc 密文文本
     */
    public static String Decrypt(String sSrc) throws Exception {
        // Every failure, such as bad Base64, a wrong key or bad padding, is printed and turned
        // into null. Callers therefore get null rather than an exception, despite the throws
        // clause.
        try {
            if (key == null) {
                System.out.print("");
                return null;
            }
            // 判断Key是否为16位
            if (key.length() != 16) {
                System.out.print("");
                return null;
            }
            byte[] raw = key.getBytes("UTF-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/Iso10126Padding");
            IvParameterSpec iv = new IvParameterSpec(AESUtil.iv.getBytes("UTF-8"));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] encrypted1 = Base64.decodeBase64(sSrc.getBytes("UTF-8"));
            try {
                byte[] original = cipher.doFinal(encrypted1);
                String originalString = new String(original, "UTF-8");
                return originalString;
            } catch (Exception e) {
                System.out.println(e.toString());
                return null;
            }
        } catch (Exception ex) {
            System.out.println(ex.toString());
            return null;
        }
    }
}
