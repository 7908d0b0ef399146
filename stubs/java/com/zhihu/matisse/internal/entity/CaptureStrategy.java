// Stand-in for Matisse 0.5 (com.zhihu.matisse.internal.entity.CaptureStrategy): only the members this app uses.
package com.zhihu.matisse.internal.entity;

/** Where camera captures are stored: public or private storage, shared through the FileProvider authority. */
public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
