/*
 * Builds and caches one Retrofit ApiService per numeric server type. getService(type) creates an
 * ApiClient on first use. Its constructor assembles an OkHttp client with timeouts, a disk cache,
 * a TLS socket factory and a chain of interceptors for cache control, common headers and cookies.
 * It then points Retrofit at the base URL that ApiConfig returns for that type. Responses are
 * decoded with Gson, and calls can be adapted to RxJava 2 types.
 */
package com.galnevex.risehill.net;

import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.corelibs.baseapp.BaseApplication;
import com.galnevex.risehill.corelibs.commonutils.NetWorkUtils;
import com.galnevex.risehill.util.ViewInflater;

import java.io.File;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public static final int CONNECT_TIMEOUT_MS = 60 * 1000;
    public static final int READ_TIMEOUT_MS = 60 * 1000;
    /**
     * 60*60*24*2 = 172800 seconds, so cached responses up to two days old may be served while
     * offline.
     */
    private static final long CACHE_MAX_STALE_SECONDS = 60 * 60 * 24 * 2;
    private static final String CACHE_CONTROL_OFFLINE = "only-if-cached, max-stale=" + CACHE_MAX_STALE_SECONDS;
    private static final String CACHE_CONTROL_ONLINE = "max-age=0";
    private static String userAgent;
    /**
     * Keyed by server type, with at most one client per type for the life of the process.
     */
    private static SparseArray<ApiClient> instances = new SparseArray<>(1);
    public ApiService apiService;
    public Retrofit retrofit;
    /**
     * Registered both as an application and as a network interceptor, so it rewrites the request
     * and the response on both sides of the cache.
     */
    private final Interceptor cacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            String cacheControl = request.cacheControl().toString();

            // When offline, a request with no cache-control of its own is forced to the network,
            // while one that has cache-control is forced to the cache. Online requests pass
            // through unchanged.
            if (!NetWorkUtils.isNetConnected(BaseApplication.getAppContext())) {
                request = request.newBuilder()
                        .cacheControl(TextUtils.isEmpty(cacheControl) ? CacheControl.FORCE_NETWORK : CacheControl.FORCE_CACHE)
                        .build();
            }
            Response originalResponse = chain.proceed(request);

            if (NetWorkUtils.isNetConnected(BaseApplication.getAppContext())) {
                return originalResponse.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, " + CACHE_CONTROL_OFFLINE)
                        .removeHeader("Pragma")
                        .build();
            }
        }
    };

    private ApiClient(int type) {
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
        // Full request and response bodies are logged only in debuggable builds.
        boolean debuggable = (BaseApplication.getAppContext().getApplicationInfo().flags
                & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        logger.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        File httpCacheDirectory = new File(BaseApplication.getAppContext().getCacheDir(),
                "cache");
        // 100*1024*1024 = 104857600 bytes of disk cache in the app's cache directory.
        Cache cache = new Cache(httpCacheDirectory, 100 * 1024 * 1024);
        Interceptor headerInterceptor = ApiClient::applyHeaders;

        // TLS with the platform's default trust managers
        SSLContext sslContext = null;
        try {
            // Null key managers and trust managers make init use the platform defaults. Both
            // checked exceptions are only printed, not rethrown.
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        // Application interceptors run in the order they are added: cache, headers, cookie header,
        // cookie saving, then the logger. The logged request therefore already carries the added
        // headers.
        OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .sslSocketFactory(sslContext.getSocketFactory())
                .addInterceptor(cacheInterceptor)
                .addNetworkInterceptor(cacheInterceptor)
                .addInterceptor(headerInterceptor)
                .addInterceptor(new CookieInterceptor())
                .addInterceptor(new SaveCookieInterceptor())
                .addInterceptor(logger)
                .cache(cache)
                .build();

        // Dates use a pattern with a numeric zone offset such as +0800, and null fields are
        // written as JSON null rather than dropped.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .serializeNulls()
                .create();
        retrofit = new Retrofit.Builder()
                .client(okClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(ApiConfig.getBaseUrl(type))
                .build();

        apiService = retrofit.create(ApiService.class);
    }

    /**
     * Adds the JSON content type to every request, and the token and login headers only when a
     * token is set. The user agent is read once and reused from the static field.
     */
    private static Response applyHeaders(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder()
                .addHeader("Content-Type", "application/json");

        if (!TextUtils.isEmpty(App.token)) {
            builder.addHeader("XToken", App.token);
            builder.addHeader("Login", String.valueOf(App.mt4Login));
        }

        if (userAgent == null) {
            userAgent = ViewInflater.getUserAgent();
        }
        builder.addHeader("User-Agent", userAgent);

        return chain.proceed(builder.build());
    }

    /**
     * Creates the client for a type the first time it is requested; later calls return the same
     * ApiService.
     */
    public static ApiService getService(int type) {
        ApiClient client = instances.get(type);
        if (client == null) {
            client = new ApiClient(type);
            instances.put(type, client);
        }
        return client.apiService;
    }

    /**
     * Uses type 2, which ApiConfig maps to the secondary base URL.
     */
    public static ApiService getService() {
        return getService(2);
    }

    /**
     * Returns max-age=0 when online, which forces revalidation, and the two-day only-if-cached
     * value when offline.
     */
    @NonNull
    public static String getCacheControl() {
        String cacheControl;
        if (NetWorkUtils.isNetConnected(BaseApplication.getAppContext())) {
            cacheControl = CACHE_CONTROL_ONLINE;
        } else {
            cacheControl = CACHE_CONTROL_OFFLINE;
        }
        return cacheControl;
    }
}
