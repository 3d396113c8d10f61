/*
 * Shows a two-button confirmation dialog that is described entirely by injected route extras, and
 * acts on the button that is tapped. No layout is set; initData gives empty labels their default
 * texts, parses the optional color strings and then shows the dialog. A button tap may navigate to
 * that button's URL and may finish the activity beneath this one, and it always finishes this
 * activity. Cancelling the dialog also finishes the activity, so the activity does not outlive its
 * dialog.
 */
package com.eltalix.yanxishe.arouter;

import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.application.utils.ActivityStackManager;

import router.Router;

@Route(name = "确认弹窗activity", path = DialogRedirectActivity.ROUTER_PATH)
public class DialogRedirectActivity extends AbsBaseActivity {

    public static final String ROUTER_PATH = "/dialog/redirect";

    public static final String LEFT_CLOSE = "left_close";//点击左边按钮，是否关闭，1关闭
    public static final String RIGHT_CLOSE = "right_close";//点击右边按钮，是否关闭，1关闭

    public static final String LEFT_URL = "left_url";
    public static final String RIGHT_URL = "right_url";

    public static final String TIPS_TITLE = "tips_title";// 提示
    public static final String TIPS_MESSAGE = "tips_msg";//消息
    public static final String CONTENT_COLOR = "content_color";//消息颜色
    public static final String LEFT_COLOR = "left_color";//左边颜色
    public static final String RIGHT_COLOR = "right_color";//右边颜色
    public static final String RIGHT_BUTTON_MSG = "right_button";//右边按钮消息
    public static final String LEFT_BUTTON_MSG = "left_button";//左边按钮消息


    @Autowired(name = TIPS_TITLE)
    public String tipsTitle;

    @Autowired(name = TIPS_MESSAGE)
    public String tipsMessage;

    @Autowired(name = CONTENT_COLOR)
    public String contentColor;
    @Autowired(name = LEFT_COLOR)
    public String leftColor;
    @Autowired(name = RIGHT_COLOR)
    public String rightColor;

    @Autowired(name = RIGHT_URL)
    public String rightUrl;
    @Autowired(name = LEFT_URL)
    public String leftUrl;

    @Autowired(name = RIGHT_BUTTON_MSG)
    public String rightButtonMsg;
    @Autowired(name = LEFT_BUTTON_MSG)
    public String leftButtonMsg;

    /**
     * 1 means a left tap also finishes the activity below this one through ActivityStackManager;
     * any other value leaves it open.
     */
    @Autowired(name = LEFT_CLOSE)
    public int leftClose;

    @Autowired(name = RIGHT_CLOSE)
    public int rightClose;


    /**
     * These fallbacks are used when a color extra is missing or cannot be parsed; all three start
     * at the same value.
     */
    private int contentColorValue = -2445193;
    private int leftColorValue = -2445193;
    private int rightColorValue = -2445193;



    @Override
    protected void setContentView() {


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // An empty or missing label is replaced with the default confirm or cancel text.
        if (TextUtils.isEmpty(rightButtonMsg)) {
            rightButtonMsg = "确定";
        }

        if (TextUtils.isEmpty(leftButtonMsg)) {
            leftButtonMsg = "取消";
        }

        // Color.parseColor accepts forms such as "#FF0000" and throws IllegalArgumentException on
        // unknown strings; the exception is caught so that the default color stays.
        if (!TextUtils.isEmpty(contentColor)) {
            try {
                contentColorValue = Color.parseColor(contentColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(leftColor)) {
            try {
                leftColorValue = Color.parseColor(leftColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(rightColor)) {
            try {
                rightColorValue = Color.parseColor(rightColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The dialog is opened from initData because this activity exists only to host it.
        showDialog();

    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void initView() {
    }





    private void showDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext)
                .title(tipsTitle)
                .content(tipsMessage)
                .contentColor(contentColorValue)
                .positiveText(rightButtonMsg)
                .positiveColor(rightColorValue)
                .negativeText(leftButtonMsg)
                .negativeColor(leftColorValue)
                .onAny((dialog, which) -> onDialogAction(dialog, which))
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                });
        // title(tipsTitle) is already set in the chain; this sets it again only when it is
        // non-empty.
        if (!TextUtils.isEmpty(tipsTitle)) {
            builder.title(tipsTitle);
        }
        builder.show();
    }


    /**
     * The right button is the positive action and the left button is the negative one; each branch
     * navigates first, then closes the activity below if its flag is set, then finishes this
     * activity.
     */
    private void onDialogAction(MaterialDialog dialog, DialogAction which) {
        if (which == DialogAction.POSITIVE) {
            if (!TextUtils.isEmpty(rightUrl)){
                Uri uri = Uri.parse(rightUrl);
                Router.getInstance().build(uri).navigation(mContext);
            }
            // At this point this activity is normally the top of the stack, so the second entry
            // from the top is the activity that opened the dialog.
            if (rightClose == 1){
                ActivityStackManager.getInstance().finishPreviousActivity();
            }
            // This activity is finished after a positive tap whatever the close flag says.
            finish();
        } else if (which == DialogAction.NEGATIVE) {
            if (!TextUtils.isEmpty(leftUrl)){
                Uri uri = Uri.parse(leftUrl);
                Router.getInstance().build(uri).navigation(mContext);
            }
            if (leftClose == 1){
                ActivityStackManager.getInstance().finishPreviousActivity();
            }
            finish();
        }


    }
}
