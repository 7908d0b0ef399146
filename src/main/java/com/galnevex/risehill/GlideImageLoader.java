/*
 * Loads an image by URI into a Bitmap with Glide and reports the result to the given
 * ImageLoaderListener; only asynchronous loading is provided.
 */
package com.galnevex.risehill;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.RequestOptions;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * Image loader for the Unicorn SDK, backed by Glide.
 */
public class GlideImageLoader implements UnicornImageLoader {

    /**
     * Holds the application context, so requests follow the application lifecycle and no activity
     * is retained.
     */
    private Context context;

    public GlideImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener loaderListener) {
        // Without a usable size, let Glide load the original size
        if (width <= 0 || height <= 0) {
            width = Integer.MIN_VALUE;
            height = Integer.MIN_VALUE;
        }
        com.bumptech.glide.Glide.with(context).asBitmap().load(uri).apply(new RequestOptions()).into(new SimpleTarget<Bitmap>(width, height) {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (loaderListener != null) {
                    // The failure is reported as a plain Exception with no message, so the cause
                    // is not passed on.
                    loaderListener.onLoadFailed(new Exception());
                }
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (loaderListener != null) {
                    // Called on success with the decoded bitmap; a null listener turns both
                    // callbacks into no-ops.
                    loaderListener.onLoadComplete(resource);
                }
            }
        });
    }

    @Nullable
    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        // Every synchronous request returns null.
        return null;
    }
}
