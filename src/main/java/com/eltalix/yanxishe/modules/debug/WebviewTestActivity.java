package com.eltalix.yanxishe.modules.debug;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eltalix.yanxishe.web.R;
import com.eltalix.yanxishe.web.WebViewActivity;

import java.util.regex.Pattern;

import net.jalrenix.DeviceInfo;

/**
 * 调试方便替换地址
 */
@Route(path = WebviewTestActivity.ROUTER_PATH)
public class WebviewTestActivity extends WebViewActivity {

    public static final String ROUTER_PATH = "/web/test/custom";

    @Autowired(name = "title")
    public String mTitle;
    @Autowired(name = "url")
    public String mUrl;
    @Autowired(name = "page_id")
    public String mPageId;

    /**
     * Makes onResume open the dialog automatically only once per activity instance, so returning
     * from the background does not reopen it.
     */
    boolean dialogShown = false;

    @Override
    protected void initData() {
        super.initData();

        // Default start address; it replaces any injected "url" extra.
        mUrl = "http://www.company.example";

    }

    @Override
    protected void bindListener() {
        super.bindListener();
        FloatingActionButton fab = findViewById(R.id.float_action);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
    }


    Pattern hostPortPattern = Pattern.compile("(((http|ftp|https|yanxishe)://)?)([a-zA-Z0-9.-])(:[0-9]{1,4})/[a-zA-Z0-9&%./-~-]*");//匹配域名

    Pattern urlPattern = Pattern.compile("(http|ftp|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?");

    public String matchUrlLinkFromClipboard() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = clipboard.getPrimaryClip();
        // Only the first clip item is examined.
        if (clipData != null && clipData.getItemCount() > 0) {
            ClipData.Item item = clipData.getItemAt(0);
            if (item != null) {
                // non-text clips (e.g. a URI or intent) have no text
                CharSequence itemText = item.getText();
                String itemStr = itemText == null ? "" : itemText.toString();
                if (!TextUtils.isEmpty(itemStr) && urlPattern.matcher(itemStr).matches()) {
                    return itemStr;
                }
            }
        }

        return "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!dialogShown) {
            showDialog();
            dialogShown = true;
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_webview_test);
        setBaseParams(mTitle, mUrl, mPageId);
    }

    public void showDialog() {

        String urlInClipboard = matchUrlLinkFromClipboard();
        if (TextUtils.isEmpty(urlInClipboard)) {
            urlInClipboard = "https://";
        }
        new MaterialDialog.Builder(mContext)
                .content("请输入测试地址")
                .inputRange(12, 2000)
                .inputType(InputType.TYPE_TEXT_VARIATION_URI)
                .input("you test url", urlInClipboard, new MaterialDialog.InputCallback() {
                    // Left empty: the text is read from the dialog's input field in
                    // handleDialogAction when a button is pressed.
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                    }
                })
                .positiveText("跳转")
                .negativeText("清空")
                .onAny((dialog, which) -> handleDialogAction(dialog, which))
                .show();
    }

    /**
     * Receives every button press through onAny; only the positive button loads anything.
     */
    private void handleDialogAction(MaterialDialog dialog, DialogAction which) {
        if (which == DialogAction.POSITIVE) {
            String urlInput = dialog.getInputEditText().getText().toString();
            // An empty field shows a message instead of loading.
            if (!TextUtils.isEmpty(urlInput)) {
                // mUrl is updated to the address actually loaded, including the parameters from
                // DeviceInfo.getParams() merged in by buildUrl.
                mUrl = DeviceInfo.buildUrl(urlInput, DeviceInfo.getParams());
                webView.loadOrignUrl(mUrl);
            } else {
                showMsg("地址不能为空");
            }
        } else if (which == DialogAction.NEGATIVE) {
        }
    }
}
