// Stand-in for okhttputils (com.zhy.http.okhttp.callback.Callback, in the fork used by
// update_app), which no Maven registry serves. Base of the request callbacks; OkHttpUtils calls
// onBefore, inProgress, onError/onResponse and onAfter on the main thread, and
// parseNetworkResponse on the network thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/** What to do with one request's response. */
public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /** Download progress, 0..1, and the total length in bytes. */
    public void inProgress(float progress, long total, int id) {
    }

    /** Turns the response into the result; runs on the network thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Response response, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** One line describing a failure from its exception and, when there was one, its response. */
    public String validateError(Exception error, Response response) {
        StringBuilder sb = new StringBuilder();
        if (error != null) {
            sb.append(error.getClass().getSimpleName()).append(": ").append(error.getMessage());
        }
        if (response != null) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append("HTTP ").append(response.code()).append(' ').append(response.message());
        }
        return sb.toString();
    }
}
