package share;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.eltalix.yanxishe.modules.share.dialog.AbsBaseShareDialog;
import com.eltalix.yanxishe.modules.share.dialog.HDShareAppointDialog;
import com.eltalix.yanxishe.modules.share.entity.BaseShare;

import org.json.JSONObject;

/**
 * Opens the share sheet (the platforms: WeChat chat, moments, saving a picture) for a web page or
 * an image.
 */
public class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    /**
     * The sheet for a web page; without a title the page's address is shared as an image.
     */
    public void share(Activity activity, BaseShare share, AbsBaseShareDialog.ShareResultListener listener) {
        HDShareAppointDialog dialog = HDShareAppointDialog.newInstance(null, false, false);
        dialog.setShareInfo(share);
        show(activity, dialog, listener);
    }

    /**
     * The sheet for an image; eventJson goes with the share's tracking events, onlyPreviewBitmap
     * shows the image above the platforms.
     */
    public void shareImage(Activity activity, String imageUrl, JSONObject eventJson, boolean onlyHasWxShare,
            boolean onlyPreviewBitmap, AbsBaseShareDialog.ShareResultListener listener) {
        HDShareAppointDialog dialog = HDShareAppointDialog.newInstance(eventJson, onlyHasWxShare, onlyPreviewBitmap);
        dialog.setImageUrl(imageUrl);
        show(activity, dialog, listener);
    }

    private void show(Activity activity, HDShareAppointDialog dialog, AbsBaseShareDialog.ShareResultListener listener) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        dialog.setShareResultListener(listener);
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), HDShareAppointDialog.class.getSimpleName());
    }
}
