// Stand-in for the Tencent IM SDK's V2TIMUserFullInfo (com.tencent.imsdk.v2): the logged-in user's profile.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo extends V2TIMUserInfo {
}
