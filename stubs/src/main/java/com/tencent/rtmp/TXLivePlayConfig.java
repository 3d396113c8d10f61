// Stand-in for TXLivePlayConfig of the Tencent LiteAV SDK (left out because it loads native libraries):
// reconnect settings of the live player. The stand-in player never loses a connection, so they change nothing.
package com.tencent.rtmp;

public class TXLivePlayConfig {
    public void setConnectRetryCount(int count) {
    }

    public void setConnectRetryInterval(int seconds) {
    }
}
