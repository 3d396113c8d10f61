/*
 * Turns a Throwable into ErrorData and turns ErrorData into an inflated empty-state view.
 * toErrorData picks the tip texts and image, and createView feeds those fields into the shared
 * template layout. The single eagerly created instance holds no state beyond a constant tag.
 */
package com.eltalix.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.eltalix.connect.exceptions.ApiException;
import com.eltalix.debug.Config;
import com.eltalix.template.entity.ErrorData;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public class ExceptionViewManager {

    private static final ExceptionViewManager instance = new ExceptionViewManager();

    final String tag = "HDExceptionViewManager";

    private ExceptionViewManager(){};

    /**
     * Only a non-zero image id and non-empty tips override the layout, so zero or empty values
     * leave whatever the template layout shows by default. The padding is applied to the bottom
     * edge of the content container only.
     */
    private View createErrorView(Context context,
                                 final @DrawableRes int drawableResId,
                                 String tipFirst,
                                 String tipSecond,
                                 int paddingBottomPix) {

        View errorView = View.inflate(context, R.layout.template_layout_emplty, null);
        View llRetryRoot = errorView.findViewById(R.id.ll_empty_content);
        llRetryRoot.setPaddingRelative(0, 0, 0, paddingBottomPix);
        errorView.setTag(tag);
        // 设置默认缺省图
        ImageView defaultImg = errorView.findViewById(R.id.neterror_default_img);
        if (drawableResId != 0) {
            defaultImg.setImageResource(drawableResId);
        }
        TextView retryTitle = errorView.findViewById(R.id.loading_retry_title);
        if (!TextUtils.isEmpty(tipFirst)) {
            retryTitle.setText(tipFirst);
        }

        TextView retrySecondTip = errorView.findViewById(R.id.loading_retry_second_tip);
        if (!TextUtils.isEmpty(tipSecond)) {
            retrySecondTip.setText(tipSecond);
        }

        errorView.setVisibility(View.VISIBLE);
        return errorView;
    }

    public static ExceptionViewManager getInstance() {
        return instance;
    }

    /**
     * Passes the ErrorData fields straight through, so a null errorData throws
     * NullPointerException here.
     */
    public View createView(Context context, ErrorData errorData) {
        return createErrorView(context, errorData.getResId(), errorData.getTip(), errorData.getTipSecond(), errorData.getPaddingBottom());
    }

    /**
     * The type checks run in order and the first match wins. ConnectException is a SocketException
     * subclass, so its own branch catches it first, although both branches produce the same
     * result. All five network-type branches yield the same pair of tips and the no-network image.
     */
    public ErrorData toErrorData(Throwable e) {
        String tip;
        String tipSecond;
        int resId;
        if (e instanceof SocketTimeoutException) {
            tip = "页面走到外星去了";
            tipSecond = "稍后再刷新试试呢";
            resId = R.mipmap.template_nonetwork_data_default;
        } else if (e instanceof ConnectException) {
            tip = "页面走到外星去了";
            tipSecond = "稍后再刷新试试呢";
            resId = R.mipmap.template_nonetwork_data_default;
        } else if (e instanceof HttpException) {
            tip = "页面走到外星去了";
            tipSecond = "稍后再刷新试试呢";
            resId = R.mipmap.template_nonetwork_data_default;
        } else if (e instanceof UnknownHostException) {
            tip = "页面走到外星去了";
            tipSecond = "稍后再刷新试试呢";
            resId = R.mipmap.template_nonetwork_data_default;
        } else if (e instanceof SocketException) {
            tip = "页面走到外星去了";
            tipSecond = "稍后再刷新试试呢";
            resId = R.mipmap.template_nonetwork_data_default;
        } else if (e instanceof ApiException) {
            if (!TextUtils.isEmpty(e.getMessage())) {
                tip = e.getMessage();
                resId = R.mipmap.template_ic_page_empty;
            } else {
                tip = "没有您需要的数据";
                resId = R.mipmap.template_ic_page_empty;
            }
            tipSecond = "";
        } else {
            // Any other throwable, including types not listed above, gets the same network-style
            // tips and image whichever way Config.IS_DEV_DEVICE is set.
            if (Config.IS_DEV_DEVICE) {
                tip = "页面走到外星去了";
                tipSecond = "稍后再刷新试试呢";
                resId = R.mipmap.template_nonetwork_data_default;
            } else {
                tip = "页面走到外星去了";
                tipSecond = "稍后再刷新试试呢";
                resId = R.mipmap.template_nonetwork_data_default;
            }
        }
        return new ErrorData(tip, tipSecond, resId);
    }
}
