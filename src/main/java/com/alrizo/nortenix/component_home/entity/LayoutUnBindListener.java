/*
 * Clears the image loader's request on a view when the layout helper unbinds it. The cast means
 * every unbound view must be an ImageView.
 */
package com.alrizo.nortenix.component_home.entity;

import android.view.View;
import android.widget.ImageView;

import image.loader.ImageLoaderManager;

import com.alibaba.android.vlayout.layout.BaseLayoutHelper;

public class LayoutUnBindListener implements BaseLayoutHelper.LayoutViewUnBindListener {

    @Override
    public void onUnbind(View view, BaseLayoutHelper helper) {
        ImageLoaderManager.getInstance().clear((ImageView) view);
    }
}
