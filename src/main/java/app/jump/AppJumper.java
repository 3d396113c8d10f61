package app.jump;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.eltalix.astonmartin.ToastUtils;

/**
 * Opens other apps: WeChat, WeChat's scanner, or the app that takes a link.
 */
public class AppJumper {
    public static final AppJumper instance = new AppJumper();

    private static final String WX_PACKAGE = "com.tencent.mm";

    public void openWeChat(Context context) {
        if (!WxMiniProgramHelper.isWxInstalled()) {
            ToastUtils.showShort("微信未安装");
            return;
        }
        WxManager.getInstance().getApi().openWXApp();
    }

    public void openWeChatScan(Context context) {
        if (!WxMiniProgramHelper.isWxInstalled()) {
            ToastUtils.showShort("微信未安装");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setComponent(new ComponentName(WX_PACKAGE, "com.tencent.mm.ui.LauncherUI"));
        intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start(context, intent);
    }

    /**
     * Opens uri in the app that takes it; a toast when no app does.
     */
    public void openApp(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(context, intent);
    }

    private void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            ToastUtils.showShort("未找到可以打开的应用");
        }
    }
}
