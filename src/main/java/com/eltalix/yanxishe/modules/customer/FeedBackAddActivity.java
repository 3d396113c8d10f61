/*
 * A feedback form screen: text of 10 to 200 characters plus up to three pictures, with picture
 * slots revealed one after another. One shared listener drives the live character counter, the
 * submit button shade, slot clicks and the result dialog. Without pictures the text is posted
 * directly; with pictures all files are uploaded first, then the upload callback schedules handler
 * messages that step the loading text and finally post the text with the returned URLs. The
 * submitting flag blocks repeat submissions until an upload or request fails, and a successful
 * response ends in a dialog whose choice closes the screen.
 */
package com.eltalix.yanxishe.modules.customer;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.WeakActivityHandler;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.BaseActivity;
import com.eltalix.yanxishe.databinding.PersonActivityFeedBackAddBinding;
import com.eltalix.yanxishe.modules.customer.entity.net.FeedBackResult;
import com.eltalix.yanxishe.modules.customer.entity.post.FeedBackPost;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;
import com.eltalix.yanxishe.tools.system.PickPictureKt;

import app.dialog.SimpleDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.user.api.FeedbackApi;

import app.upload.OssTaskFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import loading.LoadingDialog;

import storage.CacheCleaner;

import common.StoragePaths;
import util.ValidationUtils;
import util.ResourceUtils;

import image.ImageLoader2;

import net.jalrenix.RequestHelper;
import net.jalrenix.ServiceLocator;

import callback.ResponseCallback;

import callbacks.ListUploadCallback;

import model.FileUploadResult;

@Route(path = FeedBackAddActivity.ROUTER_PATH)
public class FeedBackAddActivity extends BaseActivity {
    /**
     * Filled from the "id" launch extra by the generated injector.
     */
    @Autowired(name = "id")
    public int id;
    public static final String ROUTER_PATH = "/mine/feedback";
    /**
     * Index i of these three arrays always refers to the same picture slot; initView builds them
     * together.
     */
    private ViewGroup[] addContainers;
    private ImageView[] deleteButtons;
    private ImageView[] pictureViews;
    private LoadingDialog loadingDialog;

    private UiHandler handler;
    private CallBackListener listener;
    private SimpleDialog messageDialog;
    private FeedbackApi moduleService;
    private UploadResultListener uploadCallback;

    private PersonActivityFeedBackAddBinding binding;

    /**
     * Files of the filled slots in slot order; pickImage only appends when the tapped slot is past
     * the end, so the size stays at most three.
     */
    private List<File> imageFiles=new ArrayList<>();
    /**
     * Tracks whether imageFiles is non-empty; only refreshImageViews sets it, and the submit click
     * uses it to choose direct submission or upload first.
     */
    private boolean hasImages=false;
    /**
     * Set when a submission starts and cleared only on upload or request failure, so extra taps
     * cannot start a second upload or request.
     */
    private boolean submitting=false;

    /**
     * 1-based slot last tapped for adding a picture; pickImage's callback uses it to append or
     * replace.
     */
    private int selectedSlot=1;

    @Override
    protected void bindData() {
        // Counter starts at zero; onTextChanged rewrites it with colour on each edit.
        binding.feedBackLimit.setText("0/200");
        binding.feedBackEdit.setHint(ResourceUtils.getString(R.string.feed_hint));
    }

    @Override
    protected void bindListener() {
        // One CallBackListener serves as text watcher, click handler and dialog listener, so
        // initData must have created it before this runs.
        binding.feedBackEdit.addTextChangedListener(listener);
        binding.buttonFeedBack.setOnClickListener(listener);
        // The container and delete arrays come from initView, which must run before this.
        for(ViewGroup mContainer:addContainers)
            mContainer.setOnClickListener(listener);
        for(ImageView mDelete:deleteButtons)
            mDelete.setOnClickListener(listener);
    }

    @Override
    protected void initData() {
        uploadCallback=new UploadResultListener();
        listener =new CallBackListener();
        // Created here because the upload and response callbacks post delayed messages to it.
        handler=new UiHandler(this);
        //初始化模块服务
        moduleService= ServiceLocator.getInstance().getService(FeedbackApi.class);
        //设置点击回调
        binding.titleBar.configure("帮助我们改进", null, 0, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                onBackPressed();
                return null;
            }
        },null);
    }

    @Override
    protected void initView() {
        //初始化布局
        binding=PersonActivityFeedBackAddBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        addContainers=new ViewGroup[]{binding.feedAddLayout1,binding.feedAddLayout2,binding.feedAddLayout3};
        pictureViews=new ImageView[]{binding.feedBackImage1, binding.feedBackImage2, binding.feedBackImage3};
        deleteButtons=new ImageView[]{binding.feedBackDelete1, binding.feedBackDelete2, binding.feedBackDelete3};
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed before the activity is destroyed so neither outlives its
        // window.
        if (messageDialog != null)
            messageDialog.dismiss();
        dismissLoading();
        super.onDestroy();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.person_activity_feed_back_add);
    }

    @Override
    protected int getSceneTag() {
        return 185760;
    }

    private class CallBackListener implements View.OnClickListener, TextWatcher, SimpleDialog.SelectListener {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Counts chars of the new text, the same measure validateContent applies to its
            // limits.
            int mInputLength=String.valueOf(s).length();
            List<RichText> mRich=new ArrayList<>();
            // Example: 215 chars gives a red "215" then grey "/200"; 35 chars gives grey "35/200".
            if (mInputLength > 200){
                RichText mPart=new RichText();
                mPart.setStr(String.valueOf(mInputLength));
                mPart.setTextColorId(R.color.c01_red);
                mRich.add(mPart);
            }else {
                RichText mPart=new RichText();
                mPart.setStr(String.valueOf(mInputLength));
                mPart.setTextColorId(R.color.grey03);
                mRich.add(mPart);
            }
            RichText mPart=new RichText();
            mPart.setStr("/200");
            mPart.setTextColorId(R.color.grey03);
            mRich.add(mPart);
            SpannableStringBuilder mBuilder= TextMixUtils.buildRichTextWithContext(mRich,mContext);
            // The counter is left as it was if the helper returns no text.
            if (mBuilder!=null){
                binding.feedBackLimit.setText(mBuilder);
            }
            //更细点击按钮的颜色
            if (validateContent(false)){
                binding.buttonFeedBack.setBackgroundResource(R.drawable.shape_cr_light_blue_r2);
            }else{
                binding.buttonFeedBack.setBackgroundResource(R.drawable.shape_cr_light_blue_40_r2);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.image_feed_back_delete1) {
                // Removing shifts later files down, so pictures stay packed from slot 1 before
                // every slot is redrawn.
                imageFiles.remove(0);
                refreshImageViews();
            } else if (viewId == R.id.image_feed_back_delete2) {
                imageFiles.remove(1);
                refreshImageViews();
            } else if (viewId == R.id.image_feed_back_delete3) {
                imageFiles.remove(2);
                refreshImageViews();
            } else if (viewId == R.id.layout_feed_add1) {
                // Remembers the tapped slot before the picker returns asynchronously.
                selectedSlot=1;
                pickImage();
            } else if (viewId == R.id.layout_feed_add2) {
                selectedSlot=2;
                pickImage();
            } else if (viewId == R.id.layout_feed_add3) {
                selectedSlot=3;
                pickImage();
            } else if (viewId == R.id.button_feed_back) {//提交
                // With showError true an invalid form shows a toast and nothing is sent.
                if (validateContent(true)){
                    if(!hasImages){
                        if(!submitting) {
                            //没有传图片,直接调用接口提交
                            showLoadingDialog(ResourceUtils.getString(R.string.feed_submitting));
                            // Flag is set before the request so a second tap while it runs is
                            // ignored.
                            submitting=true;
                            submitFeedback(null);
                        }
                    }else{
                        if(!submitting) {
                            //先上传图片,上传成功后自动提交服务器,配置回调后直接开始执行
                            submitting=true;
                            // Uploads a copy, so later slot edits do not change the list being
                            // uploaded.
                            ArrayList<File> mFiles=new ArrayList<>(imageFiles);
                            // If the task does not start, onUploadFailed resets the flag and shows
                            // an error; otherwise the loading text starts at "1/n", e.g. "1/3" for
                            // three pictures.
                            if (new OssTaskFactory().createMultiTask(mFiles,uploadCallback).start()){
                                showLoadingDialog("正在上传图片...1/" + mFiles.size());
                            }else{
                                onUploadFailed();
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onSelected(int position) {
            // Any choice in the result dialog closes the form.
            finish();
        }
    }

    /**
     * 返回是否可以提交输入内容给服务器
     * @param showError
     */
    private boolean validateContent(boolean showError){
        // Checks run in order and the first failing rule picks the toast: empty or illegal, then
        // under 10 chars, then over 200. Example: 9 chars fails as too short, while 10 to 200
        // pass.
        boolean mResult=true;
        String mContent=binding.feedBackEdit.getText().toString();
        if (TextUtils.isEmpty(mContent)||ValidationUtils.isIllegal(mContent)){
            //内容为空
            if (showError)
                ToastUtils.showShort(getResources().getString(R.string.person_error_empty_content));
            mResult=false;
        } else if (!TextUtils.isEmpty(mContent) && mContent.length() < 10) {
            //长度过短
            if (showError)
                ToastUtils.showShort(getResources().getString(R.string.input_empty_less_error));
            mResult=false;
        } else if (!TextUtils.isEmpty(mContent) && mContent.length() > 200) {
            //长度过长
            if (showError)
                ToastUtils.showShort(getResources().getString(R.string.input_empty_more_error));
            mResult=false;
        }
        return mResult;
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    private void showResultDialog(FeedBackResult result) {
        if (messageDialog != null)
            messageDialog.dismiss();
        // A fresh dialog each time, so title and content come only from this result.
        messageDialog=null;
        messageDialog= new SimpleDialog(mContext);
        messageDialog.setTitle(result.getTitle());
        messageDialog.setContent(result.getContent());
        // Not cancelable, so the user must pick an option, which reaches onSelected and finishes
        // the activity.
        messageDialog.setCancelable(false);
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.setListener(listener);
        messageDialog.show();
    }

    /**
     * 上传失败
     */
    private void onUploadFailed(){
        // Clearing the guard lets the user submit again.
        submitting=false;
        ToastUtils.showLong(ResourceUtils.getString(R.string.feed_upload_error));
        //关闭上传进度条
        dismissLoading();
    }

    /**
     * 提交反馈
     * 包含了文字跟图片链接
     * @param images
     */
    private void submitFeedback(String[] images){
        FeedBackPost data=new FeedBackPost();
        data.setFeedback_content(binding.feedBackEdit.getText().toString());
        // A null or empty array leaves the image list unset on the post.
        if (images!=null&&images.length>0)
            data.setFeedback_img_list(images);
        // The response is handled by FeedBackCallback.
        RequestHelper.enqueue(moduleService.submitFeedback(data),new FeedBackCallback().attach(this));
    }

    private void showLoadingDialog(String message) {
        // Created once and reused, so repeated calls only change the message.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(FeedBackAddActivity.this);
        }
        loadingDialog.setMessage(message);
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    private void updateLoadingText(String message){
        // Does nothing if no loading dialog was ever created.
        if (loadingDialog != null) {
            loadingDialog.setMessage(message);
        }
    }

    private class FeedBackCallback extends ResponseCallback<FeedBackResult> {

        @Override
        public void onSuccess(int code, FeedBackResult result) {
            // Loading closes at 500 ms and the result dialog opens at 600 ms, after the spinner is
            // gone; submitting stays set, so further taps do nothing before the dialog closes the
            // screen.
            handler.sendEmptyMessageDelayed(1, 500L);
            handler.sendMessageDelayed(handler.obtainMessage(2, result), 600L);
        }

        @Override
        public void onFailure(int code, Throwable throwable) {
            // Resetting here lets the user retry after the request fails.
            submitting=false;
            dismissLoading();
            ToastUtils.showShort(ResourceUtils.getString(R.string.feed_error));
        }

    }

    /**
     * 上传结果
     */
    private class UploadResultListener extends ListUploadCallback {
        @Override
        public void onFinished(List<FileUploadResult> results) {
            super.onFinished(results);
            if (results!=null&&results.size()>0){
                // uploadCallback is this same object, so isAllSuccess reports on the upload whose
                // results just arrived.
                if (uploadCallback.isAllSuccess()) {
                    //全部成功
                    String[] mImage=new String[results.size()];
                    int mTotal=mImage.length;
                    for(int i=0;i<mTotal;i++){
                        mImage[i]=results.get(i).getUrl();
                    }
                    // Progress text is staged before submission and the delay doubles each step.
                    // Example with 3 results: "2/3" at 700 ms, "3/3" at 1400 ms, then the
                    // submitting text and the submit message together at 2800 ms; with one result
                    // the loop is skipped and both go at 700 ms.
                    long mDelay=700;
                    for (int i=2;i<mTotal+1;i++){
                        handler.sendMessageDelayed(handler.obtainMessage(7, "正在上传图片..." + i + "/" + mTotal), mDelay);
                        mDelay+=mDelay;
                    }
                    handler.sendMessageDelayed(handler.obtainMessage(7, ResourceUtils.getString(R.string.feed_submitting)), mDelay);
                    // Message 5 carries the URL array to submitFeedback through the handler.
                    handler.sendMessageDelayed(handler.obtainMessage(5,mImage), mDelay);
                }else{
                    //未全部成功
                    onUploadFailed();
                }
            }else {
                //失败
                onUploadFailed();
            }
        }
    }

    /**
     * 选择图片并保存为待上传文件
     */
    void pickImage(){
        PickPictureKt.pickPicture(FeedBackAddActivity.this, new Function1<Uri, Unit>() {
            @Override
            public Unit invoke(Uri pathUri) {
                // A null Uri leaves the slots unchanged.
                if (pathUri != null) {
                    ContentResolver mResolver = getContentResolver();
                    try {
                        //读取所选图片
                        Bitmap mScaledBitmap = MediaStore.Images.Media.getBitmap(mResolver, pathUri);
                        //将图片写入本地工作目录生成文件,以供上传
                        File mPictureFile=CacheCleaner.createFile(StoragePaths.getCacheDir()+System.currentTimeMillis()+".JPEG");
                        // The slot list changes only if the bitmap was written.
                        if (CacheCleaner.saveBitmap(mPictureFile, mScaledBitmap) != null) {
                            // Example: with one file, tapping slot 2 appends at index 1, while
                            // tapping slot 1 replaces index 0.
                            if(imageFiles.size()<selectedSlot)
                                imageFiles.add(mPictureFile);
                            else {
                                imageFiles.remove(selectedSlot-1);
                                imageFiles.add(selectedSlot-1,mPictureFile);
                            }
                            //更新界面
                            refreshImageViews();
                        }
                    } catch (OutOfMemoryError | IOException mE) {
                        mE.printStackTrace();
                    }
                }
                return null;
            }
        });
    }

    /**
     * 刷新图片展示列表
     */
    private void refreshImageViews(){
        // With no pictures, slot 1 shows the add icon, slots 2 and 3 are hidden, every delete
        // button is hidden and hasImages becomes false.
        if (imageFiles == null || imageFiles.size() == 0) {
            //还原到初始化图片
            hasImages = false;
            for (int i = 0; i < pictureViews.length; i++) {
                if(i==0){
                    pictureViews[i].setImageResource(R.drawable.svg_person_ic_custom_add_picture);
                    pictureViews[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    addContainers[i].setVisibility(View.VISIBLE);

                }else{
                    addContainers[i].setVisibility(View.GONE);
                }
                deleteButtons[i].setVisibility(View.GONE);
            }
            return;
        }
        hasImages=true;
        // Each filled slot shows its picture and delete button, marks the next slot as an empty
        // add slot and hides the one after; later iterations overwrite these. Example with 2
        // files: i=0 shows picture 1, empties slot 2 and hides slot 3; i=1 shows picture 2 and
        // reopens slot 3 as the add slot.
        for (int i = 0; i < pictureViews.length; i++) {
            if (i < imageFiles.size() && imageFiles.get(i) != null) {
                addContainers[i].setVisibility(View.VISIBLE);
                // The add icon is the placeholder image for the load.
                ImageLoader2.load(mContext,Uri.fromFile(imageFiles.get(i)).toString(),pictureViews[i],R.drawable.svg_person_ic_custom_add_picture);
                pictureViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
                deleteButtons[i].setVisibility(View.VISIBLE);
                if (i+1 < pictureViews.length) {
                    addContainers[i + 1].setVisibility(View.VISIBLE);
                    pictureViews[i + 1].setImageResource(R.drawable.svg_person_ic_custom_add_picture);
                    pictureViews[i + 1].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    deleteButtons[i + 1].setVisibility(View.GONE);
                }
                if (i+2 < pictureViews.length) {
                    addContainers[i + 2].setVisibility(View.GONE);
                    deleteButtons[i + 2].setVisibility(View.GONE);
                }
            }
        }
    }

    private static class UiHandler extends WeakActivityHandler<FeedBackAddActivity> {

        public UiHandler(FeedBackAddActivity act) {
            super(act);
        }

        @Override
        protected void handleActivityMessage(FeedBackAddActivity activity, Message msg) {
            // Codes: 1 closes loading, 2 shows the result dialog, 7 updates the loading text, 5
            // submits with uploaded URLs; other codes are ignored.
            switch (msg.what) {
                case 1:
                    activity.dismissLoading();
                    break;
                case 2:
                    activity.showResultDialog((FeedBackResult) msg.obj);
                    break;
                case 7:
                    activity.updateLoadingText((String) msg.obj);
                    break;
                case 5:
                    activity.submitFeedback((String[]) msg.obj);
                    break;
            }
        }
    }

}
