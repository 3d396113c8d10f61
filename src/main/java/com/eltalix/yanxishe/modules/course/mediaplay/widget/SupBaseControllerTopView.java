package com.eltalix.yanxishe.modules.course.mediaplay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Top bar of a player's controls (back, title, share). A subclass makes its content
 * (createTopView or createContentView) and wires its buttons to onBack and onShare (or onExit for
 * the right button), which reach the page's ControllerTopListener and the controller's
 * TopViewListener. In landscape the bar shows with the controls unless the screen is locked.
 */
public class SupBaseControllerTopView extends FrameLayout {

    /**
     * A page's handler of the top bar's buttons. The defaults let ControllerTopViewHelper see the
     * call first.
     */
    public interface ControllerTopListener {
        default void onBack() {
            ControllerTopViewHelper.defaultFirstCallback(this);
        }

        default void onShare() {
            ControllerTopViewHelper.defaultSecondCallback(this);
        }
    }

    /**
     * The controller the bar belongs to (SupBasePlayController).
     */
    public interface TopViewListener {
        void onBackClick();

        void onShare();
    }

    protected final Context mContext;
    protected View container;
    private ControllerTopListener controllerListener;
    private TopViewListener topViewListener;

    public SupBaseControllerTopView(Context context) {
        this(context, null);
    }

    public SupBaseControllerTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        container = createTopView();
        initListeners();
        bindListeners();
    }

    protected View createTopView() {
        return createContentView();
    }

    protected View createContentView() {
        return null;
    }

    protected void initListeners() {
    }

    protected void bindListeners() {
    }

    public void setControllerListener(ControllerTopListener listener) {
        this.controllerListener = listener;
    }

    public void setControllerListener(TopViewListener listener) {
        this.topViewListener = listener;
    }

    protected void onBack() {
        if (controllerListener != null) {
            controllerListener.onBack();
        }
        if (topViewListener != null) {
            topViewListener.onBackClick();
        }
    }

    protected void onShare() {
        if (controllerListener != null) {
            controllerListener.onShare();
        }
        if (topViewListener != null) {
            topViewListener.onShare();
        }
    }

    protected void onBackClick() {
        onBack();
    }

    protected void onShareClick() {
        onShare();
    }

    /**
     * The bar's right button: the page's share.
     */
    protected void onExit() {
        onShare();
    }

    /**
     * Shows the bar with the controls: in landscape, unless the screen is locked.
     */
    public void updateLayout(boolean isLandscape, boolean isLocked) {
        boolean visible = isLandscape && !isLocked;
        setVisibility(visible ? VISIBLE : GONE);
        onControlsChanged(isLandscape, visible);
        onVisibilityChanged(isLandscape, visible);
    }

    /**
     * The controls were hidden: so is the bar's content.
     */
    public void refreshState(boolean isLandscape, boolean isLocked) {
        hideContainer(isLandscape, isLocked);
        hideTopContent(isLandscape, isLocked);
    }

    protected void hideContainer(boolean isLandscape, boolean isLocked) {
        if (container != null) {
            container.setVisibility(GONE);
        }
    }

    protected void hideTopContent(boolean isLandscape, boolean isLocked) {
    }

    protected void onControlsChanged(boolean isLandscape, boolean visible) {
        if (container != null) {
            container.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    protected void onVisibilityChanged(boolean isLandscape, boolean visible) {
    }
}
