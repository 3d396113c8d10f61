/*
 * Shows the text as is when it fits within the view's maximum line count; otherwise cuts the last
 * visible line and appends an icon plus a tinted action label. setText stores the full text in
 * fullText and only folds when an expand label is present and the text is non-empty. Folding
 * measures against the view's content width, so before the first layout, or while the width is 0,
 * it waits for a one-shot pre-draw callback. foldText chooses among three outputs: the plain text,
 * the full text followed by the label, or a trimmed prefix followed by the label. Any exception
 * during folding is logged and reported rather than thrown.
 */
package com.eltalix.yanxishe.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;

import com.eltalix.debug.klog.KLogger;
import com.eltalix.yanxishe.common.R;

import android.text.style.ImageSpan;

import util.DensityHelper;
import util.ResourceUtils;

public class FoldTextView extends AppCompatTextView {


    /**
     * Becomes true only in the first pre-draw callback; after that, setText folds at once as long
     * as the width is non-zero.
     */
    private boolean laidOut;
    private boolean hasSuffix;
    private int collapsedLines;
    private CharSequence fullText = "";
    private int tipColor = ResourceUtils.getColor(R.color.LIGHT_Blue_80);

    private String expandText;
    private String actionText;
    private boolean actionShown = false;
    private boolean foldEnabled = true;

    public FoldTextView(Context context) {
        this(context, null);
    }

    public FoldTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The ImageSpan covers indices 0 to 5, exactly the six letters of the placeholder word, so the
     * icon is drawn in their place and the trailing space separates it from the label. The
     * drawable must already have bounds, which appendActionText sets.
     */
    private SpannableStringBuilder buildIconText(Drawable drawable, String text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder("bitmap ");
        ssb.setSpan(new ImageSpan(drawable), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(text);
        return ssb;
    }

    private void appendActionText(SpannableStringBuilder ssb, BufferType type, String action) {
        int actionLen = action.length();
        Drawable drawable = ResourceUtils.getDrawable(R.drawable.svg_ic_fold_btn_bg);
        // ImageSpan draws using the drawable's bounds, so without setBounds the icon would have
        // zero size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ssb.append(buildIconText(drawable, action));
        // Only the last actionLen characters, the label itself, get the tint; the icon and the
        // space keep the default color.
        ssb.setSpan(new ForegroundColorSpan(tipColor),
                ssb.length() - actionLen,
                ssb.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );
        // Calls super so that this class's override does not replace fullText and start another
        // fold.
        super.setText(ssb, type);
    }

    @SuppressLint("RtlGetPadding")
    private void foldText(final BufferType type) {
        if (isInEditMode()) {
            return;
        }
        try {
            // Read on every fold. A value of 0 is treated as no limit by the check below.
            collapsedLines = getMaxLines();
            TextPaint paint = getPaint();
            // Text wraps inside the width minus horizontal padding; this is 0 before layout, which
            // is why setText defers.
            int availWidth = getWidth() - getPaddingLeft() - getPaddingRight();

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(fullText);
            if (hasSuffix) {
                ssb.append(actionText);
            }

            // Measures the text together with any suffix, so the label's own room counts toward
            // the line total.
            int fullTextFoldedLineCount = new StaticLayout(
                    ssb,
                    paint,
                    availWidth,
                    Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(),
                    getLineSpacingExtra(),
                    getIncludeFontPadding()).getLineCount();

            if (collapsedLines == 0 || fullTextFoldedLineCount <= collapsedLines) {
                if (!hasSuffix && !actionShown) {
                    super.setText(fullText, type);
                    return;
                } else {
                    ssb = new SpannableStringBuilder();
                    ssb.append(fullText);
                    appendActionText(ssb, type, actionText);
                    return;
                }
            }

            // Lays out fullText alone to find where line collapsedLines-1 starts and where its
            // visible end is. The visible end excludes trailing whitespace. The layout reports
            // every line, whatever the view's own limit.
            StaticLayout staticLayout = new StaticLayout(
                    fullText,
                    paint,
                    availWidth,
                    Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(),
                    getLineSpacingExtra(),
                    getIncludeFontPadding());

            //在设置了 maxlines后staticLayout的getLineCount仍然返回全部的行数
            int lastLine = staticLayout.getLineStart(collapsedLines - 1);
            int lineEnd = staticLayout.getLineVisibleEnd(collapsedLines - 1);

            // breakText counts how many characters from the start of that line fit in the width of
            // a space plus the expand label. The cut then removes that many plus 2 more from the
            // line's visible end. Example: lineEnd 120 and count 8 give endIndex 110, keeping
            // characters 0 to 109. If endIndex falls below 0, subSequence throws and the catch
            // below leaves the old text in place.
            float width = paint.measureText(" " + expandText);
            int count = paint.breakText(fullText, lastLine, lineEnd, false, width, null);
            int endIndex = lineEnd - (count + 2);

            CharSequence trimDisplayText = fullText.subSequence(0, endIndex);

            ssb = new SpannableStringBuilder();
            ssb.append(trimDisplayText);
            ssb.append(" ");
            // When the full layout is at least as tall as the screen, the label is replaced with a
            // fixed string and actionShown is cleared. Otherwise actionShown is set, which makes
            // later short texts still get a label.
            if (staticLayout.getHeight() >= DensityHelper.getInstance().getScreenHeight(getContext())) {
                actionShown = false;
                actionText = "详情";
                appendActionText(ssb, type, actionText);
            } else {
                actionShown = true;
                appendActionText(ssb, type, actionText);
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLogger.reportError(e);
        }
    }



    @Override
    @SuppressLint("RtlGetPadding")
    public void setText(final CharSequence text, final BufferType type) {
        if (isInEditMode()) {
            super.setText(text, type);
            return;
        }

        // Null is stored as an empty string so foldText never appends null text.
        this.fullText = text == null ? "" : text;
        if (expandText == null
                || TextUtils.isEmpty(expandText.trim())
                || TextUtils.isEmpty(text)) {
            super.setText(text, type);
            return;
        }

        // Each call made before the first pre-draw adds its own listener. Each listener removes
        // itself before folding, so it runs once and uses the type from its own call.
        if (!laidOut || getWidth() == 0) {
            getViewTreeObserver().
                    addOnPreDrawListener(
                            new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    getViewTreeObserver().removeOnPreDrawListener(this);
                                    laidOut = true;
                                    foldText(type);
                                    return true;
                                }
                            });
        } else {
            foldText(type);
        }
    }

    /**
     * Affects only later folds; text already shown keeps its old tint.
     */
    public void setTipColor(int tipColor) {
        this.tipColor = tipColor;
    }
}
