/*
 * Screen where the user enters a four-digit SMS verification code for the phone number passed in
 * on its route. Text typed into the code EditText is split into four digit boxes, and once all
 * four are filled a login request is sent through LoginService. An AuthCodePanel helper runs the
 * send and countdown cycle and reports back through onStatusChange, onCountDownUpdating and
 * onCountDownComplete. These methods update the resend button and store the current state in the
 * static AuthCodePanel.panelStatus. When verification succeeds for biz type "login", the token is
 * recorded, user details are reloaded, and onLoginSucceed takes care of navigation.
 */
package com.eltalix.yanxishe.modules.account2;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.debug.klog.KLogger;
import com.eltalix.template.widget.XHDPageLoadingView;
import com.eltalix.yanxishe.entity.UserToken;
import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.account.AuthCodePanel;
import com.eltalix.yanxishe.modules.account.IAuthCodeCate;
import com.eltalix.yanxishe.modules.account2.entity.net.AuthCodeResult;
import com.eltalix.yanxishe.modules.account2.entity.post.LoginCode;
import com.eltalix.yanxishe.viewmodel.LoginUserInfoViewModel;
import com.eltalix.yanxishe.widget.MsgCodeTextView;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

import app.account.impl.AccountManager;
import api.LoginService;
import app.input.CardNumberFormatter;
import callback.RequestCallback;
import net.jalrenix.RequestHelper;
import net.jalrenix.ServiceLocator;
import util.ActivityUtils;
import util.ResourceUtils;

@Route(path = AuthCodeActivity.ROUTER_PATH)
public class AuthCodeActivity extends AbsLoginPhoneResultActivity implements View.OnClickListener {

    public static final String ROUTER_PATH = "/login/author";

    /**
     * These names are the intent extra keys; the injector reads the same strings as literals, so a
     * renamed key must be changed in both places.
     */
    public static final String PHONE = "phone";
    public static final String PHONE_WITH_COUNTRY = "phone_with_country";
    public static final String BIZ_TYPE = "biz_type";

    TextView sendInfoView;
    MsgCodeTextView codeView1;
    MsgCodeTextView codeView2;
    MsgCodeTextView codeView3;
    MsgCodeTextView codeView4;

    EditText codeInput;

    TextView repeatButton;
    TextView audioCodeButton;

    private ImageView backButton;

    @Autowired(name = PHONE)
    public String phoneNumber;

    @Autowired(name = PHONE_WITH_COUNTRY)
    public String phoneNumberWithCountryCode;

    @Autowired(name = BIZ_TYPE)
    public String bizType;

    private String countryCode;

    LoginService loginService;

    /**
     * Seconds left, as last reported by the panel; the voice-code message shows this value.
     */
    int countdown;

    private String getCode() {
        return codeInput.getText().toString().trim();
    }

    /**
     * A value of -1 marks an empty box. Submission runs on every text change that leaves all four
     * boxes filled, not just the first one.
     */
    private void showCodeDigits(int d1, int d2, int d3, int d4) {
        codeView1.setText(-1 == d1 ? "" : String.valueOf(d1));
        codeView2.setText(-1 == d2 ? "" : String.valueOf(d2));
        codeView3.setText(-1 == d3 ? "" : String.valueOf(d3));
        codeView4.setText(-1 == d4 ? "" : String.valueOf(d4));

        if (-1 != d1
                && -1 != d2
                && -1 != d3
                && -1 != d4) {
            loginAccount();
            KLogger.logEvent("login", "验证码输入完毕 ---> ");
        }
    }

    @Override
    public void reqCountryCodeData() {

    }

    @Override
    protected void bindData() {
        // The country code is read directly from the "country_code" extra, not injected.
        countryCode = getIntent().getStringExtra("country_code");
    }

    @Override
    protected void bindListener() {
        audioCodeButton.setOnClickListener(this);

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The text is parsed as a single int and split into digits by powers of ten. The
                // digit count comes from the string length, so leading zeros survive: "0427"
                // parses to 427, and 427/1000=0, 427/100=4, 27/10=2, 7/1=7 gives 0,4,2,7.
                // Non-numeric text, or text beyond int range, leaves number at 0, so every box
                // shows 0.
                String inputText = editable.toString();
                int number = 0;
                int length = 0;
                if (!TextUtils.isEmpty(inputText)) {
                    length = inputText.length();
                    try {
                        number = Integer.parseInt(inputText);
                    } catch (NumberFormatException ex) {
                        ex.printStackTrace();
                    }
                }

                int[] numbers = new int[length];

                for (int i = 0; i < length; i++) {
                    numbers[i] = (int) (number / Math.pow(10, length - i - 1));
                    number = (int) (number % Math.pow(10, length - i - 1));
                }


                int[] digits = new int[4];

                // Only the first four digits fill boxes; positions with no digit get -1.
                for (int i = 0; i < 4; i++) {
                    if (length > i) {
                        digits[i] = numbers[i];
                    } else {
                        digits[i] = -1;
                    }
                }

                showCodeDigits(
                        digits[0],
                        digits[1],
                        digits[2],
                        digits[3]
                );

            }


        });


        repeatButton.setOnClickListener(this::onAuthCodeRepeatClick);
    }

    @Override
    public String getBizType() {
        return bizType;
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public String getPhoneNumberWithCountryCode() {
        return phoneNumberWithCountryCode;
    }

    @Override
    protected void initData() {
        // loginAccount depends on this service, so initData must run before any code is submitted.
        loginService = ServiceLocator.getInstance().create(LoginService.class);

        sendInfoView.setVisibility(View.VISIBLE);
        String formatPhone = "";
        // A "00" prefix is dropped and the rest is shown unchanged. A leading "86" becomes "86 "
        // followed by the spaced remainder. Any other number gets "86 " placed in front. This
        // field must be non-null, since a missing extra makes startsWith throw.
        if (phoneNumberWithCountryCode.startsWith("00")) {
            formatPhone = phoneNumberWithCountryCode.substring(2);
        } else {
            if (phoneNumberWithCountryCode.startsWith("86")) {

                formatPhone = "86 " + CardNumberFormatter.addSpaces(phoneNumberWithCountryCode.substring(2));
            } else {
                formatPhone = "86 " + CardNumberFormatter.addSpaces(phoneNumberWithCountryCode);
            }
        }

        sendInfoView.setText("短信已发送至 +" + formatPhone);

        // Starts the panel in the SMS-waiting state, which onStatusChange shows as a disabled,
        // counting resend button.
        authCodeHelper.changeStatus(IAuthCodeCate.PanelStatus.WAITING_SMS_CODE_SENDING);
    }

    @Override
    protected void initView() {
        // The super call must come first, because it sets up the flow-end subscription and the
        // keyboard observer.
        super.initView();
        sendInfoView = findViewById(R.id.tv_authcode_sendinfo);
        codeView1 = findViewById(R.id.item_code_iv1);
        codeView2 = findViewById(R.id.item_code_iv2);
        codeView3 = findViewById(R.id.item_code_iv3);
        codeView4 = findViewById(R.id.item_code_iv4);
        codeInput = findViewById(R.id.item_edittext);

        repeatButton = findViewById(R.id.tv_authcode_staus);
        audioCodeButton = findViewById(R.id.tv_audio_code);

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });
    }

    @Override
    protected IAuthCodeCate createAuthCodeHelper() {
        // This panel forwards its getters and callbacks to the activity, so panel logic updates
        // this screen's views.
        return new AuthCodePanel(this) {

            @Override
            public String getBizType() {
                return AuthCodeActivity.this.getBizType();
            }

            @Override
            public String getPhoneNumber() {
                return AuthCodeActivity.this.getPhoneNumber();
            }

            @Override
            public String getFullPhoneNumber() {
                return AuthCodeActivity.this.getPhoneNumberWithCountryCode();
            }

            @Override
            public void resetStatusAfterError(boolean fromInit) {
                AuthCodeActivity.this.onCountDownComplete(fromInit);
            }

            @Override
            public void updateCountdownText(int totalSec, int currentSec) {
                AuthCodeActivity.this.onCountDownUpdating(totalSec, currentSec);
            }

            @Override
            public void onReqAuthCodeSuccess(AuthCodeResult codeResult) {
                AuthCodeActivity.this.onReqAuthCodeSuccess(codeResult);
            }

            @Override
            public void showStatus(IAuthCodeCate.PanelStatus status) {
                AuthCodeActivity.this.onStatusChange(status);
            }
        };

    }

    public void loginAccount() {
        LoginCode login = new LoginCode();
        login.setChannel(ActivityUtils.getChannel());
        // The request sends the number with its country code, not the bare number, together with
        // the trimmed code.
        login.setPhone(this.getPhoneNumberWithCountryCode());
        login.setIdentify_code(getCode());


        Flowable flowable = loginService.login(login);

        XHDPageLoadingView xhdPageLoadingView = (XHDPageLoadingView) getXProgressBar();
        // 取消按钮默认为不可用
        xhdPageLoadingView.setCancelByUser(false);
        // Success and error both come back to VerifyCallback, which is bound to this activity and
        // to the loading view.
        RequestHelper.request(
                flowable,
                new VerifyCallback().bindContext(this).bindLoadingView(xhdPageLoadingView)
                , true
        );
    }

    /**
     * 重新获取验证码
     */
    public void onAuthCodeRepeatClick(View v) {
        // The base class receives the current shared status and decides from it what to resend.
        onStatusClick(AuthCodePanel.panelStatus);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_audio_code) {
            // While the panel is in one of these two waiting states, a voice-code request only
            // shows the seconds remaining. Every other state, WAITING_SMS_CODE_SENDING included,
            // shows the voice-code warning.
            if (AuthCodePanel.panelStatus == IAuthCodeCate.PanelStatus.WAITING_PHONE_CODE_SENDING
                    || AuthCodePanel.panelStatus == IAuthCodeCate.PanelStatus.WAITING_SMS_CODE_SENDING_WITHOUT_PHONE_OPTION) {
                showMsg(countdown + "秒后可以获取语音验证码");
            } else {
                showVoiceAuthCodeWarnning();
            }
        }
    }

    @Override
    public void onCountDownComplete(boolean fromInit) {
        // When a countdown ends, the SMS-waiting state moves to REPEAT_SMS_AUTH_CODE and every
        // other state moves to GET_SMS_AUTH_CODE_ONLY. A state outside the waiting ones is also
        // logged.
        if (AuthCodePanel.panelStatus == IAuthCodeCate.PanelStatus.WAITING_SMS_CODE_SENDING) {
            onStatusChange(IAuthCodeCate.PanelStatus.REPEAT_SMS_AUTH_CODE);
        } else if (AuthCodePanel.panelStatus == IAuthCodeCate.PanelStatus.WAITING_SMS_CODE_SENDING_WITHOUT_PHONE_OPTION) {
            onStatusChange(IAuthCodeCate.PanelStatus.GET_SMS_AUTH_CODE_ONLY);
        } else if (AuthCodePanel.panelStatus == IAuthCodeCate.PanelStatus.WAITING_PHONE_CODE_SENDING) {
            onStatusChange(IAuthCodeCate.PanelStatus.GET_SMS_AUTH_CODE_ONLY);
        } else {
            onStatusChange(IAuthCodeCate.PanelStatus.GET_SMS_AUTH_CODE_ONLY);
            KLogger.logVerbose("panelStatus is error");
        }
    }

    @Override
    public void onCountDownUpdating(int totalSec, int currentSec) {
        // Stored so that onClick can quote the remaining time.
        countdown = currentSec;
        repeatButton.setText("重新发送(" + String.valueOf(currentSec) + "s)");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (codeInput != null) {
            // Returning to the screen puts focus back on the code input, so typing goes straight
            // into it.
            codeInput.requestFocus();
        }

    }

    @Override
    public void onStatusChange(IAuthCodeCate.PanelStatus status) {
        // Waiting states disable the button and grey it out. States that allow a new request
        // enable it and colour it blue.
        switch (status) {
            case WAITING_SMS_CODE_SENDING:
            case WAITING_PHONE_CODE_SENDING:
            case WAITING_SMS_CODE_SENDING_WITHOUT_PHONE_OPTION:
                repeatButton.setEnabled(false);
                repeatButton.setClickable(false);
                // The label reads 60s until the first onCountDownUpdating call replaces it.
                repeatButton.setText("重新发送(60s)");
                repeatButton.setTextColor(Color.parseColor("#999999"));

                break;
            case GET_SMS_AUTH_CODE:
            case GET_SMS_AUTH_CODE_ONLY:
            case REPEAT_SMS_AUTH_CODE:
            case REPEAT_PHONE_AUTH_CODE:
                repeatButton.setEnabled(true);
                repeatButton.setClickable(true);
                repeatButton.setText("重新发送");
                repeatButton.setTextColor(ResourceUtils.getColor(R.color.LIGHT_Blue));
                break;
            default:
                break;
        }
        // The status is written after the button is updated. Because the field is static, every
        // instance and the panel share it, and onClick and onCountDownComplete read it.
        AuthCodePanel.panelStatus = status;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_login_authcode);
    }

    @Override
    String createMenuText() {
        // An empty string hides the toolbar item through the base class's onPrepareOptionsMenu.
        return "";
    }

    @Override
    void onMenuClick() {

    }

    class VerifyCallback extends RequestCallback<UserToken> {
        @Override
        public void onError(int i, Throwable throwable) {
            Map<String, String> params = new HashMap<>();
            params.put("verify_status", "failed");
            params.put("verify_type", TextUtils.isEmpty(getBizType()) ? "" : getBizType());
            if (TextUtils.equals("login", getBizType())) {

            }
        }

        @Override
        public void onSuccess(int i, UserToken userToken) {
            Map<String, String> params = new HashMap<>();
            params.put("verify_status", "succeed");
            params.put("verify_type", TextUtils.isEmpty(getBizType()) ? "" : getBizType());
            // Only biz type "login" continues from here; any other type ends after the params are
            // built.
            if (TextUtils.equals("login", getBizType())) {
                // Order: the token is stored first, then user details are reloaded, and only then
                // does onLoginSucceed navigate away.
                AccountManager.getInstance().onLogin(userToken);

                LoginUserInfoViewModel.Companion.reloadUserDetail();

                onLoginSucceed(userToken);
            }
        }
    }

}
