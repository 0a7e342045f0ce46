package com.privinor.wonderlife.util;

import b.b.g0;

import com.vector.update_app.HttpManager;

import f.y.a.a.b_2;
import f.y.a.a.e.c_2;
import f.y.a.a.e.f_2;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adapts the update library's HttpManager callbacks to the request builder used here. Each failure
 * goes to onError as one value built by g from the exception and response. Each success goes to
 * onResponse unchanged.
 */
public class UpdateAppHttpUtil implements HttpManager {

    public UpdateAppHttpUtil() {
    }

    @Override
    public void asyncPost(@g0 String url, @g0 Map<String, String> params, @g0 final Callback callback) {
        // The params map is handed to the builder as given, and nothing here reads it.
        b_2.q()
                .h(url)
                .a(params)
                .d()
                .e(new f_2() {
                    @Override
                    public void d(Call call, Response response, Exception e, int id) {
                        callback.onError(g(e, response));
                    }

                    @Override
                    public void e(String response, int id) {
                        callback.onResponse(response);
                    }
                });
    }

    @Override
    public void asyncGet(@g0 String url, @g0 Map<String, String> params, @g0 final Callback callback) {
        b_2.g()
                .h(url)
                .a(params)
                .d()
                .e(new f_2() {
                    @Override
                    public void d(Call call, Response response, Exception e, int id) {
                        callback.onError(g(e, response));
                    }

                    @Override
                    public void e(String response, int id) {
                        callback.onResponse(response);
                    }
                });
    }

    @Override
    public void download(@g0 String url, @g0 String path, @g0 String fileName, @g0 final FileCallback callback) {
        // Unlike asyncGet, no params are attached. Only the URL is requested.
        b_2.g().h(url)
                .d()
                .e(new c_2(path, fileName) {
                    @Override
                    public void a(float progress, long total, int id) {
                        callback.onProgress(progress, total);
                    }

                    @Override
                    public void c(Request request, int id) {
                        // The base class's own handling of this hook runs before the callback is
                        // told the download is starting.
                        super.c(request, id);
                        callback.onBefore();
                    }

                    @Override
                    public void d(Call call, Response response, Exception e, int id) {
                        callback.onError(g(e, response));
                    }

                    @Override
                    public void e(File response, int id) {
                        callback.onResponse(response);
                    }
                });

    }
}
