package span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import richtext.RichTextClickable;
import richtext.RichTextData;

/**
 * Makes a part of a rich text clickable: a click hands its data to the listener. The text keeps
 * its own colour and gets no underline.
 */
public class RichTextClickSpan extends ClickableSpan {
    private RichTextClickable.OnRichTextClickListener listener;
    private RichTextData data;

    public void setOnClickListener(RichTextClickable.OnRichTextClickListener listener) {
        this.listener = listener;
    }

    public void setData(RichTextData data) {
        this.data = data;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onRichTextClick(widget, data);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
