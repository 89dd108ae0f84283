/*
 * Full-screen viewer for one image URL. start() packs the URL under "KEY_DATA", readExtras reads
 * it back, and initView loads it into a PhotoView.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.github.chrisbanes.photoview.PhotoView;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_my.R;
import image.loader.ImageLoader;

public class RxImageActivity extends AppActivity {
    private String imageUrl;

    /**
     * Use this to open the viewer, so that the URL sits under the key readExtras expects.
     */
    public static void start(Context context, String imageUrl) {
        Intent intent = new Intent(context, RxImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_DATA", imageUrl);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void readExtras(Bundle bundle) {
        // The fallback is the field's current value, null, so a missing extra leaves imageUrl
        // null.
        imageUrl = bundle.getString("KEY_DATA", imageUrl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_rx_image;
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        // Reuses the prescription-detail title, since the only shown caller is the prescription
        // detail screen.
        builder.setTitle(R.string.prescription_detail);
        builder.addLeftIcon(R.drawable.ic_black_left_arrow);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                finish();
            }
        });
        builder.setDarkStatusBar();
        builder.setDividerColor(ResourceUtil.getColor(R.color.color_f4f4f4));
        builder.build();
    }

    @Override
    protected void initView() {
        // readExtras must already have set imageUrl when this runs.
        PhotoView photoView = (PhotoView) findViewById(R.id.photo_view);
        ImageLoader builder = ImageLoader.create();
        builder.load(imageUrl);
        builder.into(photoView);
    }

}
