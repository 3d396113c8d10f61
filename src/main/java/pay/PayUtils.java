/*
 * Starts Ping++ payments and reads their results, reporting every failure to KLogger under code
 * "1103". startPayment checks the host object, the Ping++ charge info and the channel before
 * calling Pingpp.createPayment. The host's onActivityResult values then go to parsePayResult.
 */
package pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.eltalix.debug.klog.KLogger;
import com.pingplusplus.android.Pingpp;

public class PayUtils {


    /**
     * Returns null unless the request code is Pingpp.REQUEST_CODE_PAYMENT, the result is RESULT_OK
     * and extras exist; otherwise it returns the "pay_result" string, which can be a non-"success"
     * value that has already been logged. A foreign request code returns null with no report.
     */
    public static String parsePayResult(int requestCode, int resultCode, Intent data) {
        String result = null;
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null || data.getExtras() == null) {
                    KLogger.reportError("1103", "支付失败", "数据异常data或者extra为空");
                } else {
                    result = data.getExtras()
                            .getString("pay_result");
                    String error_msg = data.getExtras()
                            .getString("error_msg");
                    if (!"success".equals(result)) {
                        KLogger.reportError("1103", "支付失败", "失败信息" + result + error_msg);
                    }
                }
            } else {
                KLogger.reportError("1103", "支付失败", "RESULT_NOTOK" + requestCode);
            }
        }
        return result;
    }

    /**
     * activity is an Object so either an Activity or a Fragment can start the payment. The checks
     * run in order: null host, empty charge info, empty channel, channel value. Example:
     * payChannel "upacp" passes the empty check but is then reported as an unknown channel, and no
     * payment starts.
     */
    public static void startPayment(Object activity, String payChannel, String pingppInfo) {
        if (activity == null) {
            KLogger.reportError("1103", "支付行为 activity", " activity 为空");
            return;
        } else {
            String acName = activity.getClass().getSimpleName();
            if (TextUtils.isEmpty(pingppInfo)) {
                KLogger.reportError("1103", "接口返回错误", acName + " 获取pingxx_info为空;payChannel:" + payChannel);
                return;
            }
            if (TextUtils.isEmpty(payChannel)) {
                KLogger.reportError("1103", "支付渠道未知", acName + " payChannel:" + payChannel);
                return;
            }
            if (payChannel.equals("wx") || payChannel.equals("alipay")) {
                // Any host type other than Activity or Fragment is reported and nothing is
                // started.
                if (activity instanceof Activity) {
                    Pingpp.createPayment((Activity) activity, pingppInfo);
                } else if (activity instanceof Fragment) {
                    Pingpp.createPayment((Fragment) activity, pingppInfo);
                } else {
                    KLogger.reportError("1103", "上下文未知", acName + " payChannel:" + payChannel);
                }
            } else {
                KLogger.reportError("1103", "支付渠道未知", acName + " payChannel:" + payChannel);
            }
        }
    }
}
