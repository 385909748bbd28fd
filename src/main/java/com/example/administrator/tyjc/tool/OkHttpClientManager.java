/*
 * Wraps one shared OkHttp client for asynchronous GET and form POST calls, and delivers each
 * result to a ResultCallback on the main thread whenever a callback is given. Both entry points
 * build a request and check the URL through setUrl, then hand the request to deliver, which
 * enqueues it. deliver posts either the body or the failure to the main looper. A URL that cannot
 * be parsed never reaches the network, because setUrl reports it through sendError and the caller
 * returns early. Bodies are passed on whatever the HTTP status, so callers have to read the body's
 * own code field.
 */
package com.example.administrator.tyjc.tool;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 网络请求：GET / 表单POST，回调都在主线程执行
 */
public class OkHttpClientManager {

    private static final String TAG = "OkHttpClientManager";
    /**
     * Shared by every request, so connection reuse and the timeouts below apply to all calls.
     */
    private static final OkHttpClient mOkHttpClient = new OkHttpClient();

    static {
        //图片以Base64上传，请求体可能较大
        mOkHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
        // Set in the static block, which runs before any static method can send a request.
        mOkHttpClient.setWriteTimeout(60, TimeUnit.SECONDS);
    }

    private OkHttpClientManager() {
    }

    /** 异步GET，返回内容为字符串 */
    public static void getAsyn(String url, ResultCallback<String> callback) {
        Request.Builder builder = new Request.Builder();
        // On a bad URL setUrl has already reported the error, so nothing is sent.
        if (!setUrl(builder, url, callback)) {
            return;
        }
        deliver(builder.get().build(), callback);
    }

    /** 异步POST表单，null的值按空字符串提交，可以没有参数 */
    public static void postAsyn(String url, ResultCallback<String> callback, Param... params) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        if (params != null) {
            for (Param param : params) {
                // Null params and null keys are skipped; a null value is sent as an empty string,
                // e.g. Param("note", null) posts note=.
                if (param != null && param.key != null) {
                    form.add(param.key, param.value == null ? "" : param.value);
                }
            }
        }
        Request.Builder builder = new Request.Builder();
        if (!setUrl(builder, url, callback)) {
            return;
        }
        deliver(builder.post(form.build()).build(), callback);
    }

    //地址无法解析时直接回调onError（Request仍不为null）
    private static boolean setUrl(Request.Builder builder, String url, ResultCallback<String> callback) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl != null) {
            builder.url(httpUrl);
            return true;
        }
        // A request to the host invalid is built only so that onError and the log line always get
        // a non-null Request.
        Request request = builder.url(new HttpUrl.Builder().scheme("http").host("invalid").build()).build();
        sendError(request, new IllegalArgumentException("错误的请求地址: " + url), callback);
        return false;
    }

    private static void deliver(final Request request, final ResultCallback<String> callback) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                // Falls back to the original request when OkHttp passes none.
                sendError(req != null ? req : request, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                //非2xx也把返回内容交给调用者，由调用者解析code/message
                try {
                    // Reading the body here on the worker thread consumes it, and a read failure
                    // becomes onError.
                    final String body = response.body().string();
                    // A non-2xx status is only logged; the body still goes to onResponse.
                    if (!response.isSuccessful()) {
                        Log.w(TAG, "HTTP " + response.code() + " " + request.urlString());
                    }
                    if (callback != null) {
                        // Posting to the main looper lets callbacks update views directly.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(body);
                            }
                        });
                    }
                } catch (IOException e) {
                    sendError(request, e, callback);
                }
            }
        });
    }

    private static void sendError(final Request request, final Exception e, final ResultCallback<String> callback) {
        Log.w(TAG, "请求失败 " + request.urlString(), e);
        // Without a callback the failure is only logged.
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    /** 表单参数 */
    public static class Param {
        /**
         * Package-private and read directly by postAsyn.
         */
        final String key;
        final String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /** 请求回调，两个方法都在主线程执行 */
    public static abstract class ResultCallback<T> {
        /**
         * The request passed here is never null on any path in this class, even for an unparseable
         * URL.
         */
        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}
