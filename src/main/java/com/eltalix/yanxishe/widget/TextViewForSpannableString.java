package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView for text with link spans: a tap on a link goes to the link only, a tap elsewhere on
 * the text goes on to the view's parent (with LinkMovementMethod alone, the view takes every tap).
 */
public class TextViewForSpannableString extends AppCompatTextView {

    public TextViewForSpannableString(Context context) {
        super(context);
    }

    public TextViewForSpannableString(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getMovementMethod() instanceof LinkMovementMethod && getText() instanceof Spannable) {
            boolean handled = getMovementMethod().onTouchEvent(this, (Spannable) getText(), event);
            return handled && hasLinkAt(event);
        }
        return super.onTouchEvent(event);
    }

    private boolean hasLinkAt(MotionEvent event) {
        if (getLayout() == null) {
            return false;
        }
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = getLayout().getLineForVertical(y);
        int offset = getLayout().getOffsetForHorizontal(line, x);
        return ((Spannable) getText()).getSpans(offset, offset, android.text.style.ClickableSpan.class).length > 0;
    }
}
