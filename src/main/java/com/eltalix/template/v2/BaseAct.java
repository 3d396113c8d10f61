package com.eltalix.template.v2;

import android.content.Intent;
import android.os.Bundle;

import com.eltalix.template.AbsBaseActivity;

import router.Router;

/**
 * Activity base that reads its launch intent before its views and data are set up.
 */
public abstract class BaseAct extends AbsBaseActivity {

    /**
     * What handlerIntent returned; a page whose parameters are not legal closes itself.
     */
    protected boolean isParamlegal = true;

    /**
     * Routed fields are injected and the intent read before AbsBaseActivity.onCreate sets the
     * content view, which may depend on them (it injects once more, to the same values).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Router.getInstance().inject(this);
        isParamlegal = handlerIntent(getIntent());
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the launch parameters; runs after routed fields are injected.
     *
     * @return whether the parameters are legal
     */
    protected boolean handlerIntent(Intent intent) {
        return true;
    }
}
