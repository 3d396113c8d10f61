/*
 * Adds the two activity routes of the discuss2 group to the map passed to loadInto, each keyed by
 * its own path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.discussroomv2.DiscussRoomTmp2Activity;
import com.eltalix.yanxishe.modules.discussroomv2.DiscussRoomTmpActivity;

import java.util.Map;

public class ARouter$$Group$$discuss2 implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A null parameter map means this route declares no typed parameters, and the same holds for
    // the roomtmp2 entry below.
    atlas.put("/discuss2/roomtmp", RouteMeta.build(RouteType.ACTIVITY, DiscussRoomTmpActivity.class, "/discuss2/roomtmp", "discuss2", null, -1, -2147483648));
    atlas.put("/discuss2/roomtmp2", RouteMeta.build(RouteType.ACTIVITY, DiscussRoomTmp2Activity.class, "/discuss2/roomtmp2", "discuss2", null, -1, -2147483648));
  }
}
