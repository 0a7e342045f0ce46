package com.privinor.wonderlife.bean;

import retrofit2.Callback;

/**
 * Pairs a page number with a cached response string and the Retrofit callback for the matching
 * network request, and every field can be changed through a setter.
 */
public class CacheHandler {
    private int id;//唯一ID
    private int page;//页数
    private String cacheResponse;//缓存
    private Callback<String> handler;//网络请求返回Callback

    /**
     * Only page is set here, so id starts at 0 and cacheResponse and handler stay null until their
     * setters are called.
     */
    public CacheHandler(int page) {
        this.page = page;
    }

    public String getCacheResponse() {
        return cacheResponse;
    }

    public Callback<String> getHandler() {
        return handler;
    }

    public int getId() {
        return id;
    }

    public int getPage() {
        return page;
    }

    public void setCacheResponse(String cacheResponse) {
        this.cacheResponse = cacheResponse;
    }

    public void setHandler(Callback<String> handler) {
        this.handler = handler;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
