/*
 * Callbacks that are told when an account is activated, logs in, refreshes its token or logs out.
 */
package app.account.api;

public interface AccountListener {
    void onActivate(AccountInfo session);
    void onLogout();
    void onLogin(AccountInfo session);
    void onTokenRefresh(AccountInfo session);
}
