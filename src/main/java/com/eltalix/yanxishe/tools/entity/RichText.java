/*
 * A serializable bean that holds the text and styling of one rich-text segment: resource ids for
 * the text color, background color and size, a literal color string, bold, underline and
 * strikethrough flags with their own line-color ids, click data with a listener, an indent, and
 * optional frame and image spans. Every member is a plain getter or setter with no validation. The
 * only exception is setUrlBitmapSpan, which also writes a second field. The class never checks
 * that one field agrees with another; for example, a line-color id is stored even when its flag is
 * false.
 */
package com.eltalix.yanxishe.tools.entity;

import java.io.Serializable;

import richtext.FrameSpan;
import richtext.RichTextData;
import richtext.RichTextClickable;
import richtext.UrlBitmapSpan;

public class RichText implements Serializable {
    private String str;//内容
    /**
     * This id and textColorText below are independent fields, and nothing in this class chooses
     * between them when both are set.
     */
    private int textColorId;//字体颜色Id
    private String textColorText;//字体颜色
    private int textBackgroundColorId;//背景颜色Id
    private int textSizeId;//字体高度Id
    private boolean isBold;//是否加粗
    private boolean isUnderline;//是否加下划线
    private boolean isStrikethrough;//是否加中划线
    /**
     * This id is kept separately from isUnderline. A nonzero id with isUnderline false is stored
     * without any check.
     */
    private int underlineCorlorId;//下划线颜色Id
    private int strikethroughCorlorId;//中划线颜色Id
    private boolean isSpecial;//是否是特殊类型
    private boolean clickable;//是否可点击
    private RichTextData richTextData; //点击bean
    private RichTextClickable.OnRichTextClickListener richTextOnClickListener;//点击器
    private int leadingMargin;//缩进

    /**
     * The frame span and the URL image span are held as given. Neither one changes str, except
     * through setUrlBitmapSpan.
     */
    private FrameSpan mFrameSpan;
    private UrlBitmapSpan mUrlBitmapSpan;

    public FrameSpan getFrameSpan() {
        return mFrameSpan;
    }

    public void setFrameSpan(FrameSpan mFrameSpan) {
        this.mFrameSpan = mFrameSpan;
    }

    public int getLeadingMargin() {
        return leadingMargin;
    }

    public void setLeadingMargin(int leadingMargin) {
        this.leadingMargin = leadingMargin;
    }

    public RichTextData getRichTextData() {
        return richTextData;
    }

    public void setRichTextData(RichTextData richTextData) {
        this.richTextData = richTextData;
    }
    public void setRichTextOnClickListener(RichTextClickable.OnRichTextClickListener richTextOnClickListener) {
        this.richTextOnClickListener = richTextOnClickListener;
    }

    public RichTextClickable.OnRichTextClickListener getRichTextOnClickListener() {
        return richTextOnClickListener;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isSpecial() {
        return isSpecial;
    }

    public void setSpecial(boolean special) {
        isSpecial = special;
    }

    public boolean isStrikethrough() {
        return isStrikethrough;
    }

    public int getUnderlineCorlorId() {
        return underlineCorlorId;
    }

    public int getStrikethroughCorlorId() {
        return strikethroughCorlorId;
    }

    public void setStrikethrough(boolean strikethrough) {
        isStrikethrough = strikethrough;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public int getTextColorId() {
        return textColorId;
    }

    public void setTextColorId(int textColorId) {
        this.textColorId = textColorId;
    }

    public String getTextColorText() {
        return textColorText;
    }

    public void setTextColorText(String textColorText) {
        this.textColorText = textColorText;
    }

    public int getTextBackgroundColorId() {
        return textBackgroundColorId;
    }

    public void setTextBackgroundColorId(int textBackgroundColorId) {
        this.textBackgroundColorId = textBackgroundColorId;
    }

    public int getTextSizeId() {
        return textSizeId;
    }

    public void setTextSizeId(int textSizeId) {
        this.textSizeId = textSizeId;
    }

    public boolean isBold() {
        return isBold;
    }

    public void setBold(boolean bold) {
        isBold = bold;
    }

    public boolean isUnderline() {
        return isUnderline;
    }

    public void setUnderline(boolean underline) {
        isUnderline = underline;
    }

    public void setUnderlineCorlorId(int underlineCorlorId) {
        this.underlineCorlorId = underlineCorlorId;
    }

    public void setStrikethroughCorlorId(int strikethroughCorlorId) {
        this.strikethroughCorlorId = strikethroughCorlorId;
    }

    public UrlBitmapSpan getUrlBitmapSpan() {
        return mUrlBitmapSpan;
    }

    public void setUrlBitmapSpan(UrlBitmapSpan urlBitmapSpan) {
        this.mUrlBitmapSpan = urlBitmapSpan;
        // This replaces any earlier content with one space and discards it. Order matters: a later
        // setStr call overwrites the space, and a setStr call made earlier is lost.
        str = " ";
    }
}
