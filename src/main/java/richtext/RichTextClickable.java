package richtext;

import android.view.View;

/**
 * A part of a rich text that takes clicks.
 */
public interface RichTextClickable {
    interface OnRichTextClickListener {
        void onRichTextClick(View widget, RichTextData data);
    }
}
