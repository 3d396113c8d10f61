// Stand-in for ITXVodPlayListener of the Tencent LiteAV SDK (not in the TRTC edition; native code):
// on-demand player events.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
