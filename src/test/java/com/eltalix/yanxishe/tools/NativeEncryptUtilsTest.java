package com.eltalix.yanxishe.tools;

import android.app.Application;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.jalrenix.HostRedirect;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.backend.Backend;
import util.AppContextHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Play urls are signed for the user who plays them (the replay and live details do it for each
 * clarity); the media server serves a signed url and refuses one signed for nobody or altered.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeEncryptUtilsTest {
    private static final String URL = "https://media.example/replay/c101/hd.mp3";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(HostRedirect.PROPERTY, Backend.start());
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().setApplication(app);
    }

    private static Response fetch(String url) throws Exception {
        Request request = new Request.Builder().url(HostRedirect.redirect(url))
                .header(HostRedirect.ORIGINAL_HOST_HEADER, "media.example").build();
        return new OkHttpClient().newCall(request).execute();
    }

    @Test
    public void signedUrlIsServedToItsUser() throws Exception {
        String signed = NativeEncryptUtils.encryptParam(URL, "1001");
        assertTrue(signed.startsWith(URL + "?auth_key="));
        try (Response response = fetch(signed)) {
            assertEquals("audio/mpeg", response.header("Content-Type"));
            byte[] bytes = response.body().bytes();
            assertEquals(0xFF, bytes[0] & 0xFF);
        }
    }

    @Test
    public void unsignedOrAlteredUrlsAreRefused() throws Exception {
        try (Response response = fetch(URL)) {
            assertTrue(response.body().string().contains("\"code\":403"));
        }
        String signedForOther = NativeEncryptUtils.encryptParam("https://media.example/replay/c101/sd.mp3", "1001");
        String moved = signedForOther.replace("/sd.mp3", "/hd.mp3");
        try (Response response = fetch(moved)) {
            assertTrue(response.body().string().contains("\"code\":403"));
        }
        String unknownUser = NativeEncryptUtils.encryptParam(URL, "9999");
        try (Response response = fetch(unknownUser)) {
            assertNotEquals("audio/mpeg", response.header("Content-Type"));
        }
    }

    @Test
    public void missingUrlGivesNoUrl() {
        assertNull(NativeEncryptUtils.encryptParam(null, "1001"));
    }
}
