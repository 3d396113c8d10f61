// Stand-in for the Tencent IM SDK's V2TIMGroupListener (com.tencent.imsdk.v2): group events.
package com.tencent.imsdk.v2;

public abstract class V2TIMGroupListener {
    public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
    }

    public void onGroupRecycled(String groupID, V2TIMGroupMemberInfo opUser) {
    }
}
