// Stand-in for ITXLivePlayListener of the Tencent LiteAV SDK (left out because it loads native
// libraries): live player events.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
