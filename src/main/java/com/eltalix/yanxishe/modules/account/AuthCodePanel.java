/*
 * Drives a verification-code button for a phone-number form, moving it through SMS, voice-call and
 * resend states with a 60-second countdown. A click on the status view runs handleStatusAction for
 * the current state, which sends an SMS or voice request and calls changeStatus to switch the view
 * and restart the countdown. AuthCodeRequestCallback then either confirms the state or, on
 * failure, stops the countdown and picks a retry state through resetStatusAfterError, possibly
 * opening a captcha first. Country codes are fetched into countryCodeData and chosen through
 * CountryCodeSelector, whose selection decides the dialling prefix and whether the voice option is
 * shown. createView must run before status changes show anything.
 */
package com.eltalix.yanxishe.modules.account;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.exceptions.ApiException;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.widget.XHDPageLoadingView;
import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.account.entity.ContryCodeModle;
import com.eltalix.yanxishe.modules.account.entity.CountryCodeData;
import com.eltalix.yanxishe.modules.account.entity.post.SendAuthCodePost;
import com.eltalix.yanxishe.modules.account2.entity.net.AuthCodeResult;
import com.eltalix.yanxishe.widget.AudioCodeDialog;

import callback.ResponseCallback;
import callback.RequestCallback;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import api.AuthApi;
import util.AppContextHolder;
import util.CollectionUtils;
import captcha.CaptchaDialog;
import hdcontext.HDContext;
import net.jalrenix.RequestHelper;
import net.jalrenix.ServiceLocator;

public abstract class AuthCodePanel implements IAuthCodeCate {
    /**
     * Static, so every panel writes the same value; showStatus updates it together with
     * currentStatus.
     */
    public static PanelStatus panelStatus = PanelStatus.GET_SMS_AUTH_CODE;
    private PanelStatus currentStatus = PanelStatus.GET_SMS_AUTH_CODE;
    CountryCodeSelector countryCodeSelector;
    /**
     * Subscription for the running countdown; disposed and replaced by startCountdown, onFail and
     * release.
     */
    Disposable countdownDisposable;
    TextView statusView;
    TextView countdownView;
    protected CountryCodeData countryCodeData;
    Context context;
    /**
     * Last successful send result, stored by AuthCodeRequestCallback.onSuccess.
     */
    private AuthCodeResult authCodeResult;

    public AuthCodePanel(Context context) {
        this.context = context;
        // A new panel resets the shared status. Each panel acts on its own status in
        // currentStatus.
        panelStatus = PanelStatus.GET_SMS_AUTH_CODE;
    }

    private AuthApi getAuthApi() {
        return ServiceLocator.getInstance().getService(AuthApi.class);
    }

    private void onStatusClicked(View view) {
        handleStatusAction(currentStatus);
    }

    /**
     * Ticks arrive as 0 to 60. Tick 0 shows "60秒" and tick 59 shows "1秒". Tick 60 ends the
     * subscription and calls resetStatusAfterError(false), so the waiting state falls back to a
     * retry state.
     */
    private void onCountdownTick(Long aLong) throws Exception {
        if (60 == aLong) {
            if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                countdownDisposable.dispose();
            }
            resetStatusAfterError(false);
        } else {
            updateCountdownText(60, (int) (60 - aLong));
        }
    }

    /**
     * Runs before the failure reset in onFail. CaptchaCallback repeats the same send with the
     * captcha ticket once verification passes.
     */
    private void showCaptchaDialog(Throwable throwable, String phone, String bizType, int type) {
        if (throwable instanceof ApiException) {
            int code = ((ApiException) throwable).getErrorCode();
            // These error codes ask for a captcha before the code is sent again
            if (101 == code || 102 == code) {
                new CaptchaDialog((FragmentActivity) context).show(new CaptchaCallback(phone, bizType, type, this));
            }
        }
    }

    /**
     * Stops the countdown and drops the selector with its listener. After this, getFullPhoneNumber
     * and isForeignNumber act as if no country was chosen.
     */
    public void release() {
        if (countdownDisposable != null &&
                !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        if (null != countryCodeSelector) {
            countryCodeSelector.setListener(null);
            countryCodeSelector = null;
        }
    }

    /**
     * Inflates the panel and keeps both text views. Until this runs, showStatus and
     * updateCountdownText return without doing anything.
     */
    public View createView() {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_authcode_pannal, null, false);
        statusView = root.findViewById(R.id.tv_status);
        countdownView = root.findViewById(R.id.tv_time_countdown);
        statusView.setOnClickListener(view -> onStatusClicked(view));
        return root;
    }

    /**
     * Builds the number to send from getPhoneNumber(), which this class does not define. For "+1"
     * and "5551234567", the split gives ["", "1"], so the result is "0015551234567". For "+86" the
     * bare number comes back. A code with no "+", or one that does not parse as a number, also
     * gives the bare number.
     */
    public String getFullPhoneNumber() {
        if (null == countryCodeSelector) {
            return getPhoneNumber();
        }
        if (null == countryCodeSelector.getSelectedCountry()) {
            return getPhoneNumber();
        }
        String countryCodeString = countryCodeSelector.getSelectedCountry().getCountry_code();
        if (!TextUtils.isEmpty(countryCodeString)) {
            String[] split = countryCodeString.split("\\+");
            if (null != split && 2 == split.length) {
                String number = split[1];
                try {
                    int intNumber = Integer.parseInt(number);
                    // Numbers outside +86 get the international "00" prefix
                    if (86 != intNumber) {
                        return "00" + intNumber + getPhoneNumber();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return getPhoneNumber();
    }

    /**
     * Used both right after a send is started and again on success, so the countdown restarts from
     * 60 each time.
     */
    public void changeStatus(PanelStatus panelStatus) {
        showStatus(panelStatus);
        startCountdown();
    }

    /**
     * Compares the exact string "+86". With no selector or no selected country, the number counts
     * as domestic.
     */
    public boolean isForeignNumber() {
        if (null == countryCodeSelector) {
            return false;
        }
        if (null == countryCodeSelector.getSelectedCountry()) {
            return false;
        }
        return !TextUtils.equals(countryCodeSelector.getSelectedCountry().getCountry_code(), "+86");
    }

    /**
     * Maps a waiting state to the retry state the user sees. SMS waiting goes to
     * REPEAT_SMS_AUTH_CODE, and SMS-only waiting goes to GET_SMS_AUTH_CODE_ONLY. Voice waiting
     * goes to GET_SMS_AUTH_CODE_ONLY when showSmsStatus is true, else to REPEAT_PHONE_AUTH_CODE.
     * Any other current state is only logged and the view stays as it is.
     */
    public void resetStatusAfterError(boolean showSmsStatus) {
        if (currentStatus == PanelStatus.WAITING_SMS_CODE_SENDING) {
            showStatus(PanelStatus.REPEAT_SMS_AUTH_CODE);
        } else if (currentStatus == PanelStatus.WAITING_SMS_CODE_SENDING_WITHOUT_PHONE_OPTION) {
            showStatus(PanelStatus.GET_SMS_AUTH_CODE_ONLY);
        } else if (currentStatus == PanelStatus.WAITING_PHONE_CODE_SENDING) {
            PanelStatus s2 = showSmsStatus ? PanelStatus.GET_SMS_AUTH_CODE_ONLY : PanelStatus.REPEAT_PHONE_AUTH_CODE;
            showStatus(s2);
        } else DebugLog.log("panelStatus is error");
    }

    public void updateCountdownText(int totalTime, int countdownTime) {
        if (countdownView == null) return;
        countdownView.setText(countdownTime + "秒");
    }

    /**
     * Returns early if createView has not run, and in that case neither status field changes.
     * countdownView is used without a null check, since createView sets it together with
     * statusView.
     */
    public void showStatus(PanelStatus status) {
        if (statusView == null) return;
        switch (status) {
            case GET_SMS_AUTH_CODE: {
                statusView.setEnabled(true);
                countdownView.setVisibility(View.GONE);
                statusView.setVisibility(View.VISIBLE);
                statusView.setText("获取验证码");
                statusView.setTextColor(AppContextHolder.getInstance().getContext().getResources().getColor(R.color.orange01));
                break;
            }
            case WAITING_SMS_CODE_SENDING_WITHOUT_PHONE_OPTION: {
                statusView.setVisibility(View.GONE);
                statusView.setEnabled(false);
                countdownView.setVisibility(View.VISIBLE);
                countdownView.setText("60s");
                countdownView.setTextColor(AppContextHolder.getInstance().getContext().getResources().getColor(R.color.grey03));
                break;
            }
            case REPEAT_SMS_AUTH_CODE: {
                statusView.setEnabled(true);
                statusView.setText("重发验证码");
                countdownView.setVisibility(View.GONE);
                statusView.setVisibility(View.VISIBLE);
                statusView.setTextColor(AppContextHolder.getInstance().getContext().getResources().getColor(R.color.orange01));
                break;
            }
            case WAITING_SMS_CODE_SENDING: {
                // Foreign numbers get no "未收到?" link. That link is what leads to a voice-code
                // request in handleStatusAction.
                if (isForeignNumber()) {
                    statusView.setVisibility(View.GONE);
                    statusView.setEnabled(false);
                } else {
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setText("未收到?");
                    statusView.setEnabled(true);
                    statusView.setTextColor(AppContextHolder.getInstance().getContext().getResources().getColor(R.color.orange01));
                }
                countdownView.setVisibility(View.VISIBLE);
                countdownView.setText("60s");
                countdownView.setTextColor(AppContextHolder.getInstance().getContext().getResources().getColor(R.color.grey03));
                break;
            }
            // These two states look the same but act differently on click. GET_SMS_AUTH_CODE_ONLY
            // resends by SMS, while REPEAT_PHONE_AUTH_CODE resends by voice.
            case GET_SMS_AUTH_CODE_ONLY:
            case REPEAT_PHONE_AUTH_CODE: {
                statusView.setEnabled(true);
                countdownView.setVisibility(View.GONE);
                statusView.setVisibility(View.VISIBLE);
                statusView.setText("重发验证码");
                statusView.setTextColor(AppContextHolder.getInstance().getContext().getResources().getColor(R.color.orange01));
                break;
            }
            case WAITING_PHONE_CODE_SENDING: {
                countdownView.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.VISIBLE);
                statusView.setText("请接听");
                statusView.setTextColor(AppContextHolder.getInstance().getContext().getResources().getColor(R.color.grey03));
                statusView.setEnabled(false);
                countdownView.setText("60s");
                countdownView.setTextColor(AppContextHolder.getInstance().getContext().getResources().getColor(R.color.grey03));
                break;
            }
        }
        panelStatus = status;
        currentStatus = status;
    }

    /**
     * The state changes only when the send method returns true, meaning the request was actually
     * issued. An empty phone number leaves the state as it is. Clicks in other waiting states do
     * nothing.
     */
    public void handleStatusAction(PanelStatus status) {
        switch (status) {
            case GET_SMS_AUTH_CODE: {
                if (sendSmsCode()) changeStatus(PanelStatus.WAITING_SMS_CODE_SENDING);
                break;
            }
            case GET_SMS_AUTH_CODE_ONLY:
                if (sendSmsCode()) changeStatus(PanelStatus.WAITING_SMS_CODE_SENDING_WITHOUT_PHONE_OPTION);
                break;
            case REPEAT_SMS_AUTH_CODE: {
                if (sendSmsCode()) changeStatus(PanelStatus.WAITING_SMS_CODE_SENDING);
                break;
            }
            case REPEAT_PHONE_AUTH_CODE: {
                if (sendVoiceCode()) changeStatus(PanelStatus.WAITING_PHONE_CODE_SENDING);
                break;
            }
            case WAITING_SMS_CODE_SENDING: {
                requestVoiceCode();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Wraps the callback in layers. It binds to the activity lifecycle when the context is a
     * FragmentActivity, then to the page progress view when the context is an HDContext, and that
     * progress view cannot be cancelled by the user. code_type 0 is SMS and 1 is voice, as handled
     * in AuthCodeRequestCallback.onSuccess.
     */
    public void sendAuthCode(String phoneNum, String bizType, int code_type, String captcha_ticket, String captcha_rand_str) {
        AuthApi authApi = getAuthApi();
        AuthCodeRequestCallback authCodeRequestCallback = new AuthCodeRequestCallback(phoneNum, bizType, code_type);
        RequestCallback callback = authCodeRequestCallback;
        if (context instanceof FragmentActivity) {
            callback = authCodeRequestCallback.bindLifecycle((FragmentActivity) context);
        }
        if (context instanceof HDContext) {
            XHDPageLoadingView progress = (XHDPageLoadingView) ((HDContext) context).getXProgressBar();
            progress.setCancelByUser(false);
            callback = callback.bindProgress(progress);
        }
        RequestHelper.requestWithLoading(authApi.sendAuthCode(new SendAuthCodePost(phoneNum, code_type, captcha_ticket, captcha_rand_str)), callback, true);
    }

    /**
     * Empty hook that onFail calls after the captcha check, for subclasses to override.
     */
    public void onRequestError(Throwable e) {}

    /**
     * The result lands in countryCodeData through CountryCodeFetchCallback. Nothing is kept on
     * failure, so the next dialog request fetches again.
     */
    public void fetchCountryCodes() {
        AuthApi authApi = getAuthApi();
        CountryCodeFetchCallback responseCallback = new CountryCodeFetchCallback();
        ResponseCallback callback = responseCallback;
        if (context instanceof FragmentActivity) {
            callback = callback.bindLifecycle((FragmentActivity) context);
        }
        RequestHelper.request(authApi.getCountryCodes(), callback);
    }

    /**
     * An empty business type throws, but an empty phone number only shows a toast and returns
     * false. Spaces are stripped from the full number before a voice request.
     */
    public boolean sendVoiceCode() {
         String bizType = getBizType();
        if (TextUtils.isEmpty(bizType)) {
            throw new IllegalArgumentException("业务类型 不能是空");
        } else {
             if (TextUtils.isEmpty(getPhoneNumber())) {
                ToastUtils.showShort("手机号不能为空");
                return false;
            }
            else {
                sendAuthCode(getFullPhoneNumber().replace(" ",""), getBizType(), 1, null, null);
                return true;
            }
        }
    }

    /**
     * Same checks as sendVoiceCode, but the full number is sent without removing spaces and code
     * type 0 is used.
     */
    public boolean sendSmsCode() {
         String bizType = getBizType();
        if (TextUtils.isEmpty(bizType)) {
            throw new IllegalArgumentException("业务类型 不能是空");
        } else {
             if (TextUtils.isEmpty(getPhoneNumber())) {
                ToastUtils.showShort("手机号不能为空");
                return false;
            }
            else {
                sendAuthCode(getFullPhoneNumber(), getBizType(), 0, null, null);
                return true;
            }
        }
    }

    /**
     * The listener is used only when the selector is first created, so later calls keep the old
     * listener and only replace the country. The listener is not notified of this choice.
     */
    public void setCountryCode(ContryCodeModle codeModle, CountryCodeCallback listener) {
        if (countryCodeSelector == null) {
            countryCodeSelector = new CountryCodeSelector(listener);
        }
        countryCodeSelector.selectedCountry = codeModle;
    }

    /**
     * Without a loaded country list, this starts a fetch, shows a toast and returns, so the user
     * has to open the dialog again. An existing dialog found by tag is reused and rebound to the
     * current selector and list. The cast to FragmentActivity is reached only when fragmentManager
     * came from one.
     */
    public void showCountryCodeDialog(CountryCodeCallback callback) {
        if (countryCodeData == null || CollectionUtils.isEmpty(countryCodeData.getCountry_list())) {
            fetchCountryCodes();
            ToastUtils.showShort("正在获取国家冠码列表 请稍后重试");
            return;
        }
        if (countryCodeSelector == null) {
            countryCodeSelector = new CountryCodeSelector(callback);
        }
        FragmentManager fragmentManager = null;
        if (context instanceof FragmentActivity) {
            fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        }
        if (fragmentManager == null) return;
        CountryCodeSelecterDialog dialog = (CountryCodeSelecterDialog) fragmentManager.findFragmentByTag("CountryCodeSelecterDialog");
        if (dialog == null) {
            dialog = CountryCodeSelecterDialog.newInstance(countryCodeSelector, countryCodeData.getCountry_list());
        } else {
            dialog.setCountryCodeListener(countryCodeSelector);
            dialog.setCountryCodes(countryCodeData.getCountry_list());
        }
        if (!((FragmentActivity) context).isFinishing() && dialog != null && !dialog.isAdded()) {
            fragmentManager.beginTransaction().add(dialog, "CountryCodeSelecterDialog").commitAllowingStateLoss();
        }
    }

    public void requestVoiceCode() {
        if (sendVoiceCode()) changeStatus(PanelStatus.WAITING_PHONE_CODE_SENDING);
    }

    /**
     * intervalRange(0, 61, 0, 1000 ms) emits 0 through 60 once per second, starting at once. Ticks
     * are handled on the main thread because onCountdownTick updates views. Any earlier countdown
     * is disposed first so two never run together.
     */
    public void startCountdown() {
        if (countdownDisposable != null) {
            if (!countdownDisposable.isDisposed()) countdownDisposable.dispose();
            countdownDisposable = null;
        }
        countdownDisposable = Observable.intervalRange((long) 0, 60 + 1, 0, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onCountdownTick(aLong));
    }

    /**
     * Holds the panel weakly. If the panel has been collected by the time verification ends, the
     * resend is dropped.
     */
    public static class CaptchaCallback implements CaptchaDialog.Callback {
        WeakReference<AuthCodePanel> panelRef;
        String phone;
        String bizType;
        int codeType;

        private CaptchaCallback(String phone, String bizType, int codeType, AuthCodePanel panel) {
            this.phone = phone;
            this.bizType = bizType;
            this.codeType = codeType;
            this.panelRef = new WeakReference<AuthCodePanel>(panel);
        }

        @Override
        public void onVerified(String ticket, String randStr) {
            if (panelRef == null || panelRef.get() == null) return;
            panelRef.get().sendAuthCode(phone, bizType, codeType, ticket, randStr);
        }
    }

    /**
     * Inner class, so it changes the panel's countdown and state directly.
     */
    class AuthCodeRequestCallback extends RequestCallback<AuthCodeResult> {
        String bizType;
        int codeType = 0;
        String phone;

        public AuthCodeRequestCallback(String phone, String bizType, int codeType) {
            this.codeType = codeType;
            this.phone = phone;
            this.bizType = bizType;
        }

        @Override
        public void onFail(int code, Throwable e) {
            showCaptchaDialog(e, phone, bizType, codeType);
            onRequestError(e);
             if (countdownDisposable != null) {
                if (!countdownDisposable.isDisposed()) countdownDisposable.dispose();
                countdownDisposable = null;
            }
             boolean showSmsOption = false;
            if (1 == codeType) {
                 if (e instanceof ApiException) {
                    if (((ApiException) e).getErrorCode() == -2) showSmsOption = true;
                }
            }
            resetStatusAfterError(showSmsOption);
        }

        @Override
        public void onSuccess(int code, AuthCodeResult authCodeResult) {
            AuthCodePanel.this.authCodeResult = authCodeResult;
            onReqAuthCodeSuccess(authCodeResult);
             if (codeType == 0) {
                changeStatus(PanelStatus.WAITING_SMS_CODE_SENDING);
                ToastUtils.showShort("短信验证码发送成功,请注意查收");
            }
            else if (codeType == 1) {
                changeStatus(PanelStatus.WAITING_SMS_CODE_SENDING_WITHOUT_PHONE_OPTION);
                new AudioCodeDialog(context, com.eltalix.yanxishe.login.R.style.HDDialogLogin).show();
            }
        }
    }

    class CountryCodeFetchCallback extends ResponseCallback<CountryCodeData> {

        @Override
        public void onSuccess(int callBackId, CountryCodeData codeData) {
            countryCodeData = codeData;
        }

        @Override
        public void onFail(int id, Throwable throwable) {

        }

    }

    /**
     * Records the chosen country, then forwards the choice to the outside listener, if there is
     * one. release clears that listener.
     */
    class CountryCodeSelector implements CountryCodeCallback {
        ContryCodeModle selectedCountry;
        CountryCodeCallback listener;

        public CountryCodeSelector(CountryCodeCallback listener) {
            this.listener = listener;
        }

        public ContryCodeModle getSelectedCountry() {
            return selectedCountry;
        }

        public void setListener(CountryCodeCallback listener) {
            this.listener = listener;
        }

        @Override
        public void onCountryCodeSelected(ContryCodeModle codeModle) {
            selectedCountry = codeModle;
            if (listener != null) listener.onCountryCodeSelected(codeModle);
        }

    }
}
