/*
 * Completes a QuitGroupTask. Success and error code 10010 both remove the group ID from the
 * manager's groupIds and call the wrapped callback's onSuccess. Other errors are logged and
 * forwarded unchanged. The callback is used without a null check, and quitGroup always passes a
 * non-null SafeCallback.
 */
package app.chat.session;

import com.eltalix.debug.klog.KLogger;
import com.tencent.imsdk.v2.V2TIMCallback;

import java.text.MessageFormat;

class QuitGroupCallback implements V2TIMCallback {
    final QuitGroupTask task;

    QuitGroupCallback(QuitGroupTask quitGroupTask) {
        task = quitGroupTask;
    }

    @Override
    public void onError(int code, String message) {
        if (code == 10010) {
            KLogger.logDebugTagged("imaccount", MessageFormat.format(" 退群失败  群ID:{0}已经解散了", task.groupId));
            task.manager.removeGroupId(task.groupId);
            onSuccess();
        } else {
            KLogger.logDebugTagged("imaccount", MessageFormat.format("退群失败 ID{0}失败 原因:{1} 错误码:{2}", task.groupId, message, code));
            task.callback.onError(code, message);
        }
    }

    @Override
    public void onSuccess() {
        KLogger.logDebugTagged("imaccount", MessageFormat.format("退出群 ID:{0}成功", task.groupId));
        task.manager.removeGroupId(task.groupId);
        task.callback.onSuccess();
    }
}
