// Stand-in for TRTCStatistics of the Tencent TRTC SDK (left out because it loads native libraries): the
// app only receives it; the stand-in reports no statistics.
package com.tencent.trtc;

public class TRTCStatistics {
}
