/*
 * Wraps a centered, cancelable CommonDialog with a fade animation that shows one popup image sized
 * from the screen. The constructor builds the dialog and wires both clicks once. showPopup then
 * loads a new image and shows the dialog, and it can be called again with another popup. Tapping
 * the image opens the popup's url through the web router when one is set. Both the image and the
 * close icon dismiss the dialog.
 */
package com.alrizo.nortenix.component_home.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ui.dialog.CommonDialog;
import image.loader.ImageLoader;

import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.ScreenUtil;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.alrizo.nortenix.component_home.R;
import com.alrizo.nortenix.component_home.entity.AppPopup;

/**
 * <strong>app 弹出弹窗</strong>
 */
public class AppPopupDialog {

    private CommonDialog dialog;

    private ImageView imageView;

    private AppPopup popup;

    public AppPopupDialog(Context context) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context , R.layout.home_dialog_app_popup);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        builder.setGravity(Gravity.CENTER);
        builder.setAlphaAnimation();
        dialog = builder.build();

        imageView = (ImageView) dialog.findView(R.id.app_popup_img);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Width is the screen width minus 20dp; height is two thirds of the screen height. On a
        // 1080x1920 screen at density 3, that gives 1080 - 60 = 1020 by 1280.
        layoutParams.width = ScreenUtil.getScreenWidth() - DensityUtil.dp2px(20.0F);
        layoutParams.height = ScreenUtil.getScreenHeight() * 2 / 3;
        imageView.setLayoutParams(layoutParams);

        bindClickListeners();
    }

    private void bindClickListeners() {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses even when there is no url, so a tap on an image without a link just
                // closes the popup.
                if (popup != null && !TextUtils.isEmpty(popup.url)) {
                    UrlRouter.routeWeb(popup.url , null);
                }
                dialog.dismiss();
            }
        });
        dialog.findView(R.id.app_popup_dismiss_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    public void showPopup(AppPopup popup) {
        // A null popup or an empty image shows nothing and leaves the stored popup unchanged.
        if (popup == null || TextUtils.isEmpty(popup.image)) {
            return;
        }

        // Stored before loading, so the image click handler routes to this popup's url rather than
        // an earlier one.
        this.popup = popup;

        ImageLoader request = ImageLoader.create();
        request.load(popup.image);
        request.enableCrossFade();
        request.into(imageView);

        dialog.show();
    }
}
