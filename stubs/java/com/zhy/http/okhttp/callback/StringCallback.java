// Stand-in for okhttputils (com.zhy.http.okhttp.callback.StringCallback), which no Maven registry
// serves. A callback whose result is the response body as text.
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

/** Callback with the body as a String. */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
