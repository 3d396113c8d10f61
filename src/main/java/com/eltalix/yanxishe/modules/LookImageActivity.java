/*
 * Shows a list of image URLs as a swipeable, zoomable full-screen gallery, and lets the user share
 * or download whichever image is on screen. The list, start index and share parameters come in
 * through route injection, and initData falls back to plain intent extras when injection leaves
 * the list empty. pagerAdapter builds one zoom view per page and loads its image through Sketch.
 * onPageSelected keeps currentImageUrl and the "n/total" label in step with the pager. Share and
 * download both act on currentImageUrl, and a tap on any image leaves the screen through
 * onBackPressed.
 */
package com.eltalix.yanxishe.modules;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.drarilio.sketch.request.DisplayRequest;
import com.github.drarilio.sketch.request.DisplayResult;
import com.github.drarilio.sketch.zoom.SketchZoomImageView;
import com.github.drarilio.sketch.zoom.OnViewTapListener;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.livediscuss.databinding.ActivityLookImageBinding;
import com.eltalix.yanxishe.tools.ImageSaveHelper;
import com.eltalix.yanxishe.tools.system.setting.AppSystemSettingKt;
import com.eltalix.yanxishe.tools.system.setting.SystemBarsStatus;

import analytics.ShareTracker;

import com.eltalix.astonmartin.StringUtils;

import share.ShareManager;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.json.JSONException;
import org.json.JSONObject;

import util.CollectionUtils;
import util.DataCache;

@Route(path = LookImageActivity.ROUTER_PATH)
public class LookImageActivity extends AbsBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    public static final String ROUTER_PATH = "/preview/image";
    public static final String IMAGES = "images";
    public static final String INDEX = "index";
    public static final String SHARE_SOURCE = "share_source";
    public static final String COURSE_ID = "course_id";
    public static final String CONTENT_TYPE = "content_type";
    public static final String SHARE_OBJ_TYPE = "share_obj_type";
    @Autowired(name = IMAGES)
    public ArrayList<String> mList;
    @Autowired(name = SHARE_SOURCE)
    public int shareSource;
    @Autowired(name = INDEX)
    public int mIndex;
    @Autowired(name = "page_from")
    public String pageFrom;
    @Autowired(name = COURSE_ID)
    public String mCourseId;  // 页面分享参数
    @Autowired(name = CONTENT_TYPE)
    public String mContentType = "课程";
    @Autowired(name = SHARE_OBJ_TYPE)
    public String mShareObjType = "图片";
    private ActivityLookImageBinding binding;
    /**
     * Indexed by page position; sized in initData and filled by instantiateItem, so bindData must
     * not run before initData.
     */
    private SketchZoomImageView[] pageViews;// View集合保持View的位置有序
    /**
     * URL of the image on screen; share and download do nothing while it is null or empty.
     */
    private String currentImageUrl;
    private Context context = this;

    /**
     * Course id is written under both content_no and course_id; on a JSONException the stack trace
     * is printed and the object is returned with whatever keys were already put.
     */
    private JSONObject buildPageParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page_id", pageFrom);
            jsonObject.put("content_type", mContentType);
            jsonObject.put("share_obj_type", mShareObjType);
            if (!StringUtils.isEmpty(mCourseId)) {
                jsonObject.put("content_no", mCourseId);
                jsonObject.put("course_id", mCourseId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 分享图片
     */
    private void shareImage() {
        shareViaPlatform();
    }

    /**
     * 下载图片
     */
    private void downloadImage() {
        // Before initData finds a valid index, or with an empty list, there is nothing to save.
        if (StringUtils.isEmpty(currentImageUrl)) {
            return;
        }
        ImageSaveHelper imageSaveHelper = new ImageSaveHelper(this);
        imageSaveHelper.downloadImage(currentImageUrl, null);
        // Tracking follows the download request at once and does not wait for the save to finish.
        reportShareEvent();
    }

    private void reportShareEvent() {
        // Events are sent only for share source 10; any other value skips tracking.
        if (shareSource == 10) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", pageFrom);
            // Marks the share way as "local" because only the download path calls this method.
            properties.put("share_way", "local");
            properties.put("content_type", mContentType);
            properties.put("share_obj_type", mShareObjType);
            if (!StringUtils.isEmpty(mCourseId)) {
                properties.put("content_no", mCourseId);
                properties.put("course_id", mCourseId);
            }
            ShareTracker.trackShareWay(properties);
        }
    }

    /**
     * 分享当前图片
     */
    private void shareViaPlatform() {
        if (!StringUtils.isEmpty(currentImageUrl)) {
            // Page parameters are rebuilt on every call, so they reflect the current field values.
            ShareManager.getInstance().shareImage(this, currentImageUrl, buildPageParams(), false, false, null);
        }
    }

    @Override
    protected int getSceneTag() {
        return 185742;
    }

    @Override
    protected void initView() {

    }

    /**
     * Needs binding from setContentView and mList from initData. For example, mIndex 2 in a
     * five-image list shows "3/5".
     */
    @Override
    protected void bindData() {
        binding.lookPager.setAdapter(pagerAdapter);
        binding.lookPager.setCurrentItem(mIndex);
        // Keeping every page offscreen stops the pager from destroying pages, so each pageViews
        // slot keeps its view while the screen is open.
        if (mList != null) binding.lookPager.setOffscreenPageLimit(mList.size());
        if (mList != null)
            binding.pageText.setText(String.format("%s/%s", String.valueOf(mIndex + 1), String.valueOf(mList.size())));
    }

    @Override
    protected void bindListener() {
        binding.ivPptShare.setOnClickListener(this);
        binding.ivPptDownload.setOnClickListener(this);
        binding.lookPager.addOnPageChangeListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A RuntimeException thrown while dispatching a touch is printed and swallowed, and the
        // event is then reported as consumed by returning true.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected void initData() {
        // Fallback when route injection gave no list: reads "images" as a JSON string and parses
        // it with Gson, and takes "index" with a default of 0.
        if (CollectionUtils.isEmpty(mList)) {
            String json = getIntent().getStringExtra("images");
            mList = DataCache.getGson().fromJson(json, ArrayList.class);
            mIndex = getIntent().getIntExtra("index", 0);
        }
        Bundle extras = getIntent().getExtras();
        // getExtras is dereferenced without a null check, so this path expects the launching
        // intent to carry extras.
        pageFrom = extras.getString("page_from");

        mContentType = extras.getString(CONTENT_TYPE,"课程");
        mShareObjType = extras.getString(SHARE_OBJ_TYPE,"图片");
        shareSource = extras.getInt(SHARE_SOURCE);

        // With a null list, pageViews stays null, and getCount reports zero pages so
        // instantiateItem is never asked for one.
        if (mList != null) pageViews = new SketchZoomImageView[mList.size()];
        // If the index is out of range, currentImageUrl stays null until a page is selected.
        if (CollectionUtils.isValidIndex(mList ,mIndex)) {
            currentImageUrl = mList.get(mIndex);
        }
    }

    /**
     * Hands the URL on screen back through the base class result call, then sets a fade-out as the
     * exit animation.
     */
    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putString("url", currentImageUrl);
        setResult(RESULT_OK, true, bundle);
        overridePendingTransition(0, R.anim.umeng_socialize_fade_out);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_ppt_share) {
            shareImage();
        } else if (viewId == R.id.iv_ppt_download) {
            downloadImage();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps share and download pointed at the visible page and updates the label, e.g.
        // position 0 of 4 shows "1/4".
        currentImageUrl = mList.get(position);
        binding.pageText.setText(String.format("%s/%s", String.valueOf(position + 1), String.valueOf(mList.size())));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    /**
     * Each page object is its inflated root layout, so isViewFromObject checks identity and
     * destroyItem removes that same view.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() { // PagerAdapter必须重载的方法，设置页卡数量
            return mList == null ? 0 : mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) { // PagerAdapter必须重载的方法，判断是否由对象生成界面
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) { // PagerAdapter必须重载的方法，移除当前页卡的方法
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) { // PagerAdapter必须重载的方法，创建页卡
            // Inflated without a parent and attached by container.addView below, so the pager sets
            // its layout params.
            RelativeLayout pageView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.page_info, null);
            final View loadingView = pageView.findViewById(R.id.tv_loading);
            SketchZoomImageView imageView = pageView.findViewById(R.id.page_image);

            // The first listener shows the loading view; the other three all hide it again.
            com.github.drarilio.sketch.Sketch.displayImage(imageView, mList.get(position), new Function1<DisplayRequest.Builder, Unit>() {
                @Override
                public Unit invoke(DisplayRequest.Builder builder) {
                    builder.listener(new Function1<DisplayRequest, Unit>() {
                        @Override
                        public Unit invoke(DisplayRequest request) {
                            loadingView.setVisibility(View.VISIBLE);
                            return null;
                        }
                    }, new Function1<DisplayRequest, Unit>() {
                        @Override
                        public Unit invoke(DisplayRequest request) {
                            loadingView.setVisibility(View.GONE);
                            return null;
                        }
                    }, new Function2<DisplayRequest, DisplayResult.Error, Unit>() {
                        @Override
                        public Unit invoke(DisplayRequest request, DisplayResult.Error error) {
                            loadingView.setVisibility(View.GONE);
                            return null;
                        }
                    }, new Function2<DisplayRequest, DisplayResult.Success, Unit>() {
                        @Override
                        public Unit invoke(DisplayRequest request, DisplayResult.Success result) {
                            loadingView.setVisibility(View.GONE);
                            return null;
                        }
                    });
                    return null;
                }
            });

            imageView.setOnViewTapListener(new OnViewTapListener() {
                @Override
                public void onViewTap(@NonNull View view, float x, float y) {
                    // A single tap on the zoom view closes the gallery the same way the back key
                    // does.
                    onBackPressed();
                }
            });

            // Every instantiated page overwrites its slot, and destroyItem never clears it.
            pageViews[position] = imageView;
            container.addView(pageView);
            return pageView;
        }

    };

    @Override
    protected void setContentView() {
        // The binding must exist before bindData and bindListener use it.
        binding = ActivityLookImageBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        setSwipeBackEnable(false);
        overridePendingTransition(R.anim.umeng_socialize_fade_in, 0);

        // Both system bars are set to black, and the status callback does nothing.
        AppSystemSettingKt.applySystemBarsStyle(this, false, false, false, Color.BLACK, Color.BLACK, new Function1<SystemBarsStatus, Unit>() {
            @Override
            public Unit invoke(SystemBarsStatus systemBarsStatus) {
                return null;
            }
        });

    }
}
