package com.eltalix.yanxishe.wxshare;

import android.content.Intent;

import com.eltalix.template.AbsBaseActivity;

import garlabex.BizVm;

/**
 * The share part bound to a sharing page's lifecycle: it hands the page's activity results to the
 * share handlers (ShareAPI.onActivityResult). One instance; binding it to a page again is refused
 * by the page and ignored by ShareAPI.
 */
final class ShareBizVmProvider {
    private static final BizVm<Object> INSTANCE = new BizVm<Object>() {
        @Override
        public void onVmResume() {
        }

        @Override
        public void onVmPause() {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public AbsBaseActivity getAbsAct() {
            return null;
        }

        @Override
        public void onVmActivityResult(int requestCode, int resultCode, Intent data) {
            ShareAPI.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void setData(Object data) {
        }
    };

    private ShareBizVmProvider() {
    }

    static BizVm<Object> get() {
        return INSTANCE;
    }
}
