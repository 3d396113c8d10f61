package textfilter;

import android.text.InputFilter;

/**
 * Keeps an input to at most max characters.
 */
public class MaxLengthFilter extends InputFilter.LengthFilter {
    public MaxLengthFilter(int max) {
        super(max);
    }
}
