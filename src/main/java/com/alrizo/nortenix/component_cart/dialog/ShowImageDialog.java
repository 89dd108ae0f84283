/*
 * Shows an image from a URL in a centered, cancelable dialog. When the save text is tapped, that
 * URL is handed to an OnSaveListener.
 */
package com.alrizo.nortenix.component_cart.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.alrizo.nortenix.component_cart.R;
import ui.dialog.CommonDialog;
import image.loader.ImageLoader;

/**
 * description：显示图片的弹框
 */

public class ShowImageDialog {

    private CommonDialog dialog;
    private ImageView imageView;
    /**
     * URL from the latest showImage call. The save button passes this string, not the loaded
     * image.
     */
    private String imagePath;
    private OnSaveListener listener;



    public ShowImageDialog(Context context) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context, R.layout.cart_dialog_show_image);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        builder.setGravity(Gravity.CENTER);
        builder.setAlphaAnimation();
        dialog = builder.build();
        imageView = (ImageView) dialog.findView(R.id.iv_prescription);
        dialog.findView(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes after a save tap whether or not a listener is set.
                if (listener != null) {
                    listener.onSave(imagePath);
                }
                dialog.dismiss();
            }
        });
    }

    public void setListener(OnSaveListener listener) {
        this.listener = listener;
    }

    /**
     * Each call replaces the stored URL, asks ImageLoader to load it into the image view, and then
     * shows the dialog.
     */
    public void showImage(String url) {
        this.imagePath = url;
        ImageLoader requestBuilder = ImageLoader.create();
        requestBuilder.load(imagePath);
        requestBuilder.into(imageView);
        dialog.show();
    }

    public interface OnSaveListener {
        void onSave(String imagePath);
    }
}
