/*
 * Fills the router's map with the ten activity routes of the mine group, one put per path, each
 * keyed by its own path string. The detail, flow list, light and both study-data routes declare
 * target_user_id with code 8. The light manager page takes page_title, the feedback page takes id
 * with code 3, and the about, setting and userdata pages declare nothing.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.customer.AboutActivityNew;
import com.eltalix.yanxishe.modules.customer.FeedBackAddActivity;
import com.eltalix.yanxishe.modules.customer.PersonalSetActivity;
import com.eltalix.yanxishe.modules.customer.SettingActivity;
import com.eltalix.yanxishe.modules.customer.UserCenterActivity;
import com.eltalix.yanxishe.modules.mine.LightManagerActivity;
import com.eltalix.yanxishe.modules.mine.MyLightScoreActivity;
import com.eltalix.yanxishe.modules.mine.OffLineStudyListActivity;
import com.eltalix.yanxishe.modules.mine.OnLineStudyListActivity;
import com.eltalix.yanxishe.modules.mine.UserFlowListActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$mine implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This path has three segments, and as in every entry here, its first segment matches the
    // group argument.
    atlas.put("/mine/about/us", RouteMeta.build(RouteType.ACTIVITY, AboutActivityNew.class, "/mine/about/us", "mine", null, -1, -2147483648));
    // The routes that take target_user_id share the same one-entry map shape, but each one builds
    // its own HashMap.
    atlas.put("/mine/detail", RouteMeta.build(RouteType.ACTIVITY, UserCenterActivity.class, "/mine/detail", "mine", new HashMap<String, Integer>() {{put("target_user_id", 8); }}, -1, -2147483648));
    // id is declared with code 3, unlike the code 8 used for the user id parameters in this group.
    atlas.put("/mine/feedback", RouteMeta.build(RouteType.ACTIVITY, FeedBackAddActivity.class, "/mine/feedback", "mine", new HashMap<String, Integer>() {{put("id", 3); }}, -1, -2147483648));
    atlas.put("/mine/flow/list", RouteMeta.build(RouteType.ACTIVITY, UserFlowListActivity.class, "/mine/flow/list", "mine", new HashMap<String, Integer>() {{put("target_user_id", 8); }}, -1, -2147483648));
    atlas.put("/mine/light", RouteMeta.build(RouteType.ACTIVITY, MyLightScoreActivity.class, "/mine/light", "mine", new HashMap<String, Integer>() {{put("target_user_id", 8); }}, -1, -2147483648));
    atlas.put("/mine/lightmanager", RouteMeta.build(RouteType.ACTIVITY, LightManagerActivity.class, "/mine/lightmanager", "mine", new HashMap<String, Integer>() {{put("page_title", 8); }}, -1, -2147483648));
    atlas.put("/mine/offline/studydata", RouteMeta.build(RouteType.ACTIVITY, OffLineStudyListActivity.class, "/mine/offline/studydata", "mine", new HashMap<String, Integer>() {{put("target_user_id", 8); }}, -1, -2147483648));
    atlas.put("/mine/online/studydata", RouteMeta.build(RouteType.ACTIVITY, OnLineStudyListActivity.class, "/mine/online/studydata", "mine", new HashMap<String, Integer>() {{put("target_user_id", 8); }}, -1, -2147483648));
    // The setting and userdata routes pass null, so they declare no parameters.
    atlas.put("/mine/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/mine/setting", "mine", null, -1, -2147483648));
    atlas.put("/mine/userdata", RouteMeta.build(RouteType.ACTIVITY, PersonalSetActivity.class, "/mine/userdata", "mine", null, -1, -2147483648));
  }
}
