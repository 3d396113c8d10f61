/*
 * Keeps an ordered list of BizVm objects bound through the BizVmHost callbacks and passes host
 * lifecycle events on to them. Activity results, pause and resume go to each BizVm in binding
 * order, and destroy tears them down with the last bound first. The list is created on the first
 * bind and dropped on destroy. Every dispatch method therefore does nothing before any bind or
 * after destroy, and a bind after destroy starts a new list.
 */
package com.eltalix.template;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import garlabex.BizVm;
import garlabex.BizVmHost;

public class BizVmLifecycleManager implements BizVmHost {
    private final String tag = "BizVmLifecycleManager";

    List<BizVm> bizVms;

    private void ensureBizVmList() {
        if (bizVms == null) {
            bizVms = new ArrayList<>();
        }
    }

    /**
     * The duplicate check uses List.contains, so it follows BizVm.equals. Binding an equal
     * instance twice throws instead of delivering every event to it twice.
     */
    private void assertNotBound(BizVm bizVm) {
        if (bizVms.contains(bizVm)) {
            throw new IllegalStateException(tag + ":bizvm can not be repeat");
        }
    }

    @Override
    public void bindBizVm(BizVm bizVm) {
        ensureBizVmList();
        assertNotBound(bizVm);
        bizVms.add(bizVm);
    }

    public void dispatchActivityResult(final int cancelType, final int bizValue, final Intent intent) {
        if (bizVms == null) {
            return;
        }
        for (BizVm bizVm : bizVms) {
            bizVm.onVmActivityResult(cancelType, bizValue, intent);
        }
    }

    public void destroy() {
        if (bizVms == null) {
            return;
        }
        // Walks from the end so the most recently bound BizVm gets onDestroy first, the reverse of
        // the order pause and resume use.
        for (int i = bizVms.size() - 1; i >= 0; i--) {
            BizVm bizVm = bizVms.get(i);
            bizVm.onDestroy();
        }
        bizVms.clear();
        bizVms = null;
    }

    public void pause() {
        if (bizVms == null) {
            return;
        }
        for (BizVm bizVm : bizVms) {
            bizVm.onVmPause();
        }
    }

    public void resume() {
        if (bizVms == null) {
            return;
        }
        for (BizVm bizVm : bizVms) {
            bizVm.onVmResume();
        }
    }

    @Override
    public void unBindBizVm(BizVm bizVm) {
        if (bizVms == null) {
            return;
        }
        if (bizVm != null && bizVms.contains(bizVm)) {
            bizVms.remove(bizVm);
        }
    }

    public void onReport(String URI, String extraInfo, int kind) {

    }

    public void onReportWithParams(String URI, Map<String,String> extraMap, String extraInfo, int kind) {

    }
}
