/*
 * Registers two activity routes in the topic group: /topic/all, which declares no parameters, and
 * /topic/detail, which declares topic_id with code 8.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.main.see.HDTopicDetailActivity;
import com.eltalix.yanxishe.modules.main.see.topic.HDTopicListActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$topic implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/topic/all", RouteMeta.build(RouteType.ACTIVITY, HDTopicListActivity.class, "/topic/all", "topic", null, -1, -2147483648));
    // The two target classes sit in different packages, yet both entries pass the literal topic as
    // the group, matching the first path segment.
    atlas.put("/topic/detail", RouteMeta.build(RouteType.ACTIVITY, HDTopicDetailActivity.class, "/topic/detail", "topic", new HashMap<String, Integer>() {{put("topic_id", 8); }}, -1, -2147483648));
  }
}
