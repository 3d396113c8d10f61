/*
 * Lazily created singleton that reads and writes user flags and strings through PreferenceStore
 * under fixed keys. Boolean getters need no Context and default to true until written, except the
 * webview DNS flag, which defaults to false. String values take a Context, either passed in or the
 * app context from AppContextHolder. init does nothing, so getInstance alone is enough.
 */
package app.settings;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

import util.AppContextHolder;
import common.PreferenceStore;

public class UserSettings {

  private static class InstanceHolder {
    private static UserSettings instance = new UserSettings();
  }

  public static UserSettings getInstance() {
    return InstanceHolder.instance;
  }

  public void init(Context context) {
  }

  private UserSettings() {
  }

  /**
   * Returns true until resetFirstShowDivideGroupView stores false under the same key; renaming the
   * key loses stored values.
   */
  public boolean isFirstShowDivideGroupView() {
    return PreferenceStore.getBoolean("first_show_chose_divide_group_view", true);
  }

  public void resetFirstShowDivideGroupView() {
    PreferenceStore.putBoolean("first_show_chose_divide_group_view", Boolean.FALSE);
  }

  public boolean isFirstTipSeePaperIntroduce() {
    return PreferenceStore.getBoolean("first_tip_see_pager_paper_introduce", true);
  }

  public void resetFirstTipSeePaperIntroduce() {
    PreferenceStore.putBoolean("first_tip_see_pager_paper_introduce", Boolean.FALSE);
  }

  /**
   * Uses the app context from AppContextHolder, so it must be set before this is called.
   */
  public void setTopicList(@NotNull String str) {
    PreferenceStore.putString("topic_list_str", str, AppContextHolder.getInstance().getContext());
  }

  public String getTopicList() {
    return PreferenceStore.getString("topic_list_str", AppContextHolder.getInstance().getContext());
  }

  public void setUserCountryCode(String str, Context context) {
    PreferenceStore.putString("user_country_code", str, context);
  }

  public String getUserCountryCode(Context context) {
    return PreferenceStore.getString("user_country_code", context);
  }

  public void setUserPhone(String str, Context context) {
    PreferenceStore.putString("user_phone", str, context);
  }

  public String getUserPhone(Context context) {
    return PreferenceStore.getString("user_phone", context);
  }

  public boolean isVideoIpDns() {
    return PreferenceStore.getBoolean("VIDEO_IP_DNS", true);
  }

  public boolean isWebviewIpDns() {
    return PreferenceStore.getBoolean("WEBVIEW_IP_DNS", false);
  }

  /**
   * Static shortcuts that read the same keys as the instance getters.
   */
  public static boolean isVideoIpDnsEnabled() {
    return UserSettings.getInstance().isVideoIpDns();
  }

  public static boolean isWebviewIpDnsEnabled() {
    return UserSettings.getInstance().isWebviewIpDns();
  }
}
