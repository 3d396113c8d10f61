// Stand-in for the Tencent IM SDK's V2TIMOfflinePushInfo (com.tencent.imsdk.v2): push details of a message.
// Nothing is pushed here: the stand-in has no push service.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
    private byte[] ext;

    public byte[] getExt() {
        return ext;
    }

    public void setExt(byte[] ext) {
        this.ext = ext;
    }
}
