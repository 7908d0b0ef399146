package com.galnevex.risehill.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.d_2;
import com.bumptech.glide.f.g;
import com.bumptech.glide.j;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * 图片加载引擎
 */


public class GlideImageEngine implements ImageEngine {


    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {

        d_2.c(context).j()
                .b(uri)
                .a(new g().c(placeholder)
                        .b(resize,resize)
                        .m())
                .a(imageView);

    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {

        d_2.c(context).j().b(uri).a(new g()
                .c(placeholder).b(resize,resize)
                .m()).a(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
            d_2.c(context).b(uri).a(new g().b(j.HIGH).b(resizeX,resizeX).o()).a(imageView);
    }



    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        d_2.c(context).k().b(uri).a(new g().b(j.HIGH).b(resizeX,resizeX)).a(imageView);
    }



    @Override
    public boolean supportAnimatedGif() {
        return true;
    }
}
