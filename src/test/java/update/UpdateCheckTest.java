package update;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.yanxishe.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import net.jalrenix.HostRedirect;
import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check of /updateservice/check against the backend stand-in, whose newest version
 * is 2970 (below 2900 an update is forced), and the download of its package.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private Application app;

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(HostRedirect.PROPERTY, Backend.start());
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private void runningVersion(int versionCode) {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionCode = versionCode;
        info.setLongVersionCode(versionCode);
    }

    /** Checks as the settings screen does, and waits for the answer. */
    private DialogFragment check(FragmentActivity activity, boolean launch) throws InterruptedException {
        ShadowToast.reset();
        UpdateChecker.check(activity, launch, true);
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("updateDialog");
            if (dialog != null || ShadowToast.getLatestToast() != null) {
                return dialog;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void olderVersionIsOfferedTheNewOneAndDownloadsItsPackage() throws Exception {
        runningVersion(2968);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        DialogFragment fragment = check(activity, false);
        assertNotNull(fragment);
        MaterialDialog dialog = (MaterialDialog) fragment.getDialog();
        LinearLayout features = (LinearLayout) dialog.findViewById(R.id.layout_dialog_update_content);
        assertEquals(3, features.getChildCount());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent install = null;
        long end = System.currentTimeMillis() + 10_000;
        while (install == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(app).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(common.StoragePaths.getDownloadDir(), "light_1.6.5.apk");
        assertTrue(apk.length() > 0);
    }

    @Test
    public void newestVersionGetsNoDialog() throws Exception {
        runningVersion(2970);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        assertNull(check(activity, false));
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forcedUpdateCannotBeCancelled() throws Exception {
        runningVersion(2800);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        DialogFragment fragment = check(activity, true);
        assertNotNull(fragment);
        MaterialDialog dialog = (MaterialDialog) fragment.getDialog();
        assertEquals(app.getString(R.string.update_exit), dialog.getActionButton(DialogAction.NEGATIVE).getText().toString());
    }
}
