package com.eltalix.yanxishe.tools;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import com.eltalix.debug.klog.KLogger;

public class ViewModelUtils {
    /**
     * 手动清空ViewModel里面的数据
     */
    public static void clearViewModels(ComponentActivity activity){
        if (null == activity) {
            return;
        }
        // Clears every ViewModel in the activity's store, which runs each one's onCleared. Errors
        // are reported, not thrown.
        try {
            ViewModelStore store = activity.getViewModelStore();
            if (null != store) {
                store.clear();
            }
        } catch (Exception e) {
            KLogger.reportError(e);
            e.printStackTrace();
        }
    }
}
