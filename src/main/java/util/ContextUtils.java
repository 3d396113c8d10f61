package util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;

import viewinit.FloatMenuContract;
import viewinit.ViewInitHelper;

/**
 * Finds the Activity behind a (possibly wrapped) Context, e.g. a view's context; and sets up
 * FloatMenuContract views that have no layout of their own (see ViewInitHelper).
 */
public class ContextUtils {

    private ContextUtils() {
    }

    /**
     * The activity the context is or wraps, or null.
     */
    public static Activity getActivity(Context context) {
        Context unwrapped = unwrapContext(context);
        return unwrapped instanceof Activity ? (Activity) unwrapped : null;
    }

    public static Activity findActivity(Context context) {
        return getActivity(context);
    }

    /**
     * Unwraps ContextWrappers until an Activity or a context that wraps nothing else; the context
     * itself if it is no wrapper.
     */
    public static Context unwrapContext(Context context) {
        Context current = context;
        while (!(current instanceof Activity) && current instanceof ContextWrapper) {
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == null || base == current) {
                break;
            }
            current = base;
        }
        return current;
    }

    /**
     * Set-up of a view without a layout: the hooks of ViewInitHelper.
     */
    public static void init(FloatMenuContract view, Context context) {
        ViewInitHelper.runHooks(view, context);
    }

    /**
     * Set-up with attributes: the attribute hooks applyAttrs and parseAttributes, then init.
     */
    public static void initAttrs(FloatMenuContract view, Context context, AttributeSet attrs) {
        view.applyAttrs(context, attrs);
        view.parseAttributes(context, attrs);
        init(view, context);
    }

    /**
     * Set-up through the view's own initAttrs.
     */
    public static void initWithAttrs(FloatMenuContract view, Context context, AttributeSet attrs) {
        view.initAttrs(context, attrs);
    }

    /**
     * Default attribute hook: nothing is read.
     */
    public static void applyAttrs(FloatMenuContract view, Context context, AttributeSet attrs) {
    }

    public static void parseAttributes(FloatMenuContract view, Context context, AttributeSet attrs) {
    }
}
