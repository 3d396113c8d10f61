/*
 * Carries the manager, group ID and SafeCallback for one quit. When run, it asks the SDK to leave
 * that group, and QuitGroupCallback updates groupIds and reports the result.
 */
package app.chat.session;

import com.tencent.imsdk.v2.V2TIMManager;

class QuitGroupTask implements Runnable {
    final ImAccountManager manager;
    final String groupId;
    final ImAccountManager.SafeCallback callback;

    QuitGroupTask(ImAccountManager manager, String groupId, ImAccountManager.SafeCallback callback) {
        this.manager = manager;
        this.groupId = groupId;
        this.callback = callback;
    }

    @Override
    public void run() {
        V2TIMManager.getInstance().quitGroup(groupId, new QuitGroupCallback(this));
    }
}
