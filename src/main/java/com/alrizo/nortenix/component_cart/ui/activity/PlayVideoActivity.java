/*
 * Plays a single video full-page on top of the GSYVideoPlayer detail base class. onCreate reads
 * the URL from the component navigation parameter "KEY_URL" and finds the player view. It then
 * lets the base class set up the player from getGSYVideoOptionBuilder and getGSYVideoPlayer,
 * styles the progress bars and starts playback. Opening slides in from the right, and every
 * finish, including the player's back button, slides out to the right.
 */
package com.alrizo.nortenix.component_cart.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.billy.cc.core.component.CCUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.alrizo.nortenix.component_cart.R;

/**
 * 视频播放界面.
 */
public class PlayVideoActivity extends GSYBaseActivityDetail<StandardGSYVideoPlayer> {
    /**
     * 播放页面相关播放控制器组件.
     */
    private StandardGSYVideoPlayer videoPlayer;
    /**
     * 视频播放地址.
     */
    private String videoUrl;

    /**
     * 初始化播放控制组件.
     */
    private void initPlayerViews() {
        videoPlayer = findViewById(R.id.play_video_player);
        // 关闭标题的显示
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        // Closing goes through the overridden finish, so the back button also plays the exit
        // slide.
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 设置状态栏颜色.
     */
    private void initStatusBar() {
        StatusBarUtil.setStatusBarColor(this, Color.BLACK);
        StatusBarUtil.restoreLightStatusBar(this);
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // A new builder is made on each call and reads videoUrl at that moment, so videoUrl must
        // already be set when the base class asks for options.
        return new GSYVideoOptionBuilder()
                .setUrl(videoUrl)
                // 边播边缓存
                .setCacheWithPlay(true)
                // 滑动设置
                .setIsTouchWiget(true)
                // 自动旋转
                .setRotateViewAuto(false)
                // 不锁屏
                .setLockLand(false)
                // 不需要全屏动画效果
                .setShowFullAnimation(false)
                // 需要全屏锁定屏幕功能
                .setNeedLockFull(true)
                // 视频设置进度条拖动速率
                .setSeekRatio(1);
    }

    /**
     * 开启Activity进入时动画.
     */
    protected void startEnterTransition() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * 开启Activity退出时动画.
     */
    protected void startExitTransition() {
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    public StandardGSYVideoPlayer getGSYVideoPlayer() {
        return videoPlayer;
    }

    @Override
    public void finish() {
        // Android applies overridePendingTransition to this page's closing when it is called right
        // after super.finish().
        super.finish();
        startExitTransition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart_activity_play_video);
        startEnterTransition();
        // 从组件传值中获取视频Url
        videoUrl = CCUtil.getNavigateParam(this, "KEY_URL", videoUrl);
        // The player view and URL must both be in place before initVideoBuilderMode, which applies
        // the options to the player that getGSYVideoPlayer returns.
        initPlayerViews();
        // 初始化视频配置
        initVideoBuilderMode();
        // 初始化状态栏
        initStatusBar();
        // 设置进度条样式
        videoPlayer.setDialogVolumeProgressBar(ResourceUtil.getDrawable(R.drawable.cart_bg_video_volume_progress));
        videoPlayer.setBottomShowProgressBarDrawable(ResourceUtil.getDrawable(R.drawable.cart_bg_video_dialog_progress), ResourceUtil.getDrawable(R.drawable.video_seek_thumb));
        videoPlayer.setBottomProgressBarDrawable(ResourceUtil.getDrawable(R.drawable.cart_bg_video_progress));
        // Playback starts only after the options and progress drawables have been applied.
        videoPlayer.startPlayLogic();
    }

    @Override
    public void clickForFullScreen() {

    }

    /**
     * 是否开启详情页方向自动旋转.
     *
     * @return true：开启，false：关闭.
     */
    @Override
    public boolean getDetailOrientationRotateAuto() {
        return true;
    }
}
