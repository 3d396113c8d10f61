// Stand-in for TXBeautyManager of the Tencent TRTC SDK (left out because it loads native libraries): the
// beauty filter settings. With no camera here there is no picture to filter, so they change nothing.
package com.tencent.liteav.beauty;

public class TXBeautyManager {
    public void setBeautyStyle(int beautyStyle) {
    }

    public void setBeautyLevel(float beautyLevel) {
    }

    public void setWhitenessLevel(float whitenessLevel) {
    }

    public void setRuddyLevel(float ruddyLevel) {
    }
}
