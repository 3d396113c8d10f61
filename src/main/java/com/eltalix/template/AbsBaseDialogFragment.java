/*
 * Base for dialog fragments. onCreateView inflates the root and passes it to initView, and
 * onActivityCreated then runs initData, bindData and bindListener in that order. Overridable flags
 * set the window's look: full screen, wrap height, wrap width, gravity, animations and
 * cancel-on-outside-touch. onCreateView and onStart apply them. show adds guards around the normal
 * display, removes this fragment first, and falls back to an add that allows state loss when the
 * manager's state is already saved.
 */
package com.eltalix.template;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltalix.debug.klog.KLogger;

import java.util.Objects;

import util.ReflectionUtils2;
import router.Router;

public abstract class AbsBaseDialogFragment extends DialogFragment {

    /**
     * Holds the context given in onAttach; it is null before attachment.
     */
    protected Context context;
    /**
     * Tag for the log entries written by show.
     */
    private String logTag = "AbsBaseDialogFragment";
    private Destroyable destroyable;

    protected abstract void initData();

    protected abstract void initView(View view);

    protected abstract void bindData();

    protected abstract void bindListener();

    protected abstract View onInflaterRootView(LayoutInflater inflater,
                                               @Nullable ViewGroup container, Bundle savedInstanceState);

    public AbsBaseDialogFragment() {
    }

    public interface Destroyable {
        void onDestroy();
    }

    /**
     * Returns the host activity's router path, or "" when the host is not an AbsBaseActivity or
     * the fragment is detached.
     */
    public String getRouterPath() {
        if (getActivity() != null && getActivity() instanceof AbsBaseActivity) {
            return ((AbsBaseActivity) getActivity()).getRouterPath();
        } else {
            return "";
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after initView, which is called in onCreateView, so these hooks can rely on the
        // views being set up.
        initData();
        bindData();
        bindListener();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens in onCreate, before any view or init hook runs.
        Router.getInstance().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // getDialog is null when the fragment is not shown as a dialog, and then no window setup
        // is done. requestWindowFeature has to run before the dialog's content is set, which is
        // why it sits here.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 0 means "keep the window's default animation"; any other value is used as the window
            // animation style.
            if (getWindowAnimations() != 0) {
                getDialog().getWindow().setWindowAnimations(getWindowAnimations());
            }

            // Any of the three layout modes clears the window background so the inflated layout's
            // own background shows.
            if (isWrapWidth() || isWrapHeight() || isFullScreen()) {
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
            }
        }

        View rootView = onInflaterRootView(inflater, container, savedInstanceState);
        // The subclass must return a view; null throws NullPointerException before initView is
        // reached.
        initView(Objects.requireNonNull(rootView));

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (destroyable!=null){
            destroyable.onDestroy();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The checks run in order, so full screen wins over wrap height, which wins over wrap
        // width. If isWrapHeight and isWrapWidth both return true, the window is MATCH_PARENT wide
        // and WRAP_CONTENT high. When no flag is set, width and height keep their defaults and
        // only gravity and cancel behaviour are applied.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            if (isFullScreen()) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
            } else if (isWrapHeight()) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
            } else if (isWrapWidth()) {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
            }
            params.gravity = getGravity();
            window.setAttributes(params);
            getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        }
    }

    /**
     * Override to return an animation style resource id; 0 leaves the default.
     */
    public int getWindowAnimations() {
        return 0;
    }

    /**
     * 获取dialog的对齐方式
     */
    public int getGravity() {
        return Gravity.CENTER;
    }

    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    public boolean isWrapWidth() {
        return false;
    }

    public boolean isWrapHeight() {
        return false;
    }

    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // show does nothing when there is no manager, when the host activity is finishing or
        // destroyed, or when this dialog is already visible.
        if (manager == null) {
            return;
        }

        Activity activity = getActivity();
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }

        // 避免重复add fragment
        if (this.isVisible()) {
            return;
        }

        // Removes this fragment from the manager before it is re-added, so that super.show does
        // not act on an instance that is still attached. A failure here is only logged, and
        // showing continues.
        try {
            // 针对自己弹窗清理
            manager.beginTransaction()
                    .remove(this)
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            KLogger.logThrowableNamed(logTag, "针对自己弹窗清理异常", e);
        }

        boolean needCommit2 = false;

        try {
            // 提交1
            super.show(manager, tag);
        } catch (Exception e) {
            KLogger.logThrowableNamed(logTag, "commit1弹窗显示异常", e);
            // Only failures caused by saved manager state lead to the second attempt; any other
            // failure ends show after logging.
            needCommit2 = isStateLossError(manager, e);
        }


        if (!needCommit2) {
            return;
        }

        try {
            // 兜底提交2：重置 DialogFragment 的显示标记后，允许状态丢失地添加
            ReflectionUtils2.getInstance().setField(this, "mDismissed", false);
            ReflectionUtils2.getInstance().setField(this, "mShownByMe", true);

            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            // Committing with state loss allowed avoids the exception thrown after
            // onSaveInstanceState.
            ft.commitAllowingStateLoss();
        } catch (Exception e2) {
            KLogger.logThrowableNamed(logTag, "commit2弹窗显示异常", e2);
        }
    }

    /**
     * Returns true in two cases. The first is an IllegalStateException whose message exactly
     * matches the saved-state text. The second is any exception while the manager reports its
     * state as saved. For example, a NullPointerException raised while the state is saved still
     * returns true.
     */
    private boolean isStateLossError(@NonNull FragmentManager manager,
                                    @NonNull Exception e) {
        // Caused by: java.lang.IllegalStateException:
        // Can not perform this action after onSaveInstanceState
        if (e instanceof IllegalStateException
                && TextUtils.equals(e.getMessage(),
                "Can not perform this action after onSaveInstanceState")) {
            return true;
        }

        // 状态错误问题
        if (manager.isStateSaved()) {
            return true;
        }
        return false;
    }
}
