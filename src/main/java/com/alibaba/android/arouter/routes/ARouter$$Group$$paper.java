/*
 * Registers the three activity routes of the paper group, for the my-paper, review and topic
 * lists. Each declares only page_title with code 8, and apart from path and target class, all
 * three are built with the same arguments.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.paper.MyPaperFlowListActivity;
import com.eltalix.yanxishe.modules.paper.PaperReviewListActivity;
import com.eltalix.yanxishe.modules.paper.PaperTopicListActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$paper implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each put builds a new parameter map, so changing one route's map does not affect the other
    // two.
    atlas.put("/paper/mypaper", RouteMeta.build(RouteType.ACTIVITY, MyPaperFlowListActivity.class, "/paper/mypaper", "paper", new HashMap<String, Integer>() {{put("page_title", 8); }}, -1, -2147483648));
    atlas.put("/paper/reviewlist", RouteMeta.build(RouteType.ACTIVITY, PaperReviewListActivity.class, "/paper/reviewlist", "paper", new HashMap<String, Integer>() {{put("page_title", 8); }}, -1, -2147483648));
    atlas.put("/paper/topiclist", RouteMeta.build(RouteType.ACTIVITY, PaperTopicListActivity.class, "/paper/topiclist", "paper", new HashMap<String, Integer>() {{put("page_title", 8); }}, -1, -2147483648));
  }
}
