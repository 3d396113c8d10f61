package viewinit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The set-up of FloatMenuContract views, and the default bodies of its methods. Entries
 * (init, initLayout, initDelegate; with attributes inflateWithAttrs, inflateView,
 * initAttrsDelegate, initAttrs with a group) run: the attribute hooks, then inflating
 * getLayoutId() into the group, then the hooks. Each hook group is called under all of its names;
 * a view implements one of them, the others are no-ops.
 */
public class ViewInitHelper {

    private ViewInitHelper() {
    }

    // ----- entries

    public static void init(FloatMenuContract view, Context context, ViewGroup group) {
        run(view, context, null, group);
    }

    public static void initLayout(FloatMenuContract view, Context context, ViewGroup group) {
        run(view, context, null, group);
    }

    public static void initDelegate(FloatMenuContract view, Context context, ViewGroup group) {
        run(view, context, null, group);
    }

    public static void inflateWithAttrs(FloatMenuContract view, Context context, AttributeSet attrs, ViewGroup group) {
        run(view, context, attrs, group);
    }

    public static void inflateView(FloatMenuContract view, Context context, AttributeSet attrs, ViewGroup group) {
        run(view, context, attrs, group);
    }

    public static void initAttrsDelegate(FloatMenuContract view, Context context, AttributeSet attrs, ViewGroup group) {
        run(view, context, attrs, group);
    }

    public static void initAttrs(FloatMenuContract view, Context context, AttributeSet attrs, ViewGroup group) {
        run(view, context, attrs, group);
    }

    private static void run(FloatMenuContract view, Context context, AttributeSet attrs, ViewGroup group) {
        view.initAttrs(context, attrs);
        view.initAttributes(context, attrs);
        view.initStyle(context, attrs);
        inflateAndInit(view, context, group);
    }

    // ----- default attribute hooks: by default nothing is read

    public static void initAttrs(FloatMenuContract view, Context context, AttributeSet attrs) {
    }

    public static void initAttributes(FloatMenuContract view, Context context, AttributeSet attrs) {
    }

    public static void initStyle(FloatMenuContract view, Context context, AttributeSet attrs) {
    }

    // ----- default inflate steps: the layout, then the hooks

    public static void inflateLayout(FloatMenuContract view, Context context, ViewGroup group) {
        inflateAndInit(view, context, group);
    }

    public static void postInflate(FloatMenuContract view, Context context, ViewGroup group) {
        inflateAndInit(view, context, group);
    }

    public static void initDelegateAfter(FloatMenuContract view, Context context, ViewGroup group) {
        inflateAndInit(view, context, group);
    }

    public static void initChildren(FloatMenuContract view, Context context, ViewGroup group) {
        inflateAndInit(view, context, group);
    }

    private static void inflateAndInit(FloatMenuContract view, Context context, ViewGroup group) {
        int layoutId = view.getLayoutId();
        if (group != null && layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, group, true);
        }
        runHooks(view, context);
    }

    /**
     * The hooks after the layout: views, data, listeners, ready; and the attach/detach hooks from
     * then on.
     */
    public static void runHooks(FloatMenuContract view, Context context) {
        view.initView(context);
        view.initViews(context);
        view.bindViews(context);
        view.setupList(context);
        view.applyBackground(context);

        view.initData();
        view.initExtra();
        view.initAnimation();
        view.initHandler();
        view.onReset();

        view.initListener();
        view.initListeners();
        view.bindClickListeners();
        view.onBindListeners();

        view.onInitComplete();
        view.onReady();

        if (view instanceof View) {
            ((View) view).addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    view.onAttach();
                    view.onViewAttached();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    view.onDetach();
                    view.onViewDetached();
                }
            });
        }
    }
}
