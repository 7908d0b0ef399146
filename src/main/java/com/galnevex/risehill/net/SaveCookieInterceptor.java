/*
 * OkHttp interceptor that copies a response's Set-Cookie values into shared App state and persists
 * them, then passes the response on unchanged.
 */
package com.galnevex.risehill.net;

import com.galnevex.risehill.app.App;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.HashSet;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Records every Set-Cookie header of a response into App.cookies and persists it with
 * Hawk under "cookie".
 */
public class SaveCookieInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        if (!originalResponse.headers("Set-Cookie").isEmpty()) {
            HashSet<String> cookies = new HashSet<>();
            for (String header : originalResponse.headers("Set-Cookie")) {
                cookies.add(header);
            }
            // The stored set is replaced only when a new cookie is missing from it: stored {a,b}
            // with reply {a} stays {a,b}, while reply {a,c} becomes {a,c}.
            if (!App.cookies.containsAll(cookies)) {
                App.cookies.clear();
                App.cookies.addAll(cookies);
                Hawk.put("cookie", cookies);
            }
        }
        return originalResponse;
    }
}
