/* Stand-in for the okhttputils library's GetBuilder, not the library. */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GetBuilder {
    private String url;
    private final StringBuilder query = new StringBuilder();

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetBuilder addParams(String key, String val) {
        try {
            // A repeated key is added again here. The library keeps its parameters in a map, where
            // the later value replaces the earlier one.
            query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8"))
                    .append('=').append(URLEncoder.encode(val, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public RequestCall build() {
        if (query.length() == 0) return new RequestCall(url);
        return new RequestCall(url + (url.contains("?") ? "&" : "?") + query);
    }
}
