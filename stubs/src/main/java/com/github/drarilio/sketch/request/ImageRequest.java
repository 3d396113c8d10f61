/*
 * Stand-in for Sketch's ImageRequest (the renamed com.github.drarilio.sketch, which no registry
 * serves): a request for the image at a URI (http(s), content://, file:// or a file path).
 */
package com.github.drarilio.sketch.request;

import android.content.Context;

public class ImageRequest {
    private final Context context;
    private final String uri;

    public ImageRequest(Context context, String uri) {
        this.context = context;
        this.uri = uri;
    }

    public Context getContext() {
        return context;
    }

    public String getUri() {
        return uri;
    }
}
