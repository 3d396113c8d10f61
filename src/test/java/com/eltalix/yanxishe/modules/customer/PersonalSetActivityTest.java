package com.eltalix.yanxishe.modules.customer;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;

import com.eltalix.yanxishe.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.app.eltalix.imgcrop.ImageCropCoverActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import app.account.impl.AccountManager;
import net.jalrenix.HostRedirect;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.backend.Backend;

import static com.eltalix.yanxishe.modules.customer.MeTestSupport.clickText;
import static com.eltalix.yanxishe.modules.customer.MeTestSupport.signIn;
import static com.eltalix.yanxishe.modules.customer.MeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing the profile: a picked picture cropped square, uploaded to the OSS endpoint (the
 * backend stand-in), then the name, introduction and avatar saved; the name checks and a failed
 * upload.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalSetActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(HostRedirect.PROPERTY, Backend.start());
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().setUser(null, false);
    }

    private PersonalSetActivity open(String userName) throws InterruptedException {
        PersonalSetActivity page = Robolectric.buildActivity(PersonalSetActivity.class).setup().get();
        EditText name = page.findViewById(R.id.edit_personal_set_name);
        waitUntil(() -> userName.equals(name.getText().toString()));
        return page;
    }

    /** Picks a 200x100 picture and crops it with the crop screen. */
    private void pickAvatar(PersonalSetActivity page) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(app.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        page.findViewById(R.id.layout_personal_set_change_avatar).performClick();
        ShadowActivity shadow = shadowOf(page);
        ShadowActivity.IntentForResult[] pick = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> (pick[0] = shadow.getNextStartedActivityForResult()) != null);
        assertEquals(Intent.ACTION_PICK, pick[0].intent.getAction());
        shadow.receiveResult(pick[0].intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        ShadowActivity.IntentForResult[] crop = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> (crop[0] = shadow.getNextStartedActivityForResult()) != null);
        assertEquals("com.eltalix.light.action.IMGCROP", crop[0].intent.getAction());
        Intent cropIntent = new Intent(crop[0].intent).setClass(app, ImageCropCoverActivity.class);
        ImageCropCoverActivity cropper = Robolectric.buildActivity(ImageCropCoverActivity.class, cropIntent).setup().get();
        clickText(cropper, "确定");
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Uri cropped = shadowOf(cropper).getResultIntent().getData();
        Bitmap square;
        try (FileInputStream in = new FileInputStream(cropped.getPath())) {
            square = BitmapFactory.decodeStream(in);
        }
        assertEquals(100, square.getWidth());
        assertEquals(100, square.getHeight());
        shadow.receiveResult(crop[0].intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
    }

    private static JsonObject detailOf(String userId) throws Exception {
        String answer = new OkHttpClient().newCall(new Request.Builder()
                .url(Backend.url() + "/get/user/detail?target_user_id=" + userId).build()).execute().body().string();
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("user_base_info");
    }

    @Test
    public void aCroppedAvatarIsUploadedAndTheProfileSaved() throws Exception {
        String userId = signIn("13912346101");
        PersonalSetActivity page = open("用户6101");
        pickAvatar(page);
        ((EditText) page.findViewById(R.id.edit_personal_set_name)).setText("新名字");
        ((EditText) page.findViewById(R.id.edit_personal_set_bio)).setText("爱读书");
        page.findViewById(R.id.tv_right).performClick();
        waitUntil(page::isFinishing);

        JsonObject user = detailOf(userId);
        assertEquals("新名字", user.get("user_name").getAsString());
        assertEquals("爱读书", user.get("sign_info").getAsString());
        String avatar = user.get("head_img").getAsString();
        assertTrue(avatar, avatar.startsWith(Backend.url() + "/light-upload/"));
        try (Response stored = new OkHttpClient().newCall(new Request.Builder().url(avatar).build()).execute()) {
            byte[] bytes = stored.body().bytes();
            assertEquals(100, BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getWidth());
        }
    }

    @Test
    public void anEmptyOrIllegalNameIsRefused() throws Exception {
        String userId = signIn("13912346102");
        PersonalSetActivity page = open("用户6102");
        EditText name = page.findViewById(R.id.edit_personal_set_name);
        name.setText("");
        page.findViewById(R.id.tv_right).performClick();
        waitUntil(() -> app.getString(R.string.error_empty_name).equals(ShadowToast.getTextOfLatestToast()));
        name.setText("读书\uD83D\uDE00");
        page.findViewById(R.id.tv_right).performClick();
        waitUntil(() -> app.getString(R.string.error_illegal_name).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        assertEquals("用户6102", detailOf(userId).get("user_name").getAsString());
    }

    @Test
    public void aFailedUploadKeepsTheProfile() throws Exception {
        String userId = signIn("13912346103");
        PersonalSetActivity page = open("用户6103");
        pickAvatar(page);
        // Signed out meanwhile: the server gives no upload configuration.
        AccountManager.getInstance().onLogout();
        ((EditText) page.findViewById(R.id.edit_personal_set_name)).setText("别的名字");
        page.findViewById(R.id.tv_right).performClick();
        waitUntil(() -> app.getString(R.string.error_avatar_upload).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        assertEquals("用户6103", detailOf(userId).get("user_name").getAsString());
    }
}
