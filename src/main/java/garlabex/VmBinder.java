/*
 * Links a View that is a BizVm to its host. The constructor unwraps a themed context to reach the
 * host and checks the types. When bindedOn is true, it registers the view with the host through
 * bind. Otherwise it only validates the view, leaving biz and myView null until bind is called.
 */
package garlabex;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * 绑定关系类
 */
public class VmBinder implements BindRelation {
    BizVmHost biz;
    /**
     * 默认是直接绑定的
     */
    private boolean bindedOn = false;
    BizVm myView = null;

    /**
     * 构造器
     * @param bindedOn 是否直接绑定
     */
    public VmBinder(Context con, View view, boolean bindedOn) {
        Context absCon = con;
        // A FragmentActivity is used as given; either ContextThemeWrapper kind is unwrapped a
        // single level only.
        if (con instanceof FragmentActivity) {
        } else if (con instanceof ContextThemeWrapper) {
            absCon = ((ContextThemeWrapper) con).getBaseContext();
        } else if (con instanceof androidx.appcompat.view.ContextThemeWrapper) {
            absCon = ((androidx.appcompat.view.ContextThemeWrapper) con).getBaseContext();
        }
        this.bindedOn = bindedOn;
        if (bindedOn) {
            if (!(absCon instanceof BizVmHost)) {
                throw new IllegalArgumentException("DefaultBindCreatethe activity must implements IbizVmBinder");
            }
            if (!(view instanceof BizVm)) {
                throw new IllegalArgumentException("DefaultBindCreatethe View must implements IbizVm");
            }
            bind(((BizVmHost) absCon), (BizVm) view);
        } else if (!(view instanceof BizVm)) {
            throw new IllegalArgumentException("DefaultBindCreatethe View must implements IbizVm");
        }
    }

    @Override
    public BizVmHost getBizVmHost() {
        // Null until bind runs, e.g. after construction with bindedOn false.
        return biz;
    }

    /**
     * Stores both sides, then calls the host's bindBizVm; calling it again replaces the stored
     * pair.
     */
    public void bind(BizVmHost li, BizVm v) {
        myView = v;
        biz = li;

        li.bindBizVm(v);
    }

    public VmBinder(Context con, View view) {
        this(con, view, true);
    }
}
