/*
 * Holds the app's HTTP clients: a single OkHttp client whose interceptor stamps headers from the
 * IHeaderExtra set by init, and a cache of Retrofit clients built on that OkHttp client. The
 * header source is read on each request, so init can come after the clients exist, and a token
 * change reaches the next request with no rebuild.
 */
package com.lanvitor.fengche.fcnetwork;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's HTTP stack: one OkHttp client that puts the IHeaderExtra's headers (fixed ones, the
 * token as TT and _security_token, the push id as jPushId) on every request, and Retrofit clients
 * over it whose callbacks run on the main looper.
 */
public class FCNetwork {
    /**
     * Null until init; while it is null, requests go out with only their own headers.
     */
    private static IHeaderExtra headerExtra;
    private static final FCOkHttpClientImp OK_HTTP = new FCOkHttpClientImp();
    private static final FCRetrofitClientImp RETROFIT = new FCRetrofitClientImp();

    public static void init(IHeaderExtra extra) {
        headerExtra = extra;
    }

    public static FCOkHttpClientImp getFCOkHttpClientImp() {
        return OK_HTTP;
    }

    public static FCRetrofitClientImp getFCRetrofitClientImp() {
        return RETROFIT;
    }

    public static class FCOkHttpClientImp {
        private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            if (headerExtra != null) {
                for (Map.Entry<String, String> header : headerExtra.getCompileHeaderExtra().entrySet()) {
                    // Null values are skipped because OkHttp's header() rejects a null value.
                    if (header.getValue() != null) {
                        request.header(header.getKey(), header.getValue());
                    }
                }
                String token = headerExtra.getDynamicToken();
                if (!TextUtils.isEmpty(token)) {
                    // These are set after the fixed headers, and header() replaces, so the token
                    // wins over a fixed header of the same name; an empty token, as when nobody is
                    // signed in, adds neither header.
                    request.header("TT", token).header("_security_token", token);
                }
                String jPushId = headerExtra.getDynamicJPushID();
                if (!TextUtils.isEmpty(jPushId)) {
                    request.header("jPushId", jPushId);
                }
            }
            return chain.proceed(request.build());
        }).build();

        public OkHttpClient getOkHttpClient() {
            return client;
        }

        /** The signed-in user's token, or null. */
        public String getToken() {
            return headerExtra == null ? null : headerExtra.getDynamicToken();
        }
    }

    public static class FCRetrofitClientImp {
        private final Map<String, Retrofit> clients = new HashMap<>();
        /**
         * Retrofit runs callbacks through this executor, which posts them to the main looper so
         * they can touch views.
         */
        private final Executor mainThread = new Handler(Looper.getMainLooper())::post;

        /** One Retrofit per base url and adapter type. */
        public synchronized Retrofit getFCRetrofitClient(String baseUrl, CallAdapter.Factory callAdapterFactory) {
            // The key joins the url and the adapter class; for example, base url "h" with the
            // RxJava factory gives "h|retrofit2.adapter.rxjava.RxJavaCallAdapterFactory". A second
            // factory of the same class gets the cached client, while "h" and "h/" get separate
            // ones.
            String key = baseUrl + "|" + callAdapterFactory.getClass().getName();
            Retrofit retrofit = clients.get(key);
            if (retrofit == null) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                        .client(OK_HTTP.getOkHttpClient())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(callAdapterFactory)
                        .callbackExecutor(mainThread)
                        .build();
                clients.put(key, retrofit);
            }
            return retrofit;
        }
    }
}
