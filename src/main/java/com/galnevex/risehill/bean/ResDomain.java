/*
 * Single string value, null until setValue runs.
 */
package com.galnevex.risehill.bean;

/**
 * 资源域名：图片等相对地址的前缀
 */
public class ResDomain {

    private String Value;

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
