// Stand-in for the Tencent IM SDK's V2TIMUserInfo (com.tencent.imsdk.v2): a message sender.
package com.tencent.imsdk.v2;

public class V2TIMUserInfo {
    String userID;
}
