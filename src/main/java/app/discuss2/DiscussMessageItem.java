/*
 * List item for the discussion view that holds either a notice string or an IM message.
 * getItemType picks the view type from whichever is set, and getSpannableContent renders user text
 * messages as a two-colored "name:  content" line.
 */
package app.discuss2;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol;
import com.eltalix.yanxishe.modules.tencent.message.UIUserTextMessage;

import util.ResourceUtils;

public class DiscussMessageItem implements MultiItemEntity {
    String notice = null;
    EltaLixMessageBasic message = null;

    public String getNotice() {
        return notice;
    }

    /**
     * Returns null unless the message carries a UIUserTextMessage. Otherwise the name and its two
     * trailing spaces get color LIGHT_White_03 and the content gets LIGHT_White_01; for example,
     * user "Ann" with content "hi" yields "Ann:  hi".
     */
    public CharSequence getSpannableContent() {
        if (message != null && message.getData() instanceof UIUserTextMessage) {

            UIUserTextMessage data = (UIUserTextMessage) message.getData();
            SpannableStringBuilder ssb = new SpannableStringBuilder();

            SpannableString sname = new SpannableString(data.getUser_name() + ":  ");
            sname.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.LIGHT_White_03)), 0, sname.length(), 33);
            ssb.append(sname);


            //设置内容样式
            SpannableString scontent = new SpannableString(data.getContent());
            scontent.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.LIGHT_White_01)), 0, scontent.length(), 33);
            ssb.append(scontent);

            return ssb;
        }
        return null;
    }

    public EltaLixMessageBasic getMessage() {
        return message;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setMessage(EltaLixMessageBasic message) {
        this.message = message;
    }


    /**
     * A non-empty notice wins and yields 2 even when a message is also set. Otherwise message must
     * be non-null: a null payload gives 0, the user text protocol gives 1, and anything else gives
     * 0.
     */
    @Override
    public int getItemType() {
        if (!TextUtils.isEmpty(notice)) {
            return 2;
        }
        if (message.getData() == null) {
            return 0;
        }
        if (message.getType() == MessageProtocol.MESSAGE_SHOW_USER_TEXT.protocol) {
            return 1;
        }
        return 0;
    }
}
