/*
 * Base for bottom-sheet dialog fragments whose full height defaults to three quarters of the
 * screen. onCreateDialog builds a CustomHeightBottomSheetDialog from getPeekHeight and
 * getDialogHeight, which subclasses may override. Subclass hooks run in a fixed order:
 * readArguments in onCreate when arguments exist, initView in onCreateView, then initData,
 * onAfterInit and setupListeners in onViewCreated, and onDialogDismissed before the base dismiss
 * handling. show and dismiss log failures instead of throwing, and show retries through reflection
 * when the fragment manager has already saved its state.
 */
package com.eltalix.yanxishe.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.eltalix.debug.klog.KLogger;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBttomSheetDialogFragment;
import com.eltalix.yanxishe.common.R;

import util.AppContextHolder;
import util.DensityHelper;
import util.ReflectionUtils2;

public abstract class BaseBottomSheetDialog extends AbsBttomSheetDialogFragment {
    private final String logTag="BaseBttomSheetDialog";
    private BottomSheetDialog sheetDialog;

    /**
     * Computed once at construction from the app-wide context, then recomputed in onCreate;
     * subclasses may overwrite it before the dialog is created.
     */
    protected int dialogHeight= computeMaxHeight();//底部弹起的bottomSheetDialog的高度
    protected Context hostActivity;

    /**
     * 计算弹窗高度
     * @return 屏幕高度的3/4
     */
    private int computeMaxHeight() {
        // With a 2400-pixel screen this gives (int)(2400 * 0.75) = 1800 pixels.
        return (int) (DensityHelper.getInstance().getScreenHeight(AppContextHolder.getInstance().getContext())*0.75f);//bottomSheet一般显示3/4屏幕
    }

    /**
     * 弹窗销毁
     */
    @Override
    public void dismiss() {
        try {
            // Dismissing with state loss allowed avoids the exception thrown after
            // onSaveInstanceState; any other failure is only logged.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            KLogger.logThrowableNamed(logTag, "弹窗销毁异常", e);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
        dialogHeight = computeMaxHeight();
        if(getArguments()!=null){
            readArguments(getArguments());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without a context the superclass dialog is returned, so the custom peek and window
        // heights are not applied.
        if(getContext()==null) return super.onCreateDialog(savedInstanceState);
        sheetDialog = new CustomHeightBottomSheetDialog(getContext(), R.style.ShareBottomSheetStyle,getPeekHeight(),getDialogHeight());
        return sheetDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutId(), container, false);
        initView(v);
        return v;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        onDialogDismissed();
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        onAfterInit(savedInstanceState);
        setupListeners();
    }

    /**
     *显示弹窗
     */
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        if(fragmentManager==null)    return;
        // The host must be an AbsBaseActivity or this cast throws; a null activity simply skips
        // the finishing and destroyed check.
        AbsBaseActivity activity = (AbsBaseActivity) getActivity();
        if(activity!=null&&(activity.isFinishing()||activity.isDestroyed())) return;
        if(isVisible()) return;
        try {
            // Removes any earlier add of this same instance before showing it again; a failure
            // here is logged and showing continues.
            fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
        } catch (Exception e) {
            KLogger.logThrowableNamed(logTag, "针对自己弹窗清理异常", e);
        }
        boolean ignorValidException = false;
        try {
            super.show(fragmentManager, tag);
        }catch (Exception e){
            KLogger.logThrowableNamed(logTag, "commit1弹窗显示异常", e);
            ignorValidException = isIgnorableShowException(fragmentManager, e);
        }
        // The flag stays false after a normal show and after exceptions that are not state-saved
        // errors, so only the state-saved case reaches the fallback.
        if(!ignorValidException) return;//正常显示或其他异常不处理
        //处理已经保存状态的问题：反射重置显示状态后，用add+commitAllowingStateLoss显示
        try {
            // Sets the private DialogFragment flags that its own show sets before committing; if
            // these field names cannot be found, the exception is logged and the dialog is not
            // shown.
            ReflectionUtils2.getInstance().setFieldValue(this, "mDismissed", false);
            ReflectionUtils2.getInstance().setFieldValue(this, "mShownByMe", true);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }catch (Exception e){
            KLogger.logThrowableNamed(logTag, "commit2弹窗显示异常", e);
        }
    }

    /**
     * 是否是可忽略的异常（状态已保存）
     */
    private boolean isIgnorableShowException(@NonNull FragmentManager fragmentManager, @NonNull Exception e) {
        // Matches the exact state-saved message first, then falls back to asking the manager
        // whether its state is saved.
        if(e instanceof IllegalStateException&&TextUtils.equals(e.getMessage(),"Can not perform this action after onSaveInstanceState")){
            return  true;
        }
        if (fragmentManager.isStateSaved()) {
            return true;
        }
        return false;
    }

    protected int getDialogHeight(){
        return  dialogHeight;
    }

    protected int getPeekHeight() {
        // PEEK_HEIGHT_AUTO is negative, and CustomHeightBottomSheetDialog skips any peek height of
        // zero or less, so by default the behavior's own peek height is kept.
        return BottomSheetBehavior.PEEK_HEIGHT_AUTO;
    }


    /**
     * Dialog内容布局,在子类实现~
     */
    protected abstract  @LayoutRes int getLayoutId();

    /**
     * 读取参数
     */
    protected abstract void readArguments(Bundle arguments);

    /**
     * 初始化View
     */
    protected abstract void initView(View view);

    /**
     * 初始化数据
     */
    protected abstract void initData();


    /**
     * 初始化完成回调
     */
    protected void onAfterInit(@Nullable Bundle savedInstanceState){

    }

    /**
     * 设置事件回调
     */
    protected abstract void setupListeners();

    /**
     *窗口消失回调
     */
    protected abstract void onDialogDismissed();
}
