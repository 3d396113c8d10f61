/*
 * Contract for a business view model bound to a host: lifecycle hooks, activity results, its
 * activity and typed data.
 */
package garlabex;

import android.content.Intent;

import com.eltalix.template.AbsBaseActivity;

/**
 * BizVm 业务VM
 */
public interface BizVm<T> {
    /** 管理生命周期 **/
    void onVmResume();

    void onVmPause();

    void onDestroy();

    AbsBaseActivity getAbsAct();

    void onVmActivityResult(int requestCode, int resultCode, Intent data);

    void setData(T data);
}
