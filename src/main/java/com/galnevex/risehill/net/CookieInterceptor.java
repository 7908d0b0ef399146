/*
 * Adds each remembered cookie as its own Cookie header. The in-memory set App.cookies is used when
 * it is filled. Otherwise the set saved in Hawk under "cookie" is sent and copied into memory, so
 * storage is read only while the memory set is empty. With nothing stored, the request goes out
 * unchanged.
 */
package com.galnevex.risehill.net;

import com.galnevex.risehill.app.App;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.HashSet;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CookieInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        if (App.cookies.isEmpty()) {
            Object cookie = Hawk.get("cookie");

            if (cookie != null) {
                // The stored value must be a HashSet of strings, or this cast fails.
                HashSet<String> cookies = (HashSet<String>) cookie;

                for (String value : cookies) {
                    builder.addHeader("Cookie", value);
                }

                App.cookies.addAll(cookies);
            }
        } else {
            for (String value : App.cookies) {
                builder.addHeader("Cookie", value);
            }
        }

        return chain.proceed(builder.build());
    }
}
