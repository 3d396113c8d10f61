package viewinit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import util.ContextUtils;

/**
 * Set-up contract of custom views. A view calls one entry from its constructors (init or
 * setupView with itself as the group, or its own ViewInitHelper entry); the entry reads attributes,
 * inflates getLayoutId() into the group and then calls the hooks in order: views, data, listeners,
 * ready (see ViewInitHelper). Views without a layout use init(Context). Every method has a default,
 * so a view overrides only the hooks it uses, under whichever of the names below it chose.
 */
public interface FloatMenuContract {

    /**
     * The layout inflated into the view; 0 for none.
     */
    default int getLayoutId() {
        return 0;
    }

    // ----- entries

    default void init(Context context, ViewGroup group) {
        ViewInitHelper.init(this, context, group);
    }

    default void setupView(Context context, ViewGroup group) {
        ViewInitHelper.init(this, context, group);
    }

    /**
     * Entry of views without a layout.
     */
    default void init(Context context) {
        ContextUtils.init(this, context);
    }

    // ----- attribute hooks; attrs is null when the view was built without attributes

    default void initAttrs(Context context, AttributeSet attrs) {
        ViewInitHelper.initAttrs(this, context, attrs);
    }

    default void initAttributes(Context context, AttributeSet attrs) {
        ViewInitHelper.initAttributes(this, context, attrs);
    }

    default void initStyle(Context context, AttributeSet attrs) {
        ViewInitHelper.initStyle(this, context, attrs);
    }

    default void applyAttrs(Context context, AttributeSet attrs) {
        ContextUtils.applyAttrs(this, context, attrs);
    }

    default void parseAttributes(Context context, AttributeSet attrs) {
        ContextUtils.parseAttributes(this, context, attrs);
    }

    // ----- inflate steps (attributes, then layout and hooks)

    default void inflateWithAttrs(Context context, AttributeSet attrs, ViewGroup group) {
        ViewInitHelper.inflateWithAttrs(this, context, attrs, group);
    }

    default void inflateView(Context context, AttributeSet attrs, ViewGroup group) {
        ViewInitHelper.inflateView(this, context, attrs, group);
    }

    default void initAttrsDelegate(Context context, AttributeSet attrs, ViewGroup group) {
        ViewInitHelper.initAttrsDelegate(this, context, attrs, group);
    }

    default void initAttrs(Context context, AttributeSet attrs, ViewGroup group) {
        ViewInitHelper.initAttrs(this, context, attrs, group);
    }

    default void inflateLayout(Context context, ViewGroup group) {
        ViewInitHelper.inflateLayout(this, context, group);
    }

    default void postInflate(Context context, ViewGroup group) {
        ViewInitHelper.postInflate(this, context, group);
    }

    default void initDelegateAfter(Context context, ViewGroup group) {
        ViewInitHelper.initDelegateAfter(this, context, group);
    }

    default void initChildren(Context context, ViewGroup group) {
        ViewInitHelper.initChildren(this, context, group);
    }

    // ----- view hooks

    default void initView(Context context) {
    }

    default void initViews(Context context) {
    }

    default void bindViews(Context context) {
    }

    default void setupList(Context context) {
    }

    default void applyBackground(Context context) {
    }

    // ----- data hooks

    default void initData() {
    }

    default void initExtra() {
    }

    default void initAnimation() {
    }

    default void initHandler() {
    }

    default void onReset() {
    }

    // ----- listener hooks

    default void initListener() {
    }

    default void initListeners() {
    }

    default void bindClickListeners() {
    }

    default void onBindListeners() {
    }

    // ----- ready, attach and detach hooks

    default void onInitComplete() {
    }

    default void onReady() {
    }

    default void onAttach() {
    }

    default void onViewAttached() {
    }

    default void onDetach() {
    }

    default void onViewDetached() {
    }

    /**
     * For the owner to free what the view holds; not called by the set-up.
     */
    default void release() {
    }
}
