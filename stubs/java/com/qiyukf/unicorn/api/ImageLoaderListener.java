// Stand-in for the QiYu Unicorn customer-service SDK (com.qiyukf.unicorn.api.ImageLoaderListener): only the members this app calls.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

/** Result of UnicornImageLoader.loadImage. */
public interface ImageLoaderListener {
    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable throwable);
}
