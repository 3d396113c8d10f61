package com.eltalix.debug;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import common.PreferenceStore;

/**
 * The app's debug page, reached from the About page: developer mode, kept in the "develop"
 * preference, which shows the About page's debug entry.
 */
public class EltaLixSettingsActivity extends AppCompatActivity {
    static final String KEY_DEVELOP = "develop";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("开发者调试");
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        SettingsActivity.addSwitch(list, "开发者模式", PreferenceStore.getBoolean(KEY_DEVELOP, false),
                (b, on) -> PreferenceStore.putBoolean(KEY_DEVELOP, on));
        setContentView(list);
    }
}
