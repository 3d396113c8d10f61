/*
 * Payment entry point exposed to other modules through an ARouter route. It starts a payment from
 * an activity or a fragment by passing the channel and the join_info payload to PayUtils. It later
 * turns the returned activity result into a string, also through PayUtils.
 */
package com.eltalix.yanxishe.modules.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.Config;
import com.eltalix.yanxishe.service.join.JoinService;

import pay.PayUtils;

@Route(path = "/joinservice/pay")
public class JoinServiceImp implements JoinService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void startJoin(Activity activity, String join_info, String channel) {
        // A null host returns silently, with no payment started and no error shown.
        if (activity==null){
            return;
        }
        // On dev devices the raw payload is shown in a toast before the payment starts.
        if(Config.IS_DEV_DEVICE) {
            ToastUtils.showShort("[测试包]pingxx_info:" + join_info);
        }
        PayUtils.startPayment(activity, channel, join_info);
    }

    @Override
    public String handleJoinResult(int requestCode, int resultCode, Intent data) {
        return PayUtils.parsePayResult(requestCode, resultCode, data);
    }

    @Override
    public void startJoinForFragment(Fragment fragment, String join_info, String channel) {
        if(fragment==null){
            return;
        }
        if(Config.IS_DEV_DEVICE) {
            ToastUtils.showShort("[测试包]pingxx_info:" + join_info);
        }
        PayUtils.startPayment(fragment, channel, join_info);
    }
}
