// Stand-in for TXDeviceManager of the Tencent TRTC SDK (left out because it loads native libraries): the
// app only keeps a reference to it; there are no audio or camera devices to manage here.
package com.tencent.liteav.device;

public class TXDeviceManager {
}
