// Stand-in for TXVodPlayConfig of the Tencent LiteAV SDK (not in the TRTC edition; native code): retry
// settings of the on-demand player. The stand-in player never loses a connection, so they change nothing.
package com.tencent.rtmp;

public class TXVodPlayConfig {
    public void setConnectRetryCount(int count) {
    }

    public void setConnectRetryInterval(int seconds) {
    }
}
