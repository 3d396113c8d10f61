// Stand-in for the Tencent IM SDK's V2TIMMessage (com.tencent.imsdk.v2): a message; a custom one carries
// its bytes, description and extension.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_PRIORITY_NORMAL = 2;

    String msgID;
    String text;
    byte[] customData;
    String customDescription;
    byte[] customExtension;
}
