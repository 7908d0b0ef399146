package com.galnevex.risehill.corelibs.commonutils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.hawk.Hawk;

import java.util.HashSet;

/**
 * Image loading through Glide.
 */
public class ImageLoaderUtils {

    public static void display(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void display(Context context, ImageView imageView, String url, int placeholder, int error) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(error))
                .into(imageView);
    }

    /**
     * Loads an image that the server only serves to the logged-in session: the stored session
     * cookies (Hawk "cookie", saved by SaveCookieInterceptor) go along as the Cookie header.
     */
    public static void displayForCookie(Context context, ImageView imageView, String url) {
        LazyHeaders.Builder headers = new LazyHeaders.Builder();
        HashSet<String> cookies = Hawk.get("cookie");
        if (cookies != null && !cookies.isEmpty()) {
            headers.addHeader("Cookie", TextUtils.join("; ", cookies));
        }
        Glide.with(context).load(new GlideUrl(url, headers.build())).into(imageView);
    }
}
