package com.eltalix.yanxishe.modules.customer;

import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.eltalix.debug.EltaLixSettingsActivity;
import com.eltalix.yanxishe.modules.customer.widget.AboutGestureOverlayView;
import com.eltalix.yanxishe.web.WebViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import common.PreferenceStore;
import net.jalrenix.HostRedirect;
import stubs.backend.Backend;

import static com.eltalix.yanxishe.modules.customer.MeTestSupport.clickText;
import static com.eltalix.yanxishe.modules.customer.MeTestSupport.composeTexts;
import static com.eltalix.yanxishe.modules.customer.MeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The About page: its agreement links, and the hidden circle gesture that opens the debug page.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityNewTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(HostRedirect.PROPERTY, Backend.start());
    }

    private static AboutGestureOverlayView overlay(View view) {
        if (view instanceof AboutGestureOverlayView) {
            return (AboutGestureOverlayView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AboutGestureOverlayView found = overlay(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** One stroke through the points (x, y pairs), 20 steps between each two. */
    private static void stroke(GestureOverlayView view, float... points) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, points[0], points[1], 0));
        long time = down;
        for (int p = 2; p < points.length; p += 2) {
            for (int step = 1; step <= 20; step++) {
                float x = points[p - 2] + (points[p] - points[p - 2]) * step / 20;
                float y = points[p - 1] + (points[p + 1] - points[p - 1]) * step / 20;
                time += 10;
                view.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, time + 10, MotionEvent.ACTION_UP,
                points[points.length - 2], points[points.length - 1], 0));
        // The gesture counts once the overlay's fade is over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void theAgreementsAreListedAndOpenTheirPages() throws Exception {
        PreferenceStore.putBoolean("develop", false);
        AboutActivityNew about = Robolectric.buildActivity(AboutActivityNew.class).setup().get();
        List<String> texts = composeTexts(about);
        assertTrue(texts.containsAll(List.of("关于示例App", "用户服务协议", "隐私政策", "版权声明", "示例企业版权所有")));
        assertFalse(texts.contains("开发者调试"));
        clickText(about, "隐私政策");
        Intent[] page = new Intent[1];
        waitUntil(() -> (page[0] = shadowOf(about).getNextStartedActivity()) != null);
        assertEquals(WebViewActivity.class.getName(), page[0].getComponent().getClassName());
        assertEquals("https://ossweb.example/agreements/aaedcac8-04b0-4d35-8d92-184937369b3a.html",
                page[0].getExtras().getString("url"));
    }

    @Test
    public void aCircleOnTheLogoOpensTheDebugPageAndALineDoesNot() {
        AboutActivityNew about = Robolectric.buildActivity(AboutActivityNew.class).setup().get();
        composeTexts(about);
        AboutGestureOverlayView view = overlay(about.getWindow().getDecorView());
        stroke(view, 20, 100, 200, 110);
        assertNull(shadowOf(about).getNextStartedActivity());

        float cx = 150, cy = 120, r = 80;
        float[] circle = new float[26];
        for (int i = 0; i <= 12; i++) {
            circle[2 * i] = cx + r * (float) Math.sin(2 * Math.PI * i / 12);
            circle[2 * i + 1] = cy - r * (float) Math.cos(2 * Math.PI * i / 12);
        }
        stroke(view, circle);
        assertEquals(EltaLixSettingsActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }
}
