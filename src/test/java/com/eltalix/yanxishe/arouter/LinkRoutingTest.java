package com.eltalix.yanxishe.arouter;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.service.PathReplaceService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import router.Router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Links through the router: the path replacement service rewrites web, mini program, home and app
 * links; a route nothing registers degrades to a toast.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkRoutingTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private static Uri replace(String link) {
        return Router.getInstance().getService(PathReplaceService.class).forUri(Uri.parse(link));
    }

    @Test
    public void webLinkOpensTheWebPageWithTheLinkAsItsUrl() {
        Postcard postcard = Router.getInstance().build(Uri.parse("https://agreements.example/privacy.html?a=1"));
        assertEquals("/web/default", postcard.getPath());
        assertEquals("https://agreements.example/privacy.html?a=1", postcard.getUri().getQueryParameter("url"));
    }

    @Test
    public void pathReplacementCases() {
        assertEquals("lightwx://www.company.example/yanxishewx/miniprogram?userName=gh_1&path=a",
                replace("lightwx://miniprogram?userName=gh_1&path=a").toString());
        Uri home = replace("light://home/see");
        assertEquals("/home/default", home.getPath());
        assertEquals("light://home/see", home.getQueryParameter("linkPageUrl"));
        assertEquals("light://eltalix/home/default", replace("light://home/default").toString());
        assertEquals("light://eltalix/web/default?url=x", replace("light://eltalix/web/default?url=x").toString());
        assertEquals("light://eltalix/dialog/toast?tips_msg=hi", replace("light://dialog/toast?tips_msg=hi").toString());
        assertEquals("light://eltalix/web/pop/share/web?h5_url=u", replace("light://pop/share/web?h5_url=u").toString());
        assertEquals("light:", replace("light:").toString());
    }

    @Test
    public void unknownRouteDegradesToAToast() {
        Object result = Router.getInstance().build("/nothing/here").navigation(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(result);
        assertEquals("页面不存在", ShadowToast.getTextOfLatestToast().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
