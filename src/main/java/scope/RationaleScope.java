package scope;

import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;

/**
 * The dialog step of a permission request. Before (or after a plain denial of) the request it
 * explains why the permissions are needed and asks again; after a permanent denial it leads to
 * the app's system settings. Every show method shows the dialog of the step this scope is for.
 */
public class RationaleScope {

    private final ExplainScope explainScope;
    private final ForwardScope forwardScope;

    protected RationaleScope(ExplainScope explainScope) {
        this.explainScope = explainScope;
        this.forwardScope = null;
    }

    protected RationaleScope(ForwardScope forwardScope) {
        this.explainScope = null;
        this.forwardScope = forwardScope;
    }

    private void show(List<String> permissions, String message, String positiveText, String negativeText) {
        if (explainScope != null) {
            explainScope.showRequestReasonDialog(permissions, message, positiveText, negativeText);
        } else {
            forwardScope.showForwardToSettingsDialog(permissions, message, positiveText, negativeText);
        }
    }

    public void showReasonDialog(List<String> permissions, String message, String positiveText, String negativeText) {
        show(permissions, message, positiveText, negativeText);
    }

    public void showSettingsDialog(List<String> permissions, String message, String positiveText, String negativeText) {
        show(permissions, message, positiveText, negativeText);
    }

    public void showRationaleDialog(List<String> permissions, String message, String positiveText, String negativeText) {
        show(permissions, message, positiveText, negativeText);
    }

    public void showRationale(List<String> permissions, String message, String positiveText, String negativeText) {
        show(permissions, message, positiveText, negativeText);
    }
}
