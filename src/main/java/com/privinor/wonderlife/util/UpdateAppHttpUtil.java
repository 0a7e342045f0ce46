/*
 * Bridges the update library's HttpManager contract onto OkHttpUtils: a form POST, a GET with
 * query parameters, and a file download saved to path/fileName. Each method builds its request and
 * passes it to OkHttpUtils with an anonymous callback, so results arrive later through the
 * caller's Callback or FileCallback rather than as return values.
 */
package com.privinor.wonderlife.util;

import androidx.annotation.NonNull;

import com.vector.update_app.HttpManager;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adapts the update library's HttpManager callbacks to the request builder used here. Each failure
 * goes to onError as one value built by validateError from the exception and response. Each
 * success goes to onResponse unchanged.
 */
public class UpdateAppHttpUtil implements HttpManager {

    public UpdateAppHttpUtil() {
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callback) {
        // The params map is sent as form fields in the POST body.
        OkHttpUtils.post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        callback.onError(validateError(e, response));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callback.onResponse(response);
                    }
                });
    }

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callback) {
        // For GET the same params map is appended to the URL as query parameters instead of going
        // into a body.
        OkHttpUtils.get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        callback.onError(validateError(e, response));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callback.onResponse(response);
                    }
                });
    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final FileCallback callback) {
        // Downloads take no params; FileCallBack writes the response body to fileName inside path
        // and hands back the resulting File.
        OkHttpUtils.get().url(url)
                .build()
                .execute(new FileCallBack(path, fileName) {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // Progress and total are passed through unchanged from FileCallBack, so
                        // the update library sees the same scale that OkHttpUtils reports.
                        callback.onProgress(progress, total);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // The base class setup runs first, and only then is the update library
                        // told that the download has started.
                        super.onBefore(request, id);
                        callback.onBefore();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        callback.onError(validateError(e, response));
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        callback.onResponse(response);
                    }
                });

    }
}
