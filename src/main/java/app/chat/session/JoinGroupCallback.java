/*
 * Completes a JoinGroupTask. On success the group ID is added to the manager's groupIds and the
 * caller's callback, which may be null, gets onSuccess. Other errors are forwarded.
 */
package app.chat.session;

import com.eltalix.debug.klog.KLogger;
import com.tencent.imsdk.v2.V2TIMCallback;

import java.text.MessageFormat;

class JoinGroupCallback implements V2TIMCallback {
    final JoinGroupTask task;

    JoinGroupCallback(JoinGroupTask task) {
        this.task = task;
    }

    @Override
    public void onError(int code, String message) {
        // Code 10010 has its message replaced with a fixed text before logging and forwarding.
        if (code == 10010) {
            message = "房间已解散";
        }
        KLogger.logError("10000", "进群失败" + task.groupId, MessageFormat.format("失败原因:{0},错误码:{1}", message, code));
        // Every error is logged as a failure, yet 10013 then records the group and reports
        // success.
        if (code == 10013) {
            task.manager.addGroupId(task.groupId);
            if (task.callback != null) {
                task.callback.onSuccess();
            }
        } else {
            if (task.callback != null) {
                task.callback.onError(code, message);
            }
        }
    }

    @Override
    public void onSuccess() {
        task.manager.addGroupId(task.groupId);
        KLogger.logDebugTagged("imaccount", MessageFormat.format("加入群 ID:{0} 成功", task.groupId));
        if (task.callback != null) {
            task.callback.onSuccess();
        }
    }
}
