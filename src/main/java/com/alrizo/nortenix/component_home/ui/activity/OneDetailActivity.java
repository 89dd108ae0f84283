/*
 * Shows one OneToOneInfo handed over by start() under the "DATA" extra: avatar, name, remark and a
 * button that copies the WeChat number. A navigation bar with a transparent background is placed
 * over the window's decor view. A scroll listener fades that bar from transparent to white and
 * tints the back icon and title from white to black as the content scrolls through the bar's
 * height. The listener needs scrollView assigned in initView before initListener runs, and
 * navigationBar built in initAfterView before the first scroll event.
 */
package com.alrizo.nortenix.component_home.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import image.loader.ImageLoader;

import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_home.R;
import com.alrizo.nortenix.component_home.entity.OneToOneInfo;

/**
 * <strong>一对一详情页</strong>
 */
public class OneDetailActivity extends AppActivity {
    private ClipboardManager clipboardManager;
    private NavigationBar navigationBar;
    private NestedScrollView scrollView;

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_one_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int barHeight = navigationBar.getBarHeight();
                // Returns early on a zero bar height. This also keeps the scale below from
                // dividing by zero.
                if (barHeight == 0) {
                    return;
                }

                // Beyond half the bar height the light status bar is restored, otherwise it is
                // set. With a 100px bar, scrollY 51 restores and scrollY 50 sets.
                if (scrollY > barHeight / 2) {
                    StatusBarUtil.restoreLightStatusBar(OneDetailActivity.this);
                } else {
                    StatusBarUtil.setLightStatusBar(OneDetailActivity.this);
                }

                int color = Color.WHITE;
                ImageView leftImageView = navigationBar.getLeftImageView(0);
                TextView titleTextView = navigationBar.getTitleTextView();
                // Within the bar height, scale runs from 0 to 1. Example: with barHeight 200 and
                // scrollY 50, scale is 0.25. The tint is then a quarter of the way from white to
                // black, and the bar alpha is (int)(255*0.25) = 63, with no divider.
                if (scrollY >= 0 && scrollY <= barHeight) {
                    float scale = (float) scrollY / barHeight;
                    color = net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder.eval(scale, Color.WHITE, Color.BLACK);

                    NavigationBar builder = OneDetailActivity.this.navigationBar;
                    builder.setBarColor(Color.argb((int) (255 * scale), 255, 255, 255));
                    builder.setDividerColor(Color.TRANSPARENT);
                }

                // Past the bar height the bar is solid white, the divider takes color_f4f4f4, and
                // the icon and title are fully black.
                if (scrollY > barHeight) {
                    color = Color.BLACK;

                    NavigationBar builder = OneDetailActivity.this.navigationBar;
                    builder.setBarColor(Color.WHITE);
                    builder.setDividerColor(ResourceUtil.getColor(R.color.color_f4f4f4));
                }
                // Runs on every scroll event. For a negative scrollY neither branch runs, so the
                // icon and title stay white.
                leftImageView.setColorFilter(color);
                titleTextView.setTextColor(color);
            }
        });
    }

    @Override
    protected void initAfterView() {
        // Builds the bar over the window's decor view. The third argument is passed to the library
        // as it is.
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForViewAt(this, (ViewGroup) getWindow().getDecorView(), 1);
        builder.addLeftIcon(R.drawable.ic_left_arrow_white);
        builder.setTitle(R.string.service_detail, 18.0F, Color.WHITE);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                finish();
            }
        });
        builder.setBarBackgroundColor(Color.TRANSPARENT);
        builder.setStatusBarColor(Color.TRANSPARENT);
        navigationBar = builder.build();
    }

    @Override
    protected void initView() {
        clipboardManager = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        scrollView = findViewById(R.id.sv_one_info);
        ImageView avatar = findViewById(R.id.iv_avatar);
        TextView nickNameTv = findViewById(R.id.tv_name);
        TextView remarkTv = findViewById(R.id.tv_remark);
        // info is used below without a null check, so this activity must be started with the DATA
        // extra, as start() does. It is final so the copy listener can capture it.
        final OneToOneInfo info = getIntent().getParcelableExtra("DATA");

        ImageLoader request = ImageLoader.create();
        request.load(info.avatar);
        // Passes the white color and 2dp to setCropSize before loading the avatar.
        request.setCropSize(ResourceUtil.getColor(R.color.white), DensityUtil.dp2px(2.0F));
        request.into(avatar);

        nickNameTv.setText(info.nickname);
        remarkTv.setText(info.remark);
        findViewById(R.id.tv_copy_we_chat_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the WeChat number as plain text under the label "Label", then confirms
                // with a toast.
                ClipData clipData = ClipData.newPlainText("Label", info.wechatNumber);
                clipboardManager.setPrimaryClip(clipData);
                ToastHelper.show(ResourceUtil.getString(R.string.copy_success));
            }
        });
    }

    public static void start(Context context, OneToOneInfo info) {
        Intent intent = new Intent(context, OneDetailActivity.class);
        intent.putExtra("DATA", info);
        context.startActivity(intent);
    }

}
