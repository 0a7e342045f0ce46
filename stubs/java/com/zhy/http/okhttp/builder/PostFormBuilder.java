// Stand-in for okhttputils (com.zhy.http.okhttp.builder.PostFormBuilder), which no Maven registry
// serves. A POST with the params as a urlencoded form.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/** Builds a form POST request. */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    @Override
    public RequestCall build() {
        // The library's form builder switches to multipart when files are added with addFile; this
        // stub has no addFile and always sends a urlencoded form.
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                }
            }
        }
        return new RequestCall(new Request.Builder().url(url).post(form.build()).build(), id);
    }
}
