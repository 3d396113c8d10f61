package com.eltalix.yanxishe.modules;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.eltalix.yanxishe.livediscuss.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import router.Router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The image viewer opens on its route at the image asked for and counts pages as the user swipes.
 */
@RunWith(RobolectricTestRunner.class)
public class LookImageActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    private LookImageActivity open() throws InterruptedException {
        ArrayList<String> images = new ArrayList<>(Arrays.asList(
                "https://media.example/slides/1.png", "https://media.example/slides/2.png", "https://media.example/slides/3.png"));
        Router.getInstance().build(LookImageActivity.ROUTER_PATH)
                .withStringArrayList(LookImageActivity.IMAGES, images)
                .withInt(LookImageActivity.INDEX, 1).navigation(app);
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(LookImageActivity.class, started[0]).setup().get();
    }

    @Test
    public void opensAtTheImageAskedForAndCountsPagesOnSwipe() throws Exception {
        LookImageActivity viewer = open();
        ViewPager pager = viewer.findViewById(R.id.look_pager);
        TextView pageText = viewer.findViewById(R.id.page_text);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", pageText.getText().toString());

        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertEquals("3/3", pageText.getText().toString());
    }
}
