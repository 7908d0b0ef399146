// Stand-in for Matisse 0.5 (com.zhihu.matisse.MimeType): only the members this app uses.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/** Image types the picker may offer. */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png");

    private final String mMimeTypeName;

    MimeType(String mimeTypeName) {
        mMimeTypeName = mimeTypeName;
    }

    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        return EnumSet.of(type, rest);
    }

    @Override
    public String toString() {
        return mMimeTypeName;
    }
}
