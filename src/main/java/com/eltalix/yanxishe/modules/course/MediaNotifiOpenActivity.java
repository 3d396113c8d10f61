/*
 * Opens the right screen when the media notification is tapped, then closes itself. The routing
 * happens in the setContentView override, which sets no layout; bindListener and initView are
 * empty. A non-empty route path wins over a class name, and with neither, "/home/default" is
 * opened. finish runs in all three branches.
 */
package com.eltalix.yanxishe.modules.course;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.eltalix.template.AbsBaseActivity;

import router.Router;

/**
 * 点击通知栏后，按路由路径或类名打开目标页面
 */

public class MediaNotifiOpenActivity extends AbsBaseActivity {

    /**
     * Extra keys that MediaNotification.bindClickIntents writes the target class and route path
     * under.
     */
    public static String OpenActivityClassName = "OpenActivityClassName";
    public static String OpenActivityRoutePath = "OpenActivityRoutePath";

    @Override
    protected void bindListener() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setContentView() {
        String className = getIntent().getStringExtra(OpenActivityClassName);
        String routePath = getIntent().getStringExtra(OpenActivityRoutePath);
        Bundle bundle = getIntent().getExtras();

        if (!TextUtils.isEmpty(routePath)) {
            // All incoming extras, including the two routing keys, are passed on to the routed
            // screen.
            Router.getInstance().build(routePath)
                    .with(getIntent().getExtras())
                    .navigation(mContext);
        } else if (className != null) {
            // The class name is resolved inside this app's package. CLEAR_TOP with SINGLE_TOP
            // reuses an existing instance in the task, which gets onNewIntent, and clears the
            // activities above it.
            ComponentName componentName = new ComponentName(mContext, className);
            Intent mainIntent = new Intent();
            mainIntent.setComponent(componentName);
            mainIntent.putExtras(bundle);

            int flagn = Intent.FLAG_ACTIVITY_SINGLE_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP;

            mainIntent.addFlags(flagn);
            startActivity(mainIntent);
        } else {
            Router.getInstance().build("/home/default")
                    .navigation(mContext);
        }

        finish();
    }
}
