/*
 * Text view that shows the seek position over the total length, in white text of size 24, with the
 * current part tinted LIGHT_Blue.
 */
package com.eltalix.yanxishe.modules.course.replay.screen.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.eltalix.yanxishe.medialib.R;

import util.ResourceUtils;
import util.TimeFormatter;

/**
 * Description: 调整快进快退进度视图
 */
public class AdjustProgressView extends AppCompatTextView {
    private Context context;

    public AdjustProgressView(Context context) {
        super(context);
        initView(context);
    }

    public AdjustProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdjustProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setTextSize(24);
        setTextColor(ResourceUtils.getColor(R.color.white));
    }

    /**
     * This call also makes the view visible. If formatTime gives "01:05" and "10:00", the text is
     * "01:05/10:00" and the span covers indices 0 to 5, only the "01:05". The end index comes from
     * the formatted seek string, so the tint stays aligned whatever that string's length.
     */
    public void setProgressText(int max, int seekTime) {
        setVisibility(VISIBLE);

        String seekTimeStr = TimeFormatter.formatTime(seekTime);
        String maxTimeStr = TimeFormatter.formatTime(max);

        String milliText = String.format("%1$s/%2$s", seekTimeStr, maxTimeStr);

        SpannableString spanText = new SpannableString(milliText);
        spanText.setSpan(
                new ForegroundColorSpan(ResourceUtils.getColor(R.color.LIGHT_Blue)),
                0, seekTimeStr.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spanText);
    }
}
