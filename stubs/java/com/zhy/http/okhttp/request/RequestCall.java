// Stand-in for okhttputils (com.zhy.http.okhttp.request.RequestCall), which no Maven registry
// serves. Runs one request on OkHttp's own threads and reports to the Callback on the main
// thread; a non-2xx answer counts as an error.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/** A built request, ready to run. */
public class RequestCall {

    private final Request request;
    private final int id;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    /**
     * This stub does not replace a null callback with a default one, as the library does; a null
     * callback ends in a NullPointerException on the main thread.
     */
    @SuppressWarnings("unchecked")
    public void execute(final Callback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        // This stub posts onBefore to the main thread, so it runs after execute returns; the
        // library calls it directly on the calling thread before it enqueues the request.
        utils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request, id);
            }
        });
        utils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call c, final IOException e) {
                fail(callback, c, null, e);
            }

            @Override
            public void onResponse(final Call c, final Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(callback, c, response, new IOException("request failed, response code " + response.code()));
                        return;
                    }
                    final Object result = callback.parseNetworkResponse(response, id);
                    utils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                            callback.onAfter(id);
                        }
                    });
                } catch (Exception e) {
                    fail(callback, c, response, e);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void fail(final Callback callback, final Call c, final Response response, final Exception e) {
        OkHttpUtils.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(c, response, e, id);
                callback.onAfter(id);
            }
        });
    }
}
