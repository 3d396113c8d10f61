// Stand-in for TXLiveBaseListener, the live SDK's callback for the licence check (see TXLiveBase).
package com.tencent.rtmp;

public abstract class TXLiveBaseListener {
    public void onLicenceLoaded(int result, String reason) {
    }
}
