/*
 * Fragment base that, once the superclass has torn down, also destroys the BizVm returned by
 * getBizVm.
 */
package com.eltalix.template;

import garlabex.BizVm;

public abstract class AbsBaseBizVmFragment extends AbsBaseFragment {
    public abstract BizVm getBizVm();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getBizVm may return null, in which case nothing is destroyed.
        if (getBizVm() != null) {
            getBizVm().onDestroy();
        }
    }
}
