package com.eltalix.yanxishe.editor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;


import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.flow.FlowListActivity;
import com.eltalix.yanxishe.modules.main.colearning.ColearnTestSupport;
import com.eltalix.yanxishe.web.EltalixWebView;
import com.luck.picture.app.eltalix.crop.VideoCropCoverActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.media.MediaMetadataRetriever;

import app.account.impl.AccountManager;
import app.editor.js.EditorJsBridge;
import net.jalrenix.HostRedirect;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import router.Router;
import stubs.backend.Backend;

import static com.eltalix.yanxishe.modules.customer.MeTestSupport.clickText;
import static com.eltalix.yanxishe.modules.customer.MeTestSupport.waitUntil;
import static com.eltalix.yanxishe.modules.main.HomeExpressFragmentTest.rowWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The flow editor: the page's bridge sets up the native toolbar, whose buttons talk back to the
 * page; the page's form is saved when the editor closes. A video's cover picked from its frames
 * and uploaded.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlowEditorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<CourseAppraiseEditorActivity2> controller;
    private CourseAppraiseEditorActivity2 editor;
    private WebView webView;
    private EditorJsBridge bridge;

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(HostRedirect.PROPERTY, Backend.start());
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().setUser(null, false);
    }

    /** Opens the editor on the topic 12's page, as the page registers its callbacks. */
    private void openEditor() throws Exception {
        ColearnTestSupport.signIn("1001");
        Router.getInstance().build("/flow/edit")
                .withString("url", Backend.url() + "/lighth5/flow/publish?topic_id=12").navigation(app);
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        controller = Robolectric.buildActivity(CourseAppraiseEditorActivity2.class, started[0]).setup();
        editor = controller.get();
        webView = page(editor);
        bridge = (EditorJsBridge) shadowOf(webView).getJavascriptInterface("bridge");
        bridge.regEditorCallback("{\"keyboard\":\"onKeyboard\",\"submit\":\"onSubmit\",\"limit\":\"onLimit\"}");
    }

    /** The editor's web page. */
    static WebView page(CourseAppraiseEditorActivity2 editor) {
        EditorFragment2 fragment = (EditorFragment2) editor.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        return (WebView) ((EltalixWebView) fragment.requireView().findViewById(R.id.web_editor)).getObjWebview();
    }

    /** Closes the editor as the user does: it asks the page for its form, the page answers form, and it is saved. */
    public static void closeAnswering(ActivityController<CourseAppraiseEditorActivity2> controller, String form) {
        WebView page = page(controller.get());
        controller.get().findViewById(R.id.tv_editor_back).performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause();
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("__getFlowForm()"));
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue(
                "\"" + Base64.encodeToString(form.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "\"");
        controller.stop().destroy();
    }

    /** What the page was last asked to run. */
    private String lastCall() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void theToolbarTalksToThePageAndTheFormIsSavedOnClosing() throws Exception {
        openEditor();
        bridge.setNavTitle("写表达");
        bridge.setSubmitButton("{\"visible\":\"true\",\"enable\":\"true\",\"text\":\"发布\"}");
        bridge.updateKeyboardStatus("{\"bold\":true}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("写表达", ((TextView) editor.findViewById(R.id.tv_title)).getText().toString());
        TextView submit = editor.findViewById(R.id.btn_submit);
        assertEquals(View.VISIBLE, submit.getVisibility());
        assertEquals("发布", submit.getText().toString());

        // Bold is on (the page said so): a tap turns it off.
        editor.findViewById(R.id.imb_bold).performClick();
        assertEquals("javascript:onKeyboard('{\"keyCode\":\"bold\",\"params\":\"false\"}')", lastCall());
        editor.findViewById(R.id.imb_list_order).performClick();
        assertEquals("javascript:onKeyboard('{\"keyCode\":\"list\",\"params\":\"ordered\"}')", lastCall());
        submit.performClick();
        assertEquals("javascript:onSubmit()", lastCall());

        // Closing asks the page for its form and saves it.
        closeAnswering(controller, "{\"type\":1,\"flow_name\":\"编辑器里写的\",\"topic_id\":12,\"is_open\":1,"
                + "\"items\":[{\"resource_type\":\"Text\",\"text\":\"正文\"}]}");

        android.os.Bundle extras = ColearnTestSupport.extras("source_value", "c2");
        extras.putInt("source_type", 1);
        FlowListActivity list = ColearnTestSupport.open("/live/flowlist", extras);
        waitUntil(() -> rowWith(list.getWindow().getDecorView(), "编辑器里写的") != null);
    }

    /** The url of the event keyCode the page was last told of. */
    private String uploadedUrl(String keyCode, String field) {
        Matcher matcher = Pattern.compile("\"keyCode\":\"" + keyCode + "\".*\"" + field + "\":\"([^\"]+)\"").matcher(lastCall());
        return matcher.find() ? matcher.group(1) : null;
    }

    private static byte[] download(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
    }

    @Test
    public void aVideoCoverIsPickedFromItsFramesAndUploaded() throws Exception {
        File video = new File(app.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24});
        }
        String path = video.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "30000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "180");
        for (long ms = 0; ms <= 30000; ms += 6000) {
            Bitmap frame = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.GREEN);
            ShadowMediaMetadataRetriever.addFrame(path, ms * 1000, frame);
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openEditor();

        bridge.setVideoCover("{\"videoId\":\"v1\",\"videoUrl\":\"" + path + "\"}");
        ShadowActivity shadow = shadowOf(editor);
        ShadowActivity.IntentForResult[] crop = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> (crop[0] = shadow.getNextStartedActivityForResult()) != null);
        assertEquals(VideoCropCoverActivity.class.getName(), crop[0].intent.getComponent().getClassName());

        VideoCropCoverActivity cover = Robolectric.buildActivity(VideoCropCoverActivity.class, crop[0].intent).setup().get();
        waitUntil(() -> {
            try {
                clickText(cover, "完成");
            } catch (AssertionError notYet) {
                return false;
            }
            return cover.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(cover).getResultCode());
        Intent result = shadowOf(cover).getResultIntent();
        assertEquals("v1", result.getStringExtra("video_id"));
        shadow.receiveResult(crop[0].intent, Activity.RESULT_OK, result);

        waitUntil(() -> uploadedUrl("video-cover-success", "cover_img") != null);
        byte[] stored = download(uploadedUrl("video-cover-success", "cover_img"));
        assertNotNull(android.graphics.BitmapFactory.decodeByteArray(stored, 0, stored.length));
    }
}

