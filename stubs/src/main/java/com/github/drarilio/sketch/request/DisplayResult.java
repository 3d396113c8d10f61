/*
 * Stand-in for Sketch's display result (the renamed com.github.drarilio.sketch, which no registry
 * serves): how a DisplayRequest ended, with the image shown or the reason it failed.
 */
package com.github.drarilio.sketch.request;

import android.graphics.drawable.Drawable;

public abstract class DisplayResult {
    private final DisplayRequest request;

    DisplayResult(DisplayRequest request) {
        this.request = request;
    }

    public DisplayRequest getRequest() {
        return request;
    }

    public static final class Success extends DisplayResult {
        private final Drawable drawable;

        public Success(DisplayRequest request, Drawable drawable) {
            super(request);
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public static final class Error extends DisplayResult {
        private final Throwable throwable;

        public Error(DisplayRequest request, Throwable throwable) {
            super(request);
            this.throwable = throwable;
        }

        public Throwable getThrowable() {
            return throwable;
        }
    }
}
