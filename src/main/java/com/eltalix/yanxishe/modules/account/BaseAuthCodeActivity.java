/*
 * Base screen for pages that request verification codes. It hands every code operation to one
 * AuthCodePanel, created in onCreate and released in onDestroy. Subclasses supply the business
 * type and phone number, and can override onReqAuthCodeSuccess and onReqAuthCodeFail. The panel
 * reads these through the forwarding subclass built in createAuthCodeHelper.
 */
package com.eltalix.yanxishe.modules.account;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.account.entity.ContryCodeModle;
import com.eltalix.yanxishe.modules.account2.entity.net.AuthCodeResult;

/**
 * 验证码相关页面的基类，验证码逻辑委托给 {@link AuthCodePanel}
 */
public abstract class BaseAuthCodeActivity extends AbsBaseActivity implements IAuthCodeCate {

    /**
     * Null until onCreate; every delegate method except onDestroy dereferences it without a check,
     * so none may be called earlier.
     */
    protected AuthCodePanel authCodeHelper = null;

    @Override
    public abstract String getBizType();

    @Override
    public abstract String getPhoneNumber();

    public View getAuthCodeFunPannel() {
        return authCodeHelper.createView();
    }

    public String getPhoneNumberWithCountryCode() {
        return authCodeHelper.getFullPhoneNumber();
    }

    public boolean isForeignPhone() {
        return authCodeHelper.isForeignNumber();
    }

    /**
     * The anonymous panel reads the business type and phone number from the activity on each call.
     * It routes request errors to onReqAuthCodeFail, so overriding that hook is how a subclass
     * reacts to failures. An override must still return an AuthCodePanel, because onCreate casts
     * the result.
     */
    protected IAuthCodeCate createAuthCodeHelper() {
        return new AuthCodePanel(this) {
            @Override
            public String getBizType() {
                return BaseAuthCodeActivity.this.getBizType();
            }

            @Override
            public String getPhoneNumber() {
                return BaseAuthCodeActivity.this.getPhoneNumber();
            }

            @Override
            public void onReqAuthCodeSuccess(AuthCodeResult result) {
                BaseAuthCodeActivity.this.onReqAuthCodeSuccess(result);
            }

            @Override
            public void onRequestError(Throwable throwable) {
                BaseAuthCodeActivity.this.onReqAuthCodeFail(throwable);
            }
        };
    }

    public void onCountDownComplete(boolean isHideCountDown) {
        authCodeHelper.resetStatusAfterError(isHideCountDown);
    }

    public void onCountDownUpdating(int cur, int max) {
        authCodeHelper.updateCountdownText(cur, max);
    }


    @Override
    public void onReqAuthCodeSuccess(AuthCodeResult result) {

    }

    /**
     * Empty by default; receives the throwable the panel reports from onRequestError.
     */
    public void onReqAuthCodeFail(Throwable e) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The panel is created, and country code loading started, before super.onCreate, so it
        // already exists for anything the base class runs during creation.
        authCodeHelper = (AuthCodePanel) createAuthCodeHelper();
        reqCountryCodeData();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so a destroy that follows a failed onCreate does not throw.
        if (authCodeHelper != null) authCodeHelper.release();
    }

    public void onStatusChange(PanelStatus status) {
        authCodeHelper.showStatus(status);
    }

    public void onStatusClick(PanelStatus status) {
        authCodeHelper.handleStatusAction(status);
    }

    public void reqCountryCodeData() {
        authCodeHelper.fetchCountryCodes();
    }

    public boolean reqPhoneAuthCode() {
        return authCodeHelper.sendVoiceCode();
    }

    public boolean reqSMSAuthCode() {
        return authCodeHelper.sendSmsCode();
    }


    public void setDeFaultCountryCode(ContryCodeModle item, CountryCodeCallback callback) {
        authCodeHelper.setCountryCode(item, callback);
    }

    public void showCountryCodeListDialog(CountryCodeCallback callback) {
        authCodeHelper.showCountryCodeDialog(callback);
    }

    public void showVoiceAuthCodeWarnning() {
        authCodeHelper.requestVoiceCode();
    }

    public void startUpCountDonw() {
        authCodeHelper.startCountdown();
    }

}
