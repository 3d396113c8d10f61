/*
 * Holds the manager, group ID and callback for one join. When run, it asks the SDK to join that
 * group with a fixed message string, and JoinGroupCallback reports the result.
 */
package app.chat.session;

import com.tencent.imsdk.v2.V2TIMManager;

class JoinGroupTask implements Runnable {
    final ImAccountManager manager;
    final String groupId;
    final ImAccountManager.ResultCallback callback;

    JoinGroupTask(ImAccountManager manager, String groupId, ImAccountManager.ResultCallback callback) {
        this.manager = manager;
        this.groupId = groupId;
        this.callback = callback;
    }

    @Override
    public void run() {
        V2TIMManager.getInstance().joinGroup(groupId, "who care?",
                new JoinGroupCallback(this));
    }
}
