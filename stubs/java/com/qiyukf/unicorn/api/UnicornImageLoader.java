// Stand-in for the QiYu Unicorn customer-service SDK (com.qiyukf.unicorn.api.UnicornImageLoader): only the members this app implements.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

/** Image loading supplied by the app to the SDK. */
public interface UnicornImageLoader {

    /** The image from the memory cache, or null. */
    Bitmap loadImageSync(String uri, int width, int height);

    /** Loads the image and reports to listener. */
    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
