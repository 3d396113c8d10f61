/*
 * Brightness overlay built on the shared adjust panel. It swaps in the light icon, sets the bar to
 * run from 0 to SCALE and shows whatever level the brightness call reports.
 */
package com.eltalix.yanxishe.modules.course.replay.screen.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.eltalix.yanxishe.medialib.R;
import com.eltalix.yanxishe.tools.DeviceSettings;

/**
 * Description: 调整屏幕亮度
 */
public class AdjustLightView extends AdjustView {

    public AdjustLightView(Context context) {
        super(context);
    }

    public AdjustLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustLightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        super.initViews();

        iconView.setImageResource(R.mipmap.ic_play_light);
        progressBar.setMax(SCALE);
    }

    public void showBrightness(int brightness){
        setVisibility(VISIBLE);
        // The context must be an Activity, or the cast throws. The returned level is multiplied by
        // SCALE and truncated, so 0.375 becomes 37.
        int lightness = (int) (DeviceSettings.adjustBrightness((Activity) context, brightness) * SCALE);

        // A level outside 0..SCALE leaves the bar unchanged, even though the view has already been
        // made visible.
        if(lightness<0||lightness>SCALE)
            return;

        setProgress(lightness);
    }
}
