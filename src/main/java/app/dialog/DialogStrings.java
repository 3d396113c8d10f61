/*
 * Returns one fixed send label, the same for any listener.
 */
package app.dialog;

import com.eltalix.yanxishe.dialog.CommentEditDialog;

public final class DialogStrings {

    public static String sendLabel(CommentEditDialog.CommentEditListener listener) {
        return "发送";
    }
}
