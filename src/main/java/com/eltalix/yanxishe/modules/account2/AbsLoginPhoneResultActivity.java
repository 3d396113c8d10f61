/*
 * Adds the step that ends a login. With a non-null token, it goes to the home route and passes
 * itself as the navigation callback. When that navigation arrives, it posts LoginFlowEndEvent so
 * every subscribed login screen finishes. A null token shows an error message and opens the
 * phone-login route instead.
 */
package com.eltalix.yanxishe.modules.account2;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.eltalix.yanxishe.entity.UserToken;
import com.eltalix.yanxishe.modules.account2.event.LoginFlowEndEvent;

import app.event.RxBus;
import router.Router;

public abstract class AbsLoginPhoneResultActivity extends AbsLoginPhoneActivity implements NavigationCallback {
    @Override
    public abstract String getPhoneNumber();
    @Override
    public abstract String getBizType();

    private void notifyLoginFlowEnd() {
        RxBus.getInstance().post(
                new LoginFlowEndEvent()
        );
    }

    @Override
    public void onFound(Postcard postcard) {
    }

    @Override
    public void onLost(Postcard postcard) {
    }

    @Override
    public void onArrival(Postcard postcard) {
        notifyLoginFlowEnd();
    }

    @Override
    public void onInterrupt(Postcard postcard) {
    }

    public void onLoginSucceed(final UserToken userToken) {
        hideKeyboard();
        if (userToken != null) {
            // Passing this as the callback is what routes arrival to onArrival, which then ends
            // the flow.
            Router.getInstance().build("/home/default").navigation(this, this);
        } else {
            showMsg("用户信息获取失败，请重新登录");
            // This navigation has no callback, so no flow-end event is posted and the current
            // screens stay open.
            Router.getInstance().build("/login/phone").navigation(mContext);
        }
    }
}
