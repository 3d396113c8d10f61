package net.jalrenix;

import android.os.Looper;

import com.eltalix.college.user.Session;
import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.exceptions.ApiException;
import com.eltalix.debug.Config;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import app.account.api.AccountInfo;
import app.http.HttpClientManager;
import io.reactivex.Flowable;
import net.callback.ResponseCallback2;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import stubs.backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Requests through ServiceLocator and RequestHelper to the backend stand-in, which runs in-process
 * with the app's hosts pointed at it (HostRedirect).
 */
@RunWith(RobolectricTestRunner.class)
public class RequestHelperTest {

    /**
     * The part of the app's light-score summary (LightScoreSummaryNetData) read here.
     */
    static class LightScoreSummaryNetData extends BaseNetData {
        String total_light_score;

        @Override
        public boolean hasMoreData() {
            return false;
        }
    }

    /**
     * The app's light-score summary path, as a Flowable (LightScoreApi has it as a suspend call).
     */
    interface LightSummaryApi {
        @GET("https://api.example/get/light/score/summary")
        Flowable<HttpResult<LightScoreSummaryNetData>> getSummary(@Query("target_user_id") String userId);
    }

    /**
     * Keeps what RequestHelper delivers on the main thread.
     */
    static class Outcome implements ResponseCallback2<LightScoreSummaryNetData> {
        int requestCode = -1;
        LightScoreSummaryNetData data;
        Throwable error;

        @Override
        public void onSuccess(int requestCode, LightScoreSummaryNetData data) {
            this.requestCode = requestCode;
            this.data = data;
        }

        @Override
        public void onFailure(int requestCode, Throwable throwable) {
            this.requestCode = requestCode;
            this.error = throwable;
        }

        Outcome await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10_000;
            while (data == null && error == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(HostRedirect.PROPERTY, Backend.start());
    }

    @After
    public void logOut() {
        ServiceLocator.getAccountListener().onLogout();
    }

    private static LightSummaryApi api() {
        return ServiceLocator.getInstance().create(LightSummaryApi.class);
    }

    @Test
    public void deliversTheSummaryComputedFromStoredFlows() throws Exception {
        Outcome outcome = new Outcome();
        RequestHelper.execute(api().getSummary("1001"), outcome, 7);

        outcome.await();
        assertNull(outcome.error);
        assertEquals(7, outcome.requestCode);
        // The seed's user 1001 has two lit flows, scored 30 and 20.
        assertEquals("50", outcome.data.total_light_score);
    }

    @Test
    public void serverRefusalReachesTheCallerAsApiException() throws Exception {
        Outcome outcome = new Outcome();
        RequestHelper.request(api().getSummary(null), outcome, 3);

        outcome.await();
        assertNull(outcome.data);
        assertEquals(3, outcome.requestCode);
        assertTrue(outcome.error instanceof ApiException);
        assertEquals(401, ((ApiException) outcome.error).getErrorCode());
    }

    @Test
    public void signedInUserIsSentWithEveryRequest() throws Exception {
        ServiceLocator.getAccountListener().onLogin(new AccountInfo() {
            @Override
            public Session getSession() {
                Session session = new Session();
                session.setAuthorizationToken("token-1002");
                return session;
            }

            @Override
            public HashMap<String, Object> buildStatistics() {
                return new HashMap<>();
            }

            @Override
            public String getUserId() {
                return "1002";
            }
        });
        Outcome outcome = new Outcome();
        RequestHelper.execute(api().getSummary(null), outcome);

        outcome.await();
        assertNull(outcome.error);
        assertEquals("60", outcome.data.total_light_score);
    }

    @Test
    public void withLoggingOnABinaryBodyArrivesUnchanged() throws Exception {
        Request banner = new Request.Builder().url(Backend.url() + "/home/banner.png").build();
        byte[] image;
        try (Response plain = new OkHttpClient().newCall(banner).execute()) {
            image = plain.body().bytes();
        }
        Config.IS_SHOW_LOG = true;
        try (Response logged = HttpClientManager.getInstance().getClient().newCall(banner).execute()) {
            assertArrayEquals(image, logged.body().bytes());
        } finally {
            Config.initGlobleCofigInCache();
        }
    }

    @Test
    public void withLoggingOnABodyCutShortFailsTheCall() throws Exception {
        try (java.net.ServerSocket server = new java.net.ServerSocket(0)) {
            new Thread(() -> {
                try (java.net.Socket socket = server.accept()) {
                    java.io.BufferedReader request = new java.io.BufferedReader(new java.io.InputStreamReader(socket.getInputStream()));
                    while (!request.readLine().isEmpty()) {
                    }
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\ncut".getBytes());
                } catch (java.io.IOException ignored) {
                }
            }).start();
            Config.IS_SHOW_LOG = true;
            try (Response cut = HttpClientManager.getInstance().getClient().newCall(
                    new Request.Builder().url("http://127.0.0.1:" + server.getLocalPort() + "/").build()).execute()) {
                fail("a body cut short came back as " + cut.body().bytes().length + " bytes");
            } catch (java.io.IOException expected) {
            } finally {
                Config.initGlobleCofigInCache();
            }
        }
    }
}
