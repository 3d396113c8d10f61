/*
 * Bottom-anchored dialog fragment for writing a comment on a target identified by targetId and
 * targetKey. Almost all behaviour is delegated to a CommentEditListener: onStart loads the hint,
 * the saved draft, the length and line limits and the button text from it; onDismiss hands the
 * current text back as a draft; and the confirm button submits through it. The inner text watcher
 * enables the confirm button only while the text meets the listener's minimum length and reports
 * every edit as a draft change. With no listener set before onStart, none of this configuration or
 * watching happens.
 */
package com.eltalix.yanxishe.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.common.R;

public class CommentEditDialog extends AbsBaseDialogFragment {
    protected EditText inputEdit;
    protected Button confirmButton;
    /**
     * When null, confirming does nothing, onStart skips all setup and no draft is saved on
     * dismiss.
     */
    protected CommentEditListener callback;
    protected CommentTextWatcher textWatcher;
    protected int targetId;
    protected String targetKey;
    private String buttonText;

    public interface  CommentEditListener{
        /**
         * 保存草稿
         * @param targetId 评论目标id
         * @param targetKey 评论目标key
         * @param draft 草稿内容
         */
        void  saveDraft(int targetId,String targetKey,String draft);

        /**
         * 获取草稿
         * @param targetId 评论目标id
         * @param targetKey 评论目标key
         * @return 草稿内容
         */
        String getDraft(int targetId,String targetKey);

        /**
         *草稿变化时回调
         */
        void  onDraftChanged(int targetId,String targetKey,String draft);

        /**
         * 输入框的提示（根据不同目标）
         */
        String getHint(int targetId);

        /**
         * 确认按钮文案
         */
        String getButtonText();

        /**
         * 提交评论
         */
        void  onSubmit(int targetId,String content);

        /**
         * 可输入的最大长度
         */
        int getMaxLength();

        /**
         * 最小可输入的长度
         */
        int getMinLength();

        /**
         * 输入框最小行数
         */
        int getMinLines();

        /**
         * 输入框最大行数
         */
        int getMaxLines();
    }
    /***********************************监听处理*******************************************/

    /**
     * 设置评论编辑监听
     * @param editListener 评论编辑监听
     */
    public void setListener(CommentEditListener editListener){
        this.callback =editListener;
    }


    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_comment_edit,null,false);
        return  view;
    }

    @Override
    protected void initView(View view) {
        inputEdit= (EditText) view.findViewById(R.id.dialog_et_write_comment);
        confirmButton= (Button) view.findViewById(R.id.dialog_tx_ok);
        // Applied only when non-empty, and onStart replaces it with the listener's button text
        // whenever a listener is set.
        if(!TextUtils.isEmpty(buttonText)){
            confirmButton.setText(buttonText);
        }
        confirmButton.setOnClickListener(v->onConfirmClicked(v));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindData() {

    }
    @Override
    protected void bindListener() {

    }

    /**
     * Validation uses the trimmed text: an empty result passes only when the minimum length is
     * zero or less, and with a minimum of 5, input such as "  abc  " trims to length 3 and shows a
     * toast instead of submitting. On success the untrimmed text is submitted.
     */
    private void onConfirmClicked(View v) {
        if(callback!=null){
            String inputContent=  inputEdit.getText().toString().trim();
            if(TextUtils.isEmpty(inputContent)){
                if(callback.getMinLength()>0) {
                    ToastUtils.showShort("内容不能为空");
                    return;
                }
            }else {
                if(inputContent.length()<callback.getMinLength()){
                    ToastUtils.showShort("内容至少为"+callback.getMinLength()+"个字");
                    return;
                }
            }
            callback.onSubmit(targetId,inputEdit.getText().toString());
        }
    }

    @Override
    public boolean isWrapHeight() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.EDITOR_DIALOG_COMMENT_EDIT);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(textWatcher!=null){
            // The watcher is removed first so that clearing the field below does not report an
            // empty draft through onDraftChanged; the draft is saved before the text is cleared,
            // and inputEdit must already exist from initView.
            inputEdit.removeTextChangedListener(textWatcher);
        }
        if(callback!=null)
            callback.saveDraft(targetId,targetKey,inputEdit.getText().toString());
        inputEdit.setText("");
        super.onDismiss(dialog);
    }

    @Override
    public int getGravity() {
        return  Gravity.BOTTOM;
    }

    @Override
    public void onStart() {
        super.onStart();
        if(callback!=null){
            inputEdit.setHint(callback.getHint(targetId));
            inputEdit.setText(callback.getDraft(targetId,targetKey));
            int maxLength = callback.getMaxLength();
            // setFilters replaces any existing input filters; a maximum of zero or less leaves
            // them as they are.
            if(maxLength>0) inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            inputEdit.setMinLines(callback.getMinLines());
            inputEdit.setMaxLines(callback.getMaxLines());
            //光标置于文本末端
            inputEdit.setSelection(inputEdit.getText().length());
            inputEdit.requestFocus();
            //对于草稿的情况，需要主动设置按钮的状态
            String text = inputEdit.getText().toString();
            // The draft is loaded before the watcher is added below, so the button state is set
            // directly here: with a minimum of 10 and a 4-character draft the button starts
            // disabled.
            if(TextUtils.isEmpty(text)){
                confirmButton.setEnabled(callback.getMinLength()>0?false:true);
            }else {
                confirmButton.setEnabled(text.length()>=callback.getMinLength());
            }
            confirmButton.setText(callback.getButtonText());
            //监听改变
            if(textWatcher==null){
                textWatcher=new CommentTextWatcher();
            }else{
                inputEdit.removeTextChangedListener(textWatcher);
            }
            inputEdit.addTextChangedListener(textWatcher);
        }
    }

    private class  CommentTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //do nothing
        }

        @Override
        public void afterTextChanged(Editable s) {
            //根据输入长度更新确认按钮状态，并通知草稿变化
            if(callback!=null){
                if(s==null){
                    confirmButton.setEnabled(callback.getMinLength()>=0?true:false);
                }else {
                    // Here the raw length counts, spaces included: with a minimum of 3, typing
                    // three spaces enables the button, but confirming trims the text to empty and
                    // shows a toast.
                    confirmButton.setEnabled(s.length()>=callback.getMinLength()?true:false);
                }
                callback.onDraftChanged(targetId,targetKey,inputEdit.getText().toString());
            }
        }
    }
}
