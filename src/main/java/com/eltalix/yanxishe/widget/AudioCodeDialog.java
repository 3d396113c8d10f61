package com.eltalix.yanxishe.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.StyleRes;

import com.eltalix.yanxishe.login.R;

/**
 * Tells the user that the code comes as a phone call and is to be answered; "OK" closes it.
 */
public class AudioCodeDialog extends Dialog {

    public AudioCodeDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_audio_code);
        findViewById(R.id.tv_audio_code_ok).setOnClickListener(v -> dismiss());
    }
}
