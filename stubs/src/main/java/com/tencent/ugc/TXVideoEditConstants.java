// Stand-in for TXVideoEditConstants of the Tencent UGC SDK (not served; native code): the result of
// generating a video.
package com.tencent.ugc;

public class TXVideoEditConstants {
    public static final int GENERATE_RESULT_OK = 0;
    public static final int GENERATE_RESULT_FAILED = -1;

    public static class TXGenerateResult {
        public int retCode;
        public String descMsg;
    }
}
