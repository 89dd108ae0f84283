/*
 * Same upload-picture grid as its parent, overriding only getFooterCount to return 4 instead of 8.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.content.Context;

/**
 * <p>Summary: 限制显示添加处方图片</p>
 */
public class LimitedUploadPictureAdapter extends UploadPictureAdapter {

    public LimitedUploadPictureAdapter(Context context) {
        super(context);
    }

    @Override
    public int getFooterCount() {
        return 4;
    }
}
