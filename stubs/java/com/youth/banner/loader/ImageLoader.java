// Stand-in for Banner 1.4.10 (com.youth.banner.loader.ImageLoader): only the members this app uses.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Banner pages shown in ImageViews. The page view is passed to displayImage typed as View (it is
 * always the ImageView from createImageView): the app's GlideImageLoader2 overrides
 * displayImage(Context, Object, View), which a View-typed parameter here lets compile unchanged.
 */
public abstract class ImageLoader implements ImageLoaderInterface<View> {

    @Override
    public abstract void displayImage(Context context, Object path, View imageView);

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
