/*
 * A full-screen dialog fragment that shows a web page by hosting a BaseWebViewFragment as a child
 * fragment. initView reads url, page_id and page_title from the arguments, passes url and page_id
 * on to the web fragment, and shows the title. bindListener then wires the close, back and web
 * callbacks, so it depends on the fields that initView fills. onCreateDialog routes back presses
 * to the web fragment first and closes the dialog only when the fragment does not consume them. A
 * non-empty page title reported when a page finishes loading replaces the title from the
 * arguments.
 */
package com.eltalix.yanxishe.web.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltalix.debug.klog.KLogger;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.web.BaseWebViewFragment;
import com.eltalix.yanxishe.web.R;

/**
 * 底部弹窗WebView
 */
public class WebBottomDialog extends AbsBaseDialogFragment {
    /**
     * Copied from the arguments in initView; pageTitle is later overwritten by non-empty titles of
     * loaded pages.
     */
    private String url;
    private String pageId;
    private String pageTitle;

    private BaseWebViewFragment webFragment;
    private TextView titleView;
    private ImageButton closeButton;
    private TextView backButton;
    private View topCloseView;

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {

        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        // Both views share one listener that dismisses the whole dialog, whatever the page
        // history.
        topCloseView.setOnClickListener(closeListener);
        closeButton.setOnClickListener(closeListener);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the same path as the system back key, so the web fragment gets the
                // first chance to handle it; getDialog is null when no dialog exists.
                if (getDialog() != null) {
                    getDialog().onBackPressed();
                }
            }
        });

        webFragment.setCallback(new BaseWebViewFragment.WebEventCallback() {
            @Override
            public boolean shouldOverrideUrl(String url) {
                // Both branches return false, so every URL is left to the WebView; non-empty ones
                // are only logged.
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                KLogger.logDebugText(url);
                return false;
            }

            @Override
            public void onPageFinished(String title) {
                // Empty titles are ignored, so the title from the arguments stays visible.
                if (!TextUtils.isEmpty(title)) {
                    pageTitle = title;
                    titleView.setText(title);
                }
            }
        });
    }

    @Override
    protected void initView(View contentView) {
        topCloseView = contentView.findViewById(R.id.top_close_view);
        titleView = contentView.findViewById(R.id.tv_title);
        closeButton = contentView.findViewById(R.id.iv_close);
        backButton = contentView.findViewById(R.id.tv_back);

        // Without arguments all three stay null, and the web fragment receives a null url.
        if (getArguments() != null) {
            url = getArguments().getString("url");
            pageId = getArguments().getString("page_id");
            pageTitle = getArguments().getString("page_title");
        }

        // An existing child instance is reused if initView runs again, and only its arguments are
        // replaced.
        if (webFragment == null) {
            webFragment = new BaseWebViewFragment();
        }
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("page_id",pageId);
        webFragment.setArguments(args);

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        // Placed through the child fragment manager, so the web fragment's lifecycle follows this
        // dialog's.
        tx.replace(R.id.fragment_layout, webFragment);
        tx.commit();

        titleView.setText(pageTitle);
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_bottom_webview, container, false);
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    protected void initData() {

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(requireContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                // A true result means the web fragment consumed the back press; only false lets
                // the default handling close the dialog.
                if (!webFragment.onBackPressed()) {
                    super.onBackPressed();
                }
            }
        };
    }
}
