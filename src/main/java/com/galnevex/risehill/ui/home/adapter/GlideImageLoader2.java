/*
 * Image loader for the banner widget that loads each banner path through Glide into a plain
 * ImageView made by createImageView.
 */
package com.galnevex.risehill.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galnevex.risehill.R;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader2 extends ImageLoader {

	@Override
	public void displayImage(Context context, Object path, View imageView) {
		// The banner passes untyped arguments; the view must be an ImageView and the path must be
		// a String, or the casts throw ClassCastException.
		loadImage(context, path, (ImageView) imageView);
	}

	public void loadImage(Context context, Object url, ImageView imageView) {

		// Images are center-cropped, and home_nonbanner is shown both while loading and on
		// failure. Every cache form is kept on disk, and a tenth-size thumbnail shows first.
		Glide.with(context).load((String)url).apply(new RequestOptions().centerCrop().placeholder(R.drawable.home_nonbanner).error(R.drawable.home_nonbanner)
				.diskCacheStrategy(DiskCacheStrategy.ALL))
				.thumbnail(0.1f)
				.into(imageView);
	}

	@Override
	public ImageView createImageView(Context context) {
		return new ImageView(context);
	}
}
