// Stand-in for Banner 1.4.10 (com.youth.banner.loader.ImageLoaderInterface): only the members this app uses.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/** Creates the view of one banner page and shows an image (path, URL, resource...) in it. */
public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
