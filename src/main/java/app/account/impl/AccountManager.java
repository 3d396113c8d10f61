/*
 * Holds the current account in one lazily built instance and keeps a copy of its basic profile in
 * a LitePal table so the profile survives restarts. setUser and login change the in-memory user,
 * turn that change into a logout or token-refresh event, save the profile and can run the login
 * hook. Each event callback first updates or clears the token store and then passes the same event
 * on to weakly held listeners. Login state comes from the token store, while name, id and avatar
 * come from the in-memory user.
 */
package app.account.impl;

import android.app.Activity;
import android.os.Bundle;

import com.eltalix.debug.klog.KLogger;
import com.eltalix.yanxishe.application.AppLikeManager;
import com.eltalix.yanxishe.database.model.BaseUserInfoModel;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.entity.UserToken;

import app.account.api.AccountInfo;
import app.account.api.AccountListener;
import app.login.LoginHook;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class AccountManager implements AccountListener {
    private static AccountManager instance;

    /**
     * Listeners are held weakly, so registering does not keep them alive. The list stays null
     * until the first addListener, and until then every dispatch returns early.
     */
    private List<WeakReference<AccountListener>> listeners;

    /**
     * Restored from the cached row when the instance is built, and again by getUser whenever it is
     * null.
     */
    private User user;

    /**
     * A null user becomes a logout. Otherwise the stored token is sent again as the session of a
     * refresh event.
     */
    private void refreshLoginState(User userInfo) {
        if (userInfo == null) {
            onLogout();
        } else {
            onTokenRefresh(getToken());
        }
    }

    /**
     * Synchronized so that two threads calling it first cannot each build an instance.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    private AccountManager() {
        loadCachedUser();
    }

    private void loadCachedUser() {
        // Only the first row is read, and saveUser keeps the table at one row at most.
        BaseUserInfoModel infoModel = LitePal.findFirst(BaseUserInfoModel.class);
        if (infoModel != null) {
            this.user = new User();
            this.user.setUserId(infoModel.getUserId());
            this.user.setUserName(infoModel.getUserName());
            this.user.setHeadImg(infoModel.getAvatar());
        }
    }

    private void saveUser(User user) {
        // Deleting every row before saving means the cache only ever holds the latest user, which
        // replaces the one before.
        BaseUserInfoModel.deleteAll();
        BaseUserInfoModel infoModel = new BaseUserInfoModel();
        infoModel.setUserId(user.getUserId());
        infoModel.setUserName(user.getUserName());
        infoModel.setAvatar(user.getHeadImg());
        infoModel.save();
    }

    @Override
    public void onActivate(AccountInfo session) {
        if (session != null) {
            KLogger.logVerboseTagged("AccountManager", "用户激活:UID=" + session.getUserId());
        }
        if (this.listeners == null) {
            return;
        }
        for (WeakReference<AccountListener> listenerWeakReference : listeners) {
            // Empty references and listeners that have already been collected are skipped but stay
            // in the list.
            AccountListener listener = listenerWeakReference != null ? listenerWeakReference.get() : null;
            if (listener != null) {
                listener.onActivate(session);
            }
        }
    }

    @Override
    public void onLogout() {
        // The token and the cached profile are cleared before any listener hears of the logout.
        UserToken.Companion.logout();
        BaseUserInfoModel.deleteAll();
        KLogger.logVerboseTagged("AccountManager", "用户登出");
        if (this.listeners == null) {
            return;
        }
        for (WeakReference<AccountListener> listenerWeakReference : this.listeners) {
            AccountListener listener = listenerWeakReference != null ? listenerWeakReference.get() : null;
            if (listener != null) {
                listener.onLogout();
            }
        }
    }

    @Override
    public void onLogin(AccountInfo session) {
        // The token store is updated first, even when session is null, and only then are listeners
        // told.
        UserToken.Companion.update(session);
        if (session != null && session.getSession() != null) {
            KLogger.logVerboseTagged("AccountManager", "用户登录");
        }
        if (this.listeners == null) {
            return;
        }
        for (WeakReference<AccountListener> listenerWeakReference : this.listeners) {
            AccountListener listener = listenerWeakReference != null ? listenerWeakReference.get() : null;
            if (listener != null) {
                listener.onLogin(session);
            }
        }
    }

    @Override
    public void onTokenRefresh(AccountInfo session) {
        // Works in the same order as onLogin, but listeners receive onTokenRefresh instead.
        UserToken.Companion.update(session);
        if (session != null && session.getSession() != null) {
            KLogger.logVerboseTagged("AccountManager", "用户登录");
        }
        if (this.listeners == null) {
            return;
        }
        for (WeakReference<AccountListener> listenerWeakReference : this.listeners) {
            AccountListener listener = listenerWeakReference != null ? listenerWeakReference.get() : null;
            if (listener != null) {
                listener.onTokenRefresh(session);
            }
        }
    }

    public String getAvatarUrl() {
        // Returns an empty string, not null, when no user is held, and getUserName and getUserId
        // below do the same.
        return user == null ? "" : user.getHeadImg();
    }

    public String getUserName() {
        return user != null ? user.getUserName() : "";
    }

    public UserToken getToken() {
        return UserToken.Companion.get();
    }

    public User getUser() {
        // An example: after setUser(null, false) the logout has deleted the cached rows, so this
        // reload finds nothing and null is still returned.
        if (user == null) {
            loadCachedUser();
        }
        return user;
    }

    public String getUserId() {
        return user != null ? user.getUserId() : "";
    }

    /**
     * 登录状态
     */
    public boolean isLoggedIn() {
        // This depends only on the token store, not on whether a user object is held.
        return getToken() != null;
    }

    /**
     * 登出
     */
    public void logout(Activity context) {
        logoutAndNavigate(context, null);
    }

    /**
     * 登出并交给应用处理后续界面
     */
    public void logoutAndNavigate(Activity context, Bundle bundle) {
        // Local state is cleared and listeners are told before the app-level handler runs, and the
        // bundle is null when called through logout.
        getInstance().onLogout();
        AppLikeManager.getInstance().logoutApp2(context, bundle);
    }

    /**
     * 用用户信息登录
     *
     * @param user 用户信息
     */
    public void login(User user) {
        setUser(user, true);
    }

    public void setUser(User user, boolean isLogin) {
        // The field is set before refreshLoginState so that listeners reacting to the event
        // already see the new user. The profile is saved after that, and LoginHook runs last, even
        // for a null user when isLogin is true.
        this.user = user;
        refreshLoginState(user);
        if (user != null) {
            saveUser(user);
        }
        if (isLogin) {
            LoginHook.onLogin(user);
        }
    }

    public void addListener(AccountListener listener) {
        if (this.listeners == null) {
            this.listeners = new ArrayList<>();
        }
        // Duplicates are found by identity, checked only against live references. A listener whose
        // reference has been cleared can be added again, and a null listener is wrapped but later
        // skipped.
        for (WeakReference<AccountListener> accountListenerWeakReference : this.listeners) {
            if (accountListenerWeakReference != null && accountListenerWeakReference.get() != null) {
                if (listener == accountListenerWeakReference.get()) {
                    return;
                }
            }
        }
        this.listeners.add(new WeakReference<AccountListener>(listener));
    }
}
