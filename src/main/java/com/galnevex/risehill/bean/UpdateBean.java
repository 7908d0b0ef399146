/*
 * Holds version-update information as plain state, each value read and written through a getter
 * and setter. Nothing here compares versions, checks the package size, or validates the MD5 or Url
 * text. Values are returned exactly as set, and unset fields stay null, 0 or false.
 */
package com.galnevex.risehill.bean;

/**
 * 版本升级信息
 */

public class UpdateBean {

    /**
     * Versions are kept as strings, so any ordering between Latest and Lowest has to be worked out
     * by the caller; this class only stores them.
     */
    private String Latest;
    private String Lowest;
    /**
     * An int, so the largest size it can hold is Integer.MAX_VALUE in whatever unit the sender
     * uses.
     */
    private int PackageSize;
    private String MD5;
    private String Url;
    private String Title;
    private String Description;
    private boolean Verify;

    public String getLatest() {
        return Latest;
    }

    public void setLatest(String Latest) {
        this.Latest = Latest;
    }

    public String getLowest() {
        return Lowest;
    }

    public void setLowest(String Lowest) {
        this.Lowest = Lowest;
    }

    public int getPackageSize() {
        return PackageSize;
    }

    public void setPackageSize(int PackageSize) {
        this.PackageSize = PackageSize;
    }

    public String getMD5() {
        return MD5;
    }

    public void setMD5(String MD5) {
        this.MD5 = MD5;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public boolean isVerify() {
        return Verify;
    }

    public void setVerify(boolean Verify) {
        this.Verify = Verify;
    }
}
