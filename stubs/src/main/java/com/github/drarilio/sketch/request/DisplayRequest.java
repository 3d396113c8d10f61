/*
 * Stand-in for Sketch's display request (the renamed com.github.drarilio.sketch, which no
 * registry serves): an ImageRequest whose image goes into an ImageView, with listeners told on
 * the main thread when it starts and when it is cancelled, fails or succeeds. Sketch.displayImage
 * makes and runs it.
 */
package com.github.drarilio.sketch.request;

import android.widget.ImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DisplayRequest extends ImageRequest {
    private final ImageView view;
    private final Builder builder;
    private boolean ended;

    private DisplayRequest(Builder builder) {
        super(builder.view.getContext(), builder.uri);
        this.view = builder.view;
        this.builder = builder;
    }

    public ImageView getView() {
        return view;
    }

    public boolean isEnded() {
        return ended;
    }

    /** Stops waiting for the image; the cancel listener is told unless the request already ended. */
    public void cancel() {
        if (!ended) {
            ended = true;
            if (builder.onCancel != null) {
                builder.onCancel.invoke(this);
            }
        }
    }

    public void notifyStart() {
        if (builder.onStart != null) {
            builder.onStart.invoke(this);
        }
    }

    public void notifySuccess(DisplayResult.Success result) {
        ended = true;
        if (builder.onSuccess != null) {
            builder.onSuccess.invoke(this, result);
        }
    }

    public void notifyError(DisplayResult.Error result) {
        ended = true;
        if (builder.onError != null) {
            builder.onError.invoke(this, result);
        }
    }

    public static final class Builder {
        private final ImageView view;
        private final String uri;
        private Function1<DisplayRequest, Unit> onStart;
        private Function1<DisplayRequest, Unit> onCancel;
        private Function2<DisplayRequest, DisplayResult.Error, Unit> onError;
        private Function2<DisplayRequest, DisplayResult.Success, Unit> onSuccess;

        public Builder(ImageView view, String uri) {
            this.view = view;
            this.uri = uri;
        }

        public Builder listener(Function1<DisplayRequest, Unit> onStart, Function1<DisplayRequest, Unit> onCancel,
                Function2<DisplayRequest, DisplayResult.Error, Unit> onError,
                Function2<DisplayRequest, DisplayResult.Success, Unit> onSuccess) {
            this.onStart = onStart;
            this.onCancel = onCancel;
            this.onError = onError;
            this.onSuccess = onSuccess;
            return this;
        }

        public DisplayRequest build() {
            return new DisplayRequest(this);
        }
    }
}
