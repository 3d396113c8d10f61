// Stand-in for TXLiveBase, the live SDK's entry point that checks the app's licence with the
// vendor's licence service (not reachable here). Like a licence service that can't be reached,
// it never accepts a licence: setLicence always answers the listener with a refusal.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TXLiveBase {
    /** The result code of a refused licence. */
    public static final int LICENCE_REFUSED = -1;

    private static final TXLiveBase INSTANCE = new TXLiveBase();
    private static volatile TXLiveBaseListener listener;

    public static TXLiveBase getInstance() {
        return INSTANCE;
    }

    public static void setListener(TXLiveBaseListener l) {
        listener = l;
    }

    public void setLicence(Context context, String url, String key) {
        final TXLiveBaseListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(
                () -> l.onLicenceLoaded(LICENCE_REFUSED, "licence service unreachable"));
    }
}
