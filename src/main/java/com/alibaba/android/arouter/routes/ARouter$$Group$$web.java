/*
 * Fills the router's map with the five routes of the web group: four activity routes and one
 * fragment route. Three of the activity routes, the default page and two test pages, declare the
 * same seven parameters. The pop share route declares its own set, and the half-page fragment
 * declares none.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.course.live.BaseH5DialogActivity;
import com.eltalix.yanxishe.modules.debug.WebViewRouterTestActivity;
import com.eltalix.yanxishe.modules.debug.WebviewTestActivity;
import com.eltalix.yanxishe.web.DynamicFragment;
import com.eltalix.yanxishe.web.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$web implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // is_fragment is the only code 3 entry in this set, and the other six are code 8.
    atlas.put("/web/default", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/web/default", "web", new HashMap<String, Integer>() {{put("url", 8); put("is_fragment", 3); put("page_id", 8); put("page_from", 8); put("app_channel", 8); put("entrance", 8); put("title", 8); }}, -1, -2147483648));
    // This entry uses RouteType.FRAGMENT, so its target is a fragment class, not an activity.
    atlas.put("/web/fragment/halfpage", RouteMeta.build(RouteType.FRAGMENT, DynamicFragment.class, "/web/fragment/halfpage", "web", null, -1, -2147483648));
    // aspect_ratio is the only parameter in the shown groups with code 6, while allow_share and
    // allow_local use code 3.
    atlas.put("/web/pop/share/web", RouteMeta.build(RouteType.ACTIVITY, BaseH5DialogActivity.class, "/web/pop/share/web", "web", new HashMap<String, Integer>() {{put("aspect_ratio", 6); put("page_id", 8); put("h5_url", 8); put("pop_name", 8); put("allow_share", 3); put("share_btn", 8); put("allow_local", 3); }}, -1, -2147483648));
    // This route uses the same seven names and codes as /web/default, but it still gets its own
    // HashMap.
    atlas.put("/web/test/custom", RouteMeta.build(RouteType.ACTIVITY, WebviewTestActivity.class, "/web/test/custom", "web", new HashMap<String, Integer>() {{put("url", 8); put("is_fragment", 3); put("page_id", 8); put("page_from", 8); put("app_channel", 8); put("entrance", 8); put("title", 8); }}, -1, -2147483648));
    atlas.put("/web/test/router", RouteMeta.build(RouteType.ACTIVITY, WebViewRouterTestActivity.class, "/web/test/router", "web", new HashMap<String, Integer>() {{put("url", 8); put("is_fragment", 3); put("page_id", 8); put("page_from", 8); put("app_channel", 8); put("entrance", 8); put("title", 8); }}, -1, -2147483648));
  }
}
