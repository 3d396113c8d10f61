// Stand-in for TXCloudVideoView of the Tencent LiteAV SDK (left out because it loads native libraries):
// the view video is rendered into. Here it is a plain FrameLayout; nothing renders into it.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onDestroy() {
    }
}
