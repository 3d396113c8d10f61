/*
 * A preview screen, reached through its router path, that plays the single video URL supplied as
 * the video_url extra in a SimpleVideoView. It fades in on creation and fades out on finish. It
 * forwards progress and release callbacks to PlayCallBackDispatcher, maps the view's back button
 * to onBackPressed, and releases the view in onDestroy.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.simple;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.medialib.R;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayCallBackDispatcher;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayCallBackListener;

/**
 * 简单视频播放Activity
 */
@Route(path = SimpleVideoActivity.ROUTER_PATH)
public class SimpleVideoActivity extends AbsBaseActivity {

    public static final String ROUTER_PATH = "/meida/preview/video";
    public static final String VIDEO_URL = "video_url";

    @Override
    protected int getSceneTag() {
        return 185743;
    }

    private SimpleVideoView videoView;
    /**
     * Public so the ARouter injector can assign it directly; it stays null if the extra is absent.
     */
    @Autowired(name = VIDEO_URL)
    public String mVideoUrl;

    @Override
    protected void bindListener() {
        videoView.setPlayCallBackListener(new PlayCallBackListener() {

            @Override
            public void onPlayCallBackStart(boolean fullScreen) {

            }

            @Override
            public void onPlayCallBackPause() {

            }

            @Override
            public void onPlayCallBackProgress(long duration, long position, long playPercent) {
                // Inside the anonymous class, this is the listener itself, so the dispatcher
                // receives this callback object.
                PlayCallBackDispatcher.dispatchProgress(this, duration, position, playPercent);
            }

            @Override
            public void onPlayCallBackRelease(int playType) {
                PlayCallBackDispatcher.dispatchRelease(this, playType);
            }

            @Override
            public void onPlayCallBackEnd(boolean fullScreen) {

            }
        });

        videoView.setOnVideoViewListener(new SimpleVideoView.OnVideoViewListener() {
            @Override
            public void onBack() {
                // The controller's back button behaves like the system back key.
                onBackPressed();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is a fade-out with no enter animation for the screen beneath,
        // matching the fade-in set in setContentView.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Uses videoView, so initView must have run earlier.
        videoView.play(mVideoUrl, 0);
    }

    @Override
    protected void initView() {
        videoView = findViewById(R.id.simpleVideoView);
        videoView.setBackBtnVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            // The null check covers a destroy that happens before initView assigned the view.
            videoView.release();
        }
    }

    @Override
    protected void setContentView() {
        StatusBarHelper.setStatusBarStyle(this, mStatusType);
        setContentView(R.layout.activity_simple_video);
        setSwipeBackEnable(false);

        overridePendingTransition(android.R.anim.fade_in, 0);
    }


}
