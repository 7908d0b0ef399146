package com.galnevex.risehill.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.d_2;
import com.bumptech.glide.f.g;
import com.bumptech.glide.load.engine.i;
import com.galnevex.risehill.R;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader2 extends ImageLoader {

	@Override
	public void displayImage(Context context, Object path, View imageView) {
		// This cast matches createImageView, which always returns an ImageView.
		loadImage(context, path, (ImageView) imageView);
	}

	public void loadImage(Context context, Object url, ImageView imageView) {

		// The path must be a String, or this throws ClassCastException. home_nonbanner is passed
		// for both drawable arguments.
		d_2.c(context).b((String)url).a(new g().m().f(R.drawable.home_nonbanner).h(R.drawable.home_nonbanner)
				.b(i.a))
				.a(0.1f)
				.a(imageView);
	}

	@Override
	public ImageView createImageView(Context context) {
		return new ImageView(context);
	}
}
