package com.eltalix.yanxishe.rxbus.event;

import android.content.ComponentName;

/**
 * Posted when the app goes to the foreground or the background; on going to the background it
 * names the activity that was stopped last.
 */
public class ActivityLifecycleEvent {

    private boolean foreground;
    private ComponentName componentName;

    public boolean isForeground() {
        return foreground;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public ComponentName getComponentName() {
        return componentName;
    }

    public void setComponentName(ComponentName componentName) {
        this.componentName = componentName;
    }
}
