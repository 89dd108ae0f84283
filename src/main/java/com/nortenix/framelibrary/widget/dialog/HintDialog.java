/*
 * Builds a hint dialog with an optional title and message, and either a left/right button pair or
 * a single button. The Builder collects texts, listeners and cancel flags. build hands it to the
 * private constructor, which creates a CommonDialog from the hint layout and then fills the views
 * in initViews. The dialog keeps the builder, and each button reads its listener from it at click
 * time, then dismisses the dialog.
 */
package com.nortenix.framelibrary.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortenix.baselibrary.widget.shape.ShapeButton;
import com.alrizo.nortenix.framelibrary.R;

import ui.dialog.CommonDialog;

/**
 * 提示对话框：标题、消息为空时隐藏；设置了单按钮文案时只显示单按钮，否则显示左右两个按钮
 */
public class HintDialog {

    /**
     * Kept after construction because the click handlers read listeners from it when tapped. A
     * listener changed on the builder after build still takes effect; a changed text does not.
     */
    private Builder builder;
    private CommonDialog dialog;

    private LinearLayout buttonLayout;
    private ShapeButton leftButton;
    private ShapeButton rightButton;
    private ShapeButton button;
    private TextView titleView;
    private TextView messageView;

    private HintDialog(Builder builder) {
        this.builder = builder;
        // Theme, cancel flags and an alpha animation are set before build; the views looked up
        // afterwards come from this layout.
        CommonDialog.Builder builder1 = new CommonDialog.Builder(builder.context, R.layout.widget_dialog_hint);
        builder1.setThemeResId(R.style.StyleDialog);
        builder1.setCancelable(builder.cancelable);
        builder1.setCanceledOnTouchOutside(builder.cancelableOnTouchOutside);
        builder1.setAlphaAnimation();
        dialog = builder1.build();
        initViews();
    }

    private void initViews() {
        buttonLayout = (LinearLayout) dialog.findView(R.id.hint_dialog_left_right_ll);
        titleView = (TextView) dialog.findView(R.id.hint_dialog_title_tv);
        messageView = (TextView) dialog.findView(R.id.hint_dialog_message_tv);
        leftButton = (ShapeButton) dialog.findView(R.id.hint_dialog_left_btn);
        rightButton = (ShapeButton) dialog.findView(R.id.hint_dialog_right_btn);
        button = (ShapeButton) dialog.findView(R.id.hint_dialog_btn);
        // 设置标题
        setTextOrHide(titleView, builder.title);
        // 设置消息
        setTextOrHide(messageView, builder.message);
        // An empty left or right text keeps the layout's own label.
        if (!TextUtils.isEmpty(builder.leftText)) {
            leftButton.setText(builder.leftText);
        }
        if (!TextUtils.isEmpty(builder.rightText)) {
            rightButton.setText(builder.rightText);
        }
        // A non-empty single-button text hides the whole left/right row and shows the single
        // button. Otherwise the visibility of both is left as the layout declares it.
        if (!TextUtils.isEmpty(builder.buttonText)) {
            button.setText(builder.buttonText);
            buttonLayout.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
        }

        // The caller's listener, if any, runs before the dialog closes, and the dialog closes even
        // with no listener; the other two buttons follow the same order.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.leftListener != null) {
                    builder.leftListener.onClick(v);
                }

                dismiss();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.rightListener != null) {
                    builder.rightListener.onClick(v);
                }

                dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.buttonListener != null) {
                    builder.buttonListener.onClick(v);
                }

                dismiss();
            }
        });
    }

    /**
     * 设置文本：空时隐藏
     */
    private void setTextOrHide(TextView textView, CharSequence charSequence) {
        // Empty covers both null and zero-length text.
        if (TextUtils.isEmpty(charSequence)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(charSequence);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取 message TextView
     */
    public TextView getMessageView() {
        // Returns the view already filled in initViews; changes made to it after build are not
        // overwritten.
        return messageView;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private Context context;
        private String title;
        private CharSequence message;

        private String leftText;
        private String rightText;
        private View.OnClickListener leftListener;
        private View.OnClickListener rightListener;
        private String buttonText;
        private View.OnClickListener buttonListener;
        /**
         * Both cancel flags default to true when not set.
         */
        private boolean cancelableOnTouchOutside = true;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public HintDialog build() {
            // Each call creates a new dialog with its own views from the same builder state.
            return new HintDialog(this);
        }

        public Builder setCanceledOnTouchOutside(boolean valve) {
            this.cancelableOnTouchOutside = valve;
            return this;
        }

        public Builder setCancelable(boolean valve) {
            this.cancelable = valve;
            return this;
        }

        /**
         * @param text     文案
         * @param listener 点击事件
         */
        public Builder setButton(String text, View.OnClickListener listener) {
            this.buttonText = text;
            this.buttonListener = listener;
            return this;
        }

        /**
         * @param text     文案
         * @param listener 点击事件
         */
        public Builder setLeftButton(String text, View.OnClickListener listener) {
            this.leftText = text;
            this.leftListener = listener;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * @param text     文案
         * @param listener 点击事件
         */
        public Builder setRightButton(String text, View.OnClickListener listener) {
            this.rightText = text;
            this.rightListener = listener;
            return this;
        }

        /**
         * Sets the title, even though the parameter is named message.
         */
        public Builder setTitle(String message) {
            this.title = message;
            return this;
        }
    }
}
