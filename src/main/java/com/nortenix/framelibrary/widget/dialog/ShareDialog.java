/*
 * Offers app-sharing choices in a bottom sheet: copy the link, or share to one of four targets by
 * index through a CC component call. The constructor inflates the layout and binds every click
 * once. setShareInfo stores the title, link and image, which the handlers read only when tapped,
 * so it may be called before or after show. The copy and share handlers leave the sheet open; only
 * the cancel view closes it.
 */
package com.nortenix.framelibrary.widget.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.billy.cc.core.component.CC;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.util.ToastHelper;
import com.alrizo.nortenix.framelibrary.R;

/**
 * 应用分享对话框
 */
public class ShareDialog {

    private Context context;
    private ClipboardManager clipboardManager;

    private String title;
    private String url;
    private String imageUrl;

    private BottomSheetDialog dialog;
    private View contentView;

    public ShareDialog(Context context) {
        this.context = context;
        dialog = new BottomSheetDialog(this.context);
        dialog.setContentView(R.layout.widget_dialog_app_share);
        contentView = dialog.getContentView();
        clipboardManager = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        bindClicks();
    }

    /**
     * 设置点击事件
     */
    private void bindClicks() {
        View shareLinkTv = contentView.findViewById(R.id.app_share_copy_link_tv);
        shareLinkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the link at click time; an empty or unset link does nothing, not even a
                // toast.
                String copyLink = url;
                if (!TextUtils.isEmpty(copyLink)) {
                    // Puts the link on the clipboard as plain text, replacing the current primary
                    // clip, then confirms with a toast.
                    ClipData mClipData = ClipData.newPlainText("Label", copyLink);
                    clipboardManager.setPrimaryClip(mClipData);
                    ToastHelper.show(ResourceUtil.getString(R.string.copy_success));
                }
            }
        });

        View shareMomentsTv = contentView.findViewById(R.id.app_share_we_chat_moments_tv);
        shareMomentsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Indices 0 to 3 follow the mapping documented on share.
                share(0);
            }
        });

        View shareWeChatTv = contentView.findViewById(R.id.app_share_we_chat_tv);
        shareWeChatTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(1);
            }
        });

        View shareQQTv = contentView.findViewById(R.id.app_share_qq_tv);
        shareQQTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(2);
            }
        });

        View shareSinaTv = contentView.findViewById(R.id.app_share_sina_tv);
        shareSinaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(3);
            }
        });

        View cancelView = contentView.findViewById(R.id.app_share_cancel_v);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 调用社交组件进行分享
     *
     * @param index 0：朋友圈；1：微信；2：QQ；3：新浪微博
     */
    private void share(int index) {
        // Sends component SOCIAL, action SHARE and four params. Title, link and image are the
        // values at tap time and may be null if setShareInfo was never called.
        CC.obtainBuilder("SOCIAL")
                .setActionName("SHARE")
                .addParam("KEY_INDEX", index)
                .addParam("KEY_TITLE", title)
                .addParam("KEY_URL", url)
                .addParam("KEY_IMAGE_URL", imageUrl)
                .build()
                .call();
    }

    /**
     * 设置分享数据
     */
    public void setShareInfo(String title, String url, String imgUrl) {
        // Only stores the values and changes no views, since they are read on click.
        this.title = title;
        this.url = url;
        this.imageUrl = imgUrl;
    }

    /**
     * 显示对话框
     */
    public void show() {
        dialog.show();
    }

    /**
     * 关闭对话框
     */
    public void dismiss() {
        dialog.dismiss();
    }

}
