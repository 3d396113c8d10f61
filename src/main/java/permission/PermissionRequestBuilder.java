package permission;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionMediator;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.PermissionBuilder;

import java.util.List;

import app.request.FailureHandler;
import app.request.SuccessHandler;
import callback.PermissionRationaleListener;
import callback.PermissionResultListener;

/**
 * Runtime permission request over PermissionX:
 * {@code from(activity).permissions(...).onExplain(...).onSettings(...).request(listener)}.
 * The explain step comes when permissions were denied (or, with explainBeforeRequest, before
 * asking), the settings step when they were denied for good. The request starts with
 * request/result/setResultListener.
 */
public class PermissionRequestBuilder {

    private static final String DEFAULT_EXPLAIN_POSITIVE = "确定";
    private static final String DEFAULT_SETTINGS_MESSAGE = "请在设置中开启所需权限";
    private static final String DEFAULT_SETTINGS_POSITIVE = "去设置";
    private static final String DEFAULT_NEGATIVE = "取消";

    public interface ExplainListener {
        void onExplain(SuccessHandler scope, List<String> deniedList);
    }

    public interface SettingsListener {
        void onSettings(FailureHandler scope, List<String> deniedList);
    }

    private final PermissionMediator mediator;
    private String[] permissions = new String[0];
    private boolean explainBeforeRequest;
    private ExplainListener explainListener;
    private SettingsListener settingsListener;

    private PermissionRequestBuilder(PermissionMediator mediator) {
        this.mediator = mediator;
    }

    public static PermissionRequestBuilder from(FragmentActivity activity) {
        return new PermissionRequestBuilder(PermissionX.init(activity));
    }

    public static PermissionRequestBuilder from(Fragment fragment) {
        return new PermissionRequestBuilder(PermissionX.init(fragment));
    }

    public static PermissionRequestBuilder with(FragmentActivity activity) {
        return from(activity);
    }

    public static PermissionRequestBuilder builder(FragmentActivity activity) {
        return from(activity);
    }

    public PermissionRequestBuilder permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequestBuilder onExplain(ExplainListener listener) {
        explainListener = listener;
        return this;
    }

    public PermissionRequestBuilder onSettings(SettingsListener listener) {
        settingsListener = listener;
        return this;
    }

    /**
     * The listener explains the missing permissions at both steps.
     */
    public PermissionRequestBuilder rationale(PermissionRationaleListener listener) {
        explainListener = listener::onRationale;
        settingsListener = listener::onRationale;
        return this;
    }

    public PermissionRequestBuilder onExplainReason(PermissionRationaleListener listener) {
        return rationale(listener);
    }

    public PermissionRequestBuilder setRationaleListener(PermissionRationaleListener listener) {
        return rationale(listener);
    }

    /**
     * Explains the permissions before asking for them, too.
     */
    public PermissionRequestBuilder explainBeforeRequest() {
        explainBeforeRequest = true;
        return this;
    }

    /**
     * The same reason at the explain step; with beforeRequest, also before asking.
     */
    public PermissionRequestBuilder withExplainReason(String reason, boolean beforeRequest) {
        explainBeforeRequest = beforeRequest;
        explainListener = (scope, deniedList) ->
                scope.showReasonDialog(deniedList, reason, DEFAULT_EXPLAIN_POSITIVE, DEFAULT_NEGATIVE);
        return this;
    }

    /**
     * After a permanent denial, offers to open the app's settings.
     */
    public PermissionRequestBuilder enableGuideToSetting() {
        settingsListener = (scope, deniedList) ->
                scope.showSettingsDialog(deniedList, DEFAULT_SETTINGS_MESSAGE, DEFAULT_SETTINGS_POSITIVE, DEFAULT_NEGATIVE);
        return this;
    }

    public void request(PermissionResultListener listener) {
        PermissionBuilder builder = mediator.permissions(permissions);
        if (explainBeforeRequest) {
            builder.explainReasonBeforeRequest();
        }
        if (explainListener != null) {
            ExplainListener explain = explainListener;
            builder.onExplainRequestReason((scope, deniedList) -> explain.onExplain(new SuccessHandler(scope), deniedList));
        }
        if (settingsListener != null) {
            SettingsListener settings = settingsListener;
            builder.onForwardToSettings((scope, deniedList) -> settings.onSettings(new FailureHandler(scope), deniedList));
        }
        builder.request(listener::onResult);
    }

    public void result(PermissionResultListener listener) {
        request(listener);
    }

    public void setResultListener(PermissionResultListener listener) {
        request(listener);
    }
}
