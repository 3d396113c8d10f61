/*
 * Base class for the phone-login screens. When the keyboard opens, it scrolls the login form into
 * view. It closes the screen when a LoginFlowEndEvent arrives on the RxBus, and it drives a single
 * toolbar menu item from text that each subclass supplies. Subclasses provide the menu text and
 * click action, the biz type and the phone number. The subscription and the keyboard observer
 * exist only after initView runs, so any subclass that overrides initView must call super first.
 */
package com.eltalix.yanxishe.modules.account2;

import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.account.BaseAuthCodeActivity;
import com.eltalix.yanxishe.modules.account2.event.LoginFlowEndEvent;
import com.eltalix.yanxishe.tools.SoftKeyboardObserver;

import app.event.EventReceiver;
import app.event.RxBus;

public abstract class AbsLoginPhoneActivity extends BaseAuthCodeActivity implements Toolbar.OnMenuItemClickListener, SoftKeyboardObserver.KeyboardCallback {
    private SoftKeyboardObserver keyboardHelper;

    abstract String createMenuText();

    abstract void onMenuClick();

    @Override
    public abstract String getBizType();

    @Override
    public abstract String getPhoneNumber();

    @Override
    protected void initView() {

        // Each screen built on this class subscribes for itself, so a single posted
        // LoginFlowEndEvent finishes every such screen that is still subscribed. The receiver is
        // bound to this activity.
        RxBus.getInstance().eventsOf(LoginFlowEndEvent.class).subscribe(new EventReceiver<LoginFlowEndEvent>() {
            @Override
            public void onEvent(LoginFlowEndEvent loginFlowEndEvent) {
                finish();
            }
        }.bindToActivity(this));

        // The observer watches this window and reports keyboard changes to keyBoardShow and
        // keyBoardHide below.
        keyboardHelper = new SoftKeyboardObserver(getWindow());
        keyboardHelper.setKeyboardCallback(this);
    }

    @Override
    public void keyBoardHide(int i) {

    }

    @Override
    public void keyBoardShow(int i) {
        // Opening the keyboard scrolls the form up so the fields are not hidden behind it.
        showLoginLayout();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar_menu_account_create, menu);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        onMenuClick();
        // Returning false reports the click as not consumed; the subclass action has already run.
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        String str = createMenuText();

        // When the text is null or empty the item is hidden, as AuthCodeActivity does by returning
        // an empty string. Otherwise the item gets the text as its title and is shown.
        if (TextUtils.isEmpty(str)) {
            menu.findItem(R.id.action_menu).setVisible(false);
        } else {
            menu.findItem(R.id.action_menu).setTitle(str);
            menu.findItem(R.id.action_menu).setVisible(true);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void showLoginLayout() {
        ScrollView loginScrollLayout = (ScrollView) findViewById(R.id.login_scroll_layout);
        LinearLayout loginMainLayout = (LinearLayout) findViewById(R.id.login_main_layout);
        // If a layout lacks either view, this method does nothing.
        if (loginScrollLayout == null || loginMainLayout == null) {
            return;
        }

        int distanceToTop = loginMainLayout.getTop();
        int scrollViewHeight = loginScrollLayout.getHeight();

        // The scroll target is the smaller of the form's top offset and the largest scroll
        // possible, which is the content height minus the viewport height. Example: top 600,
        // content 1500, viewport 1200 gives a maximum of 300, so the view scrolls to 300.
        int maxY = loginScrollLayout.getChildAt(0).getMeasuredHeight();
        loginScrollLayout.smoothScrollTo(0, Math.min(distanceToTop, maxY - scrollViewHeight));

    }

    @Override
    protected int getSceneTag() {
        return 185720;
    }
}
