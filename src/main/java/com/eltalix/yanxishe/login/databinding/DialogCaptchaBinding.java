/*
 * Binds the captcha dialog layout, whose root is a FrameLayout holding a close icon, a loading
 * progress bar and a WebView. inflate inflates the layout without attaching and adds the root to
 * the parent by hand when asked. bind then resolves the three children by id in order and throws,
 * naming the first one missing.
 */
package com.eltalix.yanxishe.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.login.R;

public final class DialogCaptchaBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ProgressBar loadingPb;

    @NonNull
    public final WebView webView;

    private DialogCaptchaBinding(@NonNull FrameLayout rootLayout, @NonNull ImageView ivClose,
            @NonNull ProgressBar loadingPb, @NonNull WebView webView) {
        this.rootLayout = rootLayout;
        this.ivClose = ivClose;
        this.loadingPb = loadingPb;
        this.webView = webView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogCaptchaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, addView is called on parent, so parent must be non-null in
        // that case.
        View root = inflater.inflate(R.layout.dialog_captcha, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCaptchaBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that the first missing view can be reported by name.
        int id;
        // id tracks the current lookup. If the WebView, looked up last under the id webview, is
        // absent, ivClose and loadingPb have already been found, and the exception names webview.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.loading_pb;
            ProgressBar loadingPb = ViewBindings.findChildViewById(rootView, id);
            if (loadingPb == null) {
                break missingId;
            }

            id = R.id.webview;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so a layout whose top element is another type fails
            // here with a ClassCastException rather than a missing-id error.
            return new DialogCaptchaBinding((FrameLayout) rootView, ivClose, loadingPb, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
