/*
 * One row of a multi-type list: either a tip line or a wrapped IM message. getItemType picks the
 * row layout from which of the two is present, and from the message protocol. getDisplayText turns
 * a user text message into two-colour text and returns null for any other message.
 */
package app.discuss.im;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol;
import com.eltalix.yanxishe.modules.tencent.message.UIUserTextMessage;

import util.ResourceUtils;

/**
 * @Description im 消息 item
 */
public class DiscussMessageItem implements MultiItemEntity{

    EltaLixMessageBasic message = null;

    /**
     * A non-empty value makes this item a tip row, whatever the message holds.
     */
    String tipText = null;


    public String getTipText() {
        return tipText;
    }

    public CharSequence getDisplayText(){
        // 只处理文字消息
        if(message != null && message.getData()!=null && message.getData() instanceof UIUserTextMessage){
            UIUserTextMessage uiUserTextMessage = ((UIUserTextMessage)message.getData());
            // An example: the name "Ann" and the content "hi" give "Ann:  hi", with the name
            // colour over 0 to 6 and the content colour over 6 to 8. EXCLUSIVE_EXCLUSIVE means
            // text added at either edge does not take on a colour.
            SpannableStringBuilder builder = new SpannableStringBuilder();

            SpannableString nameSpannable = new SpannableString(uiUserTextMessage.getUser_name()+":  ");
            nameSpannable.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.LIGHT_White_03)), 0, nameSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(nameSpannable);

            SpannableString contentSpannable = new SpannableString(uiUserTextMessage.getContent());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.LIGHT_White_02));
            contentSpannable.setSpan(colorSpan,0,contentSpannable.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(contentSpannable);

            return builder;
        }
        return null;
    }

    public EltaLixMessageBasic getMessage() {
        return message;
    }

    public void setMessage(EltaLixMessageBasic message) {
        this.message = message;
    }

    @Override
    public int getItemType() {
        // Type codes: 2 is a tip, 1 is a message with data under the user-text protocol, and 0 is
        // anything else, including null data. The tip is checked first, so tip rows never read the
        // message.
        if(!TextUtils.isEmpty(tipText)){
            return 2;
        }else if(message.getData() == null){
            return 0;
        }else if(message.getType() == MessageProtocol.MESSAGE_SHOW_USER_TEXT.protocol){
            return 1;
        }
        return 0;
    }

}
