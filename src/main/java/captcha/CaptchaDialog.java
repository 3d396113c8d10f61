package captcha;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.eltalix.yanxishe.login.databinding.DialogCaptchaBinding;

import net.jalrenix.HostRedirect;

/**
 * The captcha the server asks for before it sends a code again: the verification page runs in a
 * WebView and, once passed, hands its ticket and random string to the page's bridge
 * ({@value #BRIDGE_NAME}.onVerified), which passes them on to the callback and closes the dialog.
 */
public class CaptchaDialog {
    public static final String CAPTCHA_URL = "https://captcha.example/verify.html";
    public static final String BRIDGE_NAME = "captchaBridge";

    public interface Callback {
        void onVerified(String ticket, String randStr);
    }

    private final FragmentActivity activity;
    private Dialog dialog;

    public CaptchaDialog(FragmentActivity activity) {
        this.activity = activity;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void show(Callback callback) {
        if (activity.isFinishing()) {
            return;
        }
        DialogCaptchaBinding binding = DialogCaptchaBinding.inflate(activity.getLayoutInflater(), null, false);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(false);
        binding.ivClose.setOnClickListener(v -> dialog.dismiss());
        WebView webView = binding.webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                binding.loadingPb.setVisibility(View.GONE);
            }
        });
        webView.addJavascriptInterface(new Bridge(callback), BRIDGE_NAME);
        webView.loadUrl(HostRedirect.redirect(CAPTCHA_URL));
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * What the page calls; it runs on the WebView's own thread, so the answer is handed on on the
     * main thread.
     */
    private class Bridge {
        private final Callback callback;

        Bridge(Callback callback) {
            this.callback = callback;
        }

        @JavascriptInterface
        public void onVerified(String ticket, String randStr) {
            activity.runOnUiThread(() -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (callback != null) {
                    callback.onVerified(ticket, randStr);
                }
            });
        }

        @JavascriptInterface
        public void onClose() {
            activity.runOnUiThread(() -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
            });
        }
    }
}
