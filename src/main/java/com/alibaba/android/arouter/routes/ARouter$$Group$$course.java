/*
 * Registers the course group's two activity routes, /course/live and /course/playback, by putting
 * path-to-RouteMeta entries into the map passed to loadInto. Both routes declare one parameter,
 * course_id, with integer code 8.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.livediscuss.DiscussLiveActivity;
import com.eltalix.yanxishe.modules.replay.VideoReplayActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$course implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key and the path argument are the same string, and the first segment of that path
    // matches the group argument.
    atlas.put("/course/live", RouteMeta.build(RouteType.ACTIVITY, DiscussLiveActivity.class, "/course/live", "course", new HashMap<String, Integer>() {{put("course_id", 8); }}, -1, -2147483648));
    atlas.put("/course/playback", RouteMeta.build(RouteType.ACTIVITY, VideoReplayActivity.class, "/course/playback", "course", new HashMap<String, Integer>() {{put("course_id", 8); }}, -1, -2147483648));
  }
}
