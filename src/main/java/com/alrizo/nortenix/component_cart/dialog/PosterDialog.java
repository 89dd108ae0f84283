/*
 * Shows a poster image in a bottom sheet with download, two share targets and cancel. showPoster
 * stores the image URL, loads it into the image view and opens the sheet. The download and share
 * handlers read that stored URL, so they always act on the URL from the most recent showPoster
 * call, which is null before the first one. Download goes to an optional listener, and sharing
 * goes through a CC component call to "SOCIAL".
 */
package com.alrizo.nortenix.component_cart.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.billy.cc.core.component.CC;
import com.alrizo.nortenix.component_cart.R;
import com.nortenix.framelibrary.widget.dialog.BottomSheetDialog;
import image.loader.ImageLoader;

public class PosterDialog {
    private Context context;
    private View contentView;
    private BottomSheetDialog dialog;
    private ImageView posterImage;
    private String imageUrl;
    private DownloadListener downloadListener;

    public PosterDialog(Context context) {
        this.context = context;
        dialog = new BottomSheetDialog(this.context);
        dialog.setContentView(R.layout.cart_dialog_create_poster);
        contentView = dialog.getContentView();
        posterImage = contentView.findViewById(R.id.iv_poster);
        bindListeners();
    }

    private void bindListeners() {
        // The download button does nothing unless a listener was set through setDownloadListener.
        contentView.findViewById(R.id.ll_download_picture).setOnClickListener(v -> {
            if (downloadListener != null) {
                downloadListener.onDownload(imageUrl);
            }
        });
        // Per the shareImage docs, index 1 targets friends and index 0 targets moments; the value
        // is passed on unchanged as KEY_INDEX.
        contentView.findViewById(R.id.ll_share_we_chat).setOnClickListener(v -> shareImage(1));
        contentView.findViewById(R.id.ll_share_we_chat_moment).setOnClickListener(v -> shareImage(0));
        contentView.findViewById(R.id.app_share_cancel_v).setOnClickListener(v -> dismiss());
    }

    /**
     * 分享图片
     *
     * @param index 分享目标（微信好友，微信朋友圈）
     */
    private void shareImage(int index) {
        // The share goes to the "SOCIAL" component's SHARE_IMAGE action, carrying the target index
        // and the stored image URL as parameters.
        CC.Builder cc = CC.obtainBuilder("SOCIAL");
        cc.setActionName("SHARE_IMAGE");
        cc.addParam("KEY_INDEX", index);
        cc.addParam("KEY_IMAGE_URL", imageUrl);
        cc.build().call();
    }

    /**
     * 关闭弹窗
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 设置下载图片监听
     */
    public void setDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * 显示
     *
     * @param image 海报图
     */
    public void showPoster(String image) {
        // The URL is stored before loading, so the download and share buttons use this image once
        // the sheet is open.
        imageUrl = image;
        ImageLoader builder = ImageLoader.create();
        builder.load(image);
        builder.into(posterImage);
        dialog.show();
    }

    /**
     * 下载点击监听
     */
    public interface DownloadListener {
        /**
         * 点击下载图片
         *
         * @param imageUrl 图片网络路径
         */
        void onDownload(String imageUrl);
    }
}
