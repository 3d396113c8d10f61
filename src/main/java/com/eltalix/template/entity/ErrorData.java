package com.eltalix.template.entity;

/**
 * What the shared empty/error view shows: a title, an optional second line, an image and the
 * bottom padding of its content. ExceptionViewManager builds the view from it.
 */
public class ErrorData {
    private final String tip;
    private final String tipSecond;
    private final int resId;
    private int paddingBottom;

    public ErrorData(String tip, String tipSecond, int resId) {
        this.tip = tip;
        this.tipSecond = tipSecond;
        this.resId = resId;
    }

    public ErrorData(String tip, int resId) {
        this(tip, "", resId);
    }

    public String getTip() {
        return tip;
    }

    public String getTipSecond() {
        return tipSecond;
    }

    public int getResId() {
        return resId;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }
}
