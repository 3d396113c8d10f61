package com.eltalix.debug;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Developer settings of a development device: the build switches of Config, changed for this run
 * of the app (the next start reads them from the build again).
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("开发者设置");
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        addSwitch(list, "开发环境", Config.IS_DEV_ENV, (b, on) -> Config.IS_DEV_ENV = on);
        addSwitch(list, "打印日志", Config.IS_SHOW_LOG, (b, on) -> Config.IS_SHOW_LOG = on);
        addSwitch(list, "远程日志", Config.IS_SHOW_REMOTE_LOG, (b, on) -> Config.IS_SHOW_REMOTE_LOG = on);
        addSwitch(list, "允许代理", Config.IS_PROXY_ENABLE, (b, on) -> Config.IS_PROXY_ENABLE = on);
        addSwitch(list, "SDK调试", Config.IS_SDK_DEBUG_ENABLE, (b, on) -> Config.IS_SDK_DEBUG_ENABLE = on);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    static void addSwitch(LinearLayout list, String text, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        Switch item = new Switch(list.getContext());
        item.setText(text);
        item.setChecked(checked);
        item.setOnCheckedChangeListener(listener);
        int padding = (int) (16 * list.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        list.addView(item);
    }
}
