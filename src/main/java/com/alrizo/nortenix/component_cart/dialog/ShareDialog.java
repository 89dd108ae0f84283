/*
 * Shows a bottom sheet offering to share as a link or as a poster, and tells an optional
 * ShareActionListener which one was tapped. All three options, including cancel, dismiss the
 * sheet; cancel calls no callback.
 */
package com.alrizo.nortenix.component_cart.dialog;

import android.content.Context;
import android.view.View;

import com.nortenix.framelibrary.widget.dialog.BottomSheetDialog;
import com.alrizo.nortenix.component_cart.R;

/**
 * description：弹起分享链接与海报的弹框
 */

public class ShareDialog {

    private Context context;

    private BottomSheetDialog dialog;

    private View contentView;

    private ShareActionListener listener;

    /**
     * Views are looked up right after setContentView, so the three clickable ids must exist in
     * cart_dialog_product_share_link_and_poster for bindClicks to attach handlers.
     */
    public ShareDialog(Context context) {
        this.context = context;
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.cart_dialog_product_share_link_and_poster);

        contentView = dialog.getContentView();

        bindClicks();
    }

    private void bindClicks() {
        contentView.findViewById(R.id.app_share_link_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it is called while the sheet is still
                // showing. With no listener, the tap just closes the sheet.
                if (listener != null) {
                    listener.onLinkClick();
                }
                dismiss();
            }
        });
        contentView.findViewById(R.id.app_share_poster_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPosterClick();
                }
                dismiss();
            }
        });
        contentView.findViewById(R.id.app_share_cancel_v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * May be set or replaced at any time before a tap, because each click reads the field when it
     * happens.
     */
    public void setListener(ShareActionListener listener) {
        this.listener = listener;
    }

    public interface ShareActionListener {
        void onLinkClick();
        void onPosterClick();
    }
}
