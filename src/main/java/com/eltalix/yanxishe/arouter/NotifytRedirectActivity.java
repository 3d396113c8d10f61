package com.eltalix.yanxishe.arouter;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.yanxishe.rxbus.event.PageNotifyEvent;

import java.util.Arrays;

import app.event.RxBus;
import router.Router;

/**
 * The route that tells open pages of an action (NotifyInterceptor does it on the way): name is
 * the action, page_ids the pages (comma separated) it is for. Reached itself, it does the same and
 * closes.
 */
@Route(path = NotifytRedirectActivity.ROUTER_PATH)
public class NotifytRedirectActivity extends Activity {
    public static final String ROUTER_PATH = "/push/global/notify";

    @Autowired(name = "name")
    public String actionName;
    @Autowired(name = "page_ids")
    public String pageIds;
    @Autowired(name = "need_position")
    public int needPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Router.getInstance().inject(this);
        if (pageIds != null) {
            RxBus.getInstance().post(new PageNotifyEvent(actionName, Arrays.asList(pageIds.split(",")), needPosition));
        }
        finish();
    }
}
