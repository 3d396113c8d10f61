package com.eltalix.template.v2;

import android.content.Intent;
import android.os.Bundle;

import com.eltalix.template.AbsBaseActivity;

/**
 * Activity base that reads its launch intent before its views and data are set up.
 */
public abstract class BaseAct extends AbsBaseActivity {

    /**
     * What handlerIntent returned; a page whose parameters are not legal closes itself.
     */
    protected boolean isParamlegal = true;

    @Override
    protected void onCreateImp(Bundle savedInstanceState) {
        isParamlegal = handlerIntent(getIntent());
        super.onCreateImp(savedInstanceState);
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
