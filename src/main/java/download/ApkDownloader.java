package download;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.tools.EltaLixFileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.event.RxBus;
import app.http.HttpClientManager;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the package of a newer version to a local file, checks it against the MD5 the server
 * gave, and hands it to the system installer. A package already downloaded with the same MD5 is
 * not fetched again. A forced update leaves the app once the installer is open, as the old
 * version may not be used any more.
 */
public class ApkDownloader {
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
    private static final String ACTION_EXIT_APP = "RECEIVER_ACTION_EXIT_APP";

    private final Context context;
    private final String url;
    private final String path;
    private final String md5;
    private final boolean force;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ApkDownloader(Context context, String url, String path, String md5, boolean force) {
        this.context = context.getApplicationContext();
        this.url = url;
        this.path = path;
        this.md5 = md5;
        this.force = force;
    }

    public void start() {
        File file = new File(path);
        if (file.exists() && matchesMd5(file)) {
            install(file);
            return;
        }
        ToastUtils.showShort("正在下载新版本");
        new Thread(() -> {
            boolean done = download(file) && matchesMd5(file);
            mainHandler.post(() -> {
                if (done) {
                    install(file);
                } else {
                    file.delete();
                    ToastUtils.showShort("新版本下载失败，请稍后重试");
                }
            });
        }, "apk-download").start();
    }

    private boolean download(File file) {
        Request request = new Request.Builder().url(url).build();
        try (Response response = HttpClientManager.getInstance().getClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Without an MD5 from the server, any downloaded file is taken.
     */
    private boolean matchesMd5(File file) {
        if (TextUtils.isEmpty(md5)) {
            return file.length() > 0;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return md5.equalsIgnoreCase(hex.toString());
        } catch (IOException | NoSuchAlgorithmException e) {
            return false;
        }
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = EltaLixFileProvider.getUriWithFlags(intent, file, false);
        intent.setDataAndType(uri, APK_MIME_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("无法打开安装程序");
            return;
        }
        if (force) {
            RxBus.getInstance().post(new Intent(ACTION_EXIT_APP));
        }
    }
}
