/*
 * Stand-in for okhttputils' GetBuilder (com.zhy:okhttputils is not served): collects url, tag and
 * headers of a GET request.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.Request;

public class GetBuilder {
    private final Request.Builder request = new Request.Builder();

    public GetBuilder url(String url) {
        request.url(url);
        return this;
    }

    public GetBuilder tag(Object tag) {
        request.tag(tag);
        return this;
    }

    public GetBuilder headers(Map<String, String> headers) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        return this;
    }

    public RequestCall build() {
        return new RequestCall(request.build());
    }
}
