/*
 * Loads one fixed image URL into every view the layout helper binds. Each bind uses a fresh
 * ImageLoader with disk cache strategy 0. LayoutUnBindListener clears that load again on unbind.
 */
package com.alrizo.nortenix.component_home.entity;

import android.view.View;

import image.loader.ImageLoader;

import com.alibaba.android.vlayout.layout.BaseLayoutHelper;

public class LayoutBindListener implements BaseLayoutHelper.LayoutViewBindListener {
    private String mImgUrl;

    public LayoutBindListener(String mImgUrl) {
        this.mImgUrl = mImgUrl;
    }

    @Override
    public void onBind(View view, BaseLayoutHelper helper) {
        ImageLoader builder = ImageLoader.create();
        builder.setDiskCacheStrategy(0);
        builder.load(mImgUrl);
        builder.into(view);
    }
}
