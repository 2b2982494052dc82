/*
 * Appends a fixed set of query parameters to the URL of every request that passes through an
 * OkHttp client. The parameters are collected once through Builder and then read by intercept for
 * each call. Both the builder and the interceptor hold the same map.
 */
package com.security.huzhou.config;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 为每个请求的地址加上公共的查询参数
 */
public class BasicParamsInterceptor implements Interceptor {

    /**
     * LinkedHashMap keeps insertion order, so the parameters are appended in the order they were
     * added. Adding the same key again replaces its value rather than adding a second entry.
     */
    private Map<String, String> queryParams = new LinkedHashMap<>();

    private BasicParamsInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            // addQueryParameter always appends. If the URL already carries a parameter with the
            // same name, the request ends up with both.
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return chain.proceed(request.newBuilder().url(urlBuilder.build()).build());
    }

    public static class Builder {

        private BasicParamsInterceptor interceptor = new BasicParamsInterceptor();

        /**
         * Writes straight into the interceptor that build() will return. Calls made after build()
         * therefore still change that interceptor.
         */
        public Builder addQueryParam(String key, String value) {
            interceptor.queryParams.put(key, value);
            return this;
        }

        public BasicParamsInterceptor build() {
            return interceptor;
        }
    }
}
