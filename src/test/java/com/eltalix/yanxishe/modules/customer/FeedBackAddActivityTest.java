package com.eltalix.yanxishe.modules.customer;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.yanxishe.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.account.impl.AccountManager;
import net.jalrenix.HostRedirect;
import stubs.backend.Backend;
import stubs.backend.MineRoutes;

import static com.eltalix.yanxishe.modules.customer.MeTestSupport.signIn;
import static com.eltalix.yanxishe.modules.customer.MeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A feedback with a picture: the picture uploaded first (the OSS SDK against the backend
 * stand-in), then the text sent with its address; an empty feedback and a failed upload.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedBackAddActivityTest {
    private static final String TEXT = "播放页面偶尔会卡住，希望能修复一下";
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(HostRedirect.PROPERTY, Backend.start());
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().setUser(null, false);
    }

    private FeedBackAddActivity open() {
        return Robolectric.buildActivity(FeedBackAddActivity.class).setup().get();
    }

    private void addPicture(FeedBackAddActivity page) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(app.getCacheDir(), "screen.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        page.findViewById(R.id.layout_feed_add1).performClick();
        ShadowActivity shadow = shadowOf(page);
        ShadowActivity.IntentForResult[] pick = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> (pick[0] = shadow.getNextStartedActivityForResult()) != null);
        shadow.receiveResult(pick[0].intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The picture fills the first place; the second offers to add one more.
        waitUntil(() -> page.findViewById(R.id.image_feed_back_delete1).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_feed_add2).getVisibility());
    }

    @Test
    public void aFeedbackWithAPictureIsSentWithItsAddress() throws Exception {
        signIn("13912346201");
        FeedBackAddActivity page = open();
        ((EditText) page.findViewById(R.id.edit_feed_back)).setText(TEXT);
        assertEquals("17/200", ((TextView) page.findViewById(R.id.tv_feed_back_limit)).getText().toString());
        addPicture(page);
        page.findViewById(R.id.button_feed_back).performClick();

        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && "提交成功".equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString()));
        String kept = MineRoutes.lastFeedback();
        assertTrue(kept, kept.contains("\"feedback_content\":\"" + TEXT + "\""));
        assertTrue(kept, kept.contains("\"feedback_img_list\":[\"" + Backend.url() + "/light-upload/"));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void anEmptyOrShortFeedbackIsNotSent() throws Exception {
        FeedBackAddActivity page = open();
        String before = MineRoutes.lastFeedback();
        page.findViewById(R.id.button_feed_back).performClick();
        waitUntil(() -> app.getString(R.string.person_error_empty_content).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) page.findViewById(R.id.edit_feed_back)).setText("太卡了");
        page.findViewById(R.id.button_feed_back).performClick();
        waitUntil(() -> app.getString(R.string.input_empty_less_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, MineRoutes.lastFeedback());
    }

    @Test
    public void aFailedUploadSendsNothing() throws Exception {
        FeedBackAddActivity page = open();
        String before = MineRoutes.lastFeedback();
        ((EditText) page.findViewById(R.id.edit_feed_back)).setText(TEXT);
        addPicture(page);
        // Not signed in: the server gives no upload configuration.
        page.findViewById(R.id.button_feed_back).performClick();
        waitUntil(() -> app.getString(R.string.feed_upload_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, MineRoutes.lastFeedback());
        assertFalse(page.isFinishing());
    }
}
