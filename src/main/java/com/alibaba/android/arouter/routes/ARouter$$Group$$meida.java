package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.course.mediaplay.simple.SimpleVideoActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$meida implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/meida/preview/video", RouteMeta.build(RouteType.ACTIVITY, SimpleVideoActivity.class, "/meida/preview/video", "meida", new HashMap<String, Integer>() {{put(SimpleVideoActivity.VIDEO_URL, 8); }}, -1, -2147483648));
  }
}
