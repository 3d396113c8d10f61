/*
 * An ARouter interceptor that can turn navigation to "/web/default" into showing a half-page web
 * fragment inside the calling activity, when the extras ask for it with is_fragment set to 1.
 * process hands such routes to openAsFragment. openAsFragment returns true only after it has
 * posted a FragmentOpener to the UI thread, and in that case the route is interrupted. Every other
 * case continues normally. FragmentOpener builds the "/web/fragment/halfpage" route with the
 * original extras, gets the fragment from it, and swaps it into the shared container with bottom
 * slide animations and a back stack entry.
 */
package com.eltalix.yanxishe.web.arouter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.eltalix.debug.klog.KLogger;
import com.eltalix.yanxishe.common.R;
import router.Router;

import java.lang.ref.WeakReference;

@Interceptor(name = "web路由特殊处理", priority = 55)
public class WebInterceptor implements IInterceptor {
    /**
     * Container id used both to check that the activity's layout can host the fragment and as the
     * replace target; a layout without it falls back to normal navigation.
     */
    static int containerId = R.id.layout_fragment_container;

    @Override
    public void init(Context context) {

    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // Only this path is examined; every other route passes straight through.
        if (postcard.getPath().equals("/web/default")) {
            Context context = postcard.getContext();
            Bundle extras = postcard.getExtras();
            // A missing key reads as 0, so only an explicit 1 selects fragment mode;
            // is_fragment=2, for example, continues as a normal route.
            int isFragment = extras.getInt("is_fragment", 0);
            KLogger.logVerboseTagged("WebInterceptor","isFragment==" + isFragment);
            if (isFragment == 1) {
                boolean idContinue = openAsFragment(context,postcard);
                if (idContinue) {
                    // Interrupting keeps ARouter from also opening the regular target, since the
                    // page is already being shown as a fragment.
                    callback.onInterrupt(new HandlerException("Fragment路由重定向"));
                    return;
                }
            }
            // Reached when fragment mode was not requested or the context could not host the
            // fragment.
            callback.onContinue(postcard);
        } else {
            callback.onContinue(postcard);
        }
    }

    /**
     * True means the transaction was scheduled, not that it is done; the context must be a
     * FragmentActivity (the application context fails) whose current layout contains containerId.
     */
    private boolean openAsFragment(Context context, Postcard postcard) {
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            if (activity.findViewById(containerId) == null) {
                return false;
            }
            // Interceptors may run off the main thread, so the fragment transaction is posted to
            // the UI thread.
            activity.runOnUiThread(new FragmentOpener(activity, postcard.getExtras()));
            return true;
        }
        return false;
    }

    private static class FragmentOpener implements Runnable {
        WeakReference<FragmentActivity> activityRef;
        Bundle args;

        public FragmentOpener(FragmentActivity activity, Bundle args) {
            activityRef = new WeakReference<>(activity);
            this.args = args;
        }

        @Override
        public void run() {
            // Does nothing if the activity was collected or is finishing, because the weak
            // reference does not keep it alive while the task is queued.
            if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
                FragmentActivity activity = activityRef.get();
                Postcard fragmentPostcard = Router.getInstance().build("/web/fragment/halfpage");
                // For a fragment route, navigation returns the fragment instance, and the
                // forwarded extras become its arguments; null means nothing usable was resolved.
                Fragment fragment = (Fragment) (args != null ? fragmentPostcard.with(args) : fragmentPostcard)
                        .navigation(activity);
                if (fragment != null) {
                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(
                            R.anim.fragment_bottom_in,
                            R.anim.fragment_bottom_out,
                            R.anim.fragment_bottom_in,
                            R.anim.fragment_bottom_out);
                    transaction.replace(containerId, fragment, fragment.getClass().getSimpleName());
                    // Checking first avoids the exception that addToBackStack throws when back
                    // stack use was disallowed; with the entry, back pops this fragment and
                    // restores the previous content.
                    if (transaction.isAddToBackStackAllowed()) {
                        transaction.addToBackStack("BottomSlideFragment");
                    }
                    // Commits even after the activity saved its state, where a plain commit would
                    // throw, at the cost of possibly losing the change on restore.
                    transaction.commitAllowingStateLoss();
                }
            }
        }
    }
}
