/*
 * Registers the /trtcdiscuss/discuss/room_ai activity route, declaring is_invite with code 3 and
 * both room_id and guide with code 8.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.discussroomv2.DiscussRoomV2Activity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$trtcdiscuss implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // is_invite and room_id are declared with the same codes as in the discuss group's
    // transferrouting route.
    atlas.put("/trtcdiscuss/discuss/room_ai", RouteMeta.build(RouteType.ACTIVITY, DiscussRoomV2Activity.class, "/trtcdiscuss/discuss/room_ai", "trtcdiscuss", new HashMap<String, Integer>() {{put("is_invite", 3); put("room_id", 8); put("guide", 8); }}, -1, -2147483648));
  }
}
