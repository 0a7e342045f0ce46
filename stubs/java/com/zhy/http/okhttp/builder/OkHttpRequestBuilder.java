// Stand-in for okhttputils (com.zhy.http.okhttp.builder.OkHttpRequestBuilder), which no Maven
// registry serves. Collects the URL and params of one request.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

/** Common part of the request builders. */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {

    protected String url;
    protected Map<String, String> params;
    /**
     * This stub has no id(int) setter, so id always stays 0, unlike the library's builder, which
     * also takes tags and headers.
     */
    protected int id;

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T params(Map<String, String> params) {
        this.params = params;
        return (T) this;
    }

    public abstract RequestCall build();
}
