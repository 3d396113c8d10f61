package com.eltalix.connect.old;

import java.util.Map;

import app.http.RequestListener;

/**
 * One finished call of the old OkHttp path: the body text, the response headers, the url and the
 * caller's action id, with the listener that is to receive them.
 */
public class ResponseBean {
    private final RequestListener requestListener;
    private final String result;
    private final Map<String, String> header;
    private final String url;
    private final int actionId;

    public ResponseBean(RequestListener requestListener, String result, Map<String, String> header, String url,
                        int actionId) {
        this.requestListener = requestListener;
        this.result = result;
        this.header = header;
        this.url = url;
        this.actionId = actionId;
    }

    public RequestListener getRequestListener() {
        return requestListener;
    }

    public String getResult() {
        return result;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public String getUrl() {
        return url;
    }

    public int getActionId() {
        return actionId;
    }
}
