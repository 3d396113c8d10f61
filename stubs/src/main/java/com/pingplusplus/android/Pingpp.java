// Stand-in for Pingpp, the Ping++ payment SDK's entry point (not served; it hands the charge to a
// payment app and the vendor's service). There is no payment service here, so every payment answers
// unpaid: on the main looper the caller's onActivityResult gets REQUEST_CODE_PAYMENT, RESULT_OK and
// the extras "pay_result" = "fail" and "error_msg". Only a test may make it answer paid, through
// answerNextPaymentPaidForTest().
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 0x5A1;
    private static volatile boolean paidOnceForTest;

    /** Test hook, for tests only: the next createPayment answers "success". */
    public static void answerNextPaymentPaidForTest() {
        paidOnceForTest = true;
    }

    public static void createPayment(Activity activity, String charge) {
        final Intent data = result();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                        int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new IllegalStateException(cause);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot deliver the payment result", e);
            }
        });
    }

    public static void createPayment(Fragment fragment, String charge) {
        final Intent data = result();
        new Handler(Looper.getMainLooper()).post(
                () -> fragment.onActivityResult(REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data));
    }

    private static Intent result() {
        Intent data = new Intent();
        if (paidOnceForTest) {
            paidOnceForTest = false;
            data.putExtra("pay_result", "success");
        } else {
            data.putExtra("pay_result", "fail");
            data.putExtra("error_msg", "no payment service in this build");
        }
        return data;
    }
}
