/*
 * Frame that stacks a BadgeTextView counter over an icon, both set up from XML attributes. The
 * constructor reads colors, sizes, paddings, margins, drawables and a gravity code. initChildViews
 * then adds the image first and the badge second, so the badge draws on top. setBadgeNum passes
 * the number to the badge, which sets its own background, padding, text and visibility.
 */
package com.nortenix.framelibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alrizo.nortenix.framelibrary.R;

/**
 * 类描述：自定义角标
 */
public class BadgeView extends FrameLayout {

    /**
     * 角标文本
     */
    private BadgeTextView badgeTv;
    /**
     * 显示的图标
     */
    private ImageView showImg;
    /**
     * 文字颜色
     */
    private int textColor = Color.WHITE;
    /**
     * 字号
     */
    private float textSize = 12;

    /**
     * tv的padding
     */
    private int tvPaddingLeft = 0;
    private int tvPaddingTop = 0;
    private int tvPaddingRight = 0;
    private int tvPaddingBottom = 0;

    /**
     * badge显示的位置，0-左，1-右，2-居中，默认 2
     */
    private int gravity = 2;

    /**
     * These two are the only margins applied to the badge.
     */
    private int tvLeftMargin = 0;
    private int tvBottomMargin = 0;

    private int imgLeftMargin = 0;
    private int imgTopMargin = 0;
    private int imgRightMargin = 0;
    private int imgBottomMargin = 0;
    private Drawable imgDrawable;
    private Drawable tvDrawable;

    public BadgeView(@NonNull Context context) {
        this(context, null);
    }

    public BadgeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BadgeView);

        textColor = typedArray.getColor(R.styleable.BadgeView_bv_badgeTvTextColor, textColor);
        // The 12 dp default is converted to pixels because getDimension returns pixels for values
        // from XML.
        float dp12 = dpToPx(textSize);
        textSize = typedArray.getDimension(R.styleable.BadgeView_bv_badgeTvTextSize, dp12);

        // The int cast drops any fraction of the pixel value, and the zero defaults mean no
        // padding.
        tvPaddingLeft = (int) typedArray.getDimension(R.styleable.BadgeView_bv_badgeTvPaddingLeft, tvPaddingLeft);
        tvPaddingTop = (int) typedArray.getDimension(R.styleable.BadgeView_bv_badgeTvPaddingTop, tvPaddingTop);
        tvPaddingRight = (int) typedArray.getDimension(R.styleable.BadgeView_bv_badgeTvPaddingRight, tvPaddingRight);
        tvPaddingBottom =
                (int) typedArray.getDimension(R.styleable.BadgeView_bv_badgeTvPaddingBottom, tvPaddingBottom);

        tvLeftMargin = (int) typedArray.getDimension(R.styleable.BadgeView_bv_badgeTvLeftMargin, tvLeftMargin);
        tvBottomMargin = (int) typedArray.getDimension(R.styleable.BadgeView_bv_badgeTvBottomMargin, tvBottomMargin);

        gravity = typedArray.getInt(R.styleable.BadgeView_bv_badgeTvGravity, gravity);

        imgLeftMargin = (int) typedArray.getDimension(R.styleable.BadgeView_bv_badgeImgLeftMargin, imgLeftMargin);
        imgTopMargin = (int) typedArray.getDimension(R.styleable.BadgeView_bv_badgeImgTopMargin, imgTopMargin);
        imgRightMargin = (int) typedArray.getDimension(R.styleable.BadgeView_bv_badgeImgRightMargin, imgRightMargin);
        imgBottomMargin =
                (int) typedArray.getDimension(R.styleable.BadgeView_bv_badgeImgBottomMargin, imgBottomMargin);

        imgDrawable = typedArray.getDrawable(R.styleable.BadgeView_bv_badgeImgDrawable);
        tvDrawable = typedArray.getDrawable(R.styleable.BadgeView_bv_badgeTvDrawable);

        typedArray.recycle();
        initChildViews();
    }

    /**
     * dp转px
     */
    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources()
                .getDisplayMetrics());
    }

    /**
     * 初始化子布局
     */
    private void initChildViews() {
        showImg = new ImageView(getContext());
        if (null != imgDrawable) {
            showImg.setImageDrawable(imgDrawable);
        }
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.leftMargin = imgLeftMargin;
        layoutParams.topMargin = imgTopMargin;
        layoutParams.rightMargin = imgRightMargin;
        layoutParams.bottomMargin = imgBottomMargin;
        addView(showImg, layoutParams);

        badgeTv = new BadgeTextView(getContext());
        // Overrides the white text color the badge sets on itself.
        badgeTv.setTextColor(textColor);
        // Pixel unit, matching the value getDimension returned.
        badgeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // BadgeTextView.setNum sets its own padding and background resource every time it runs. So
        // this padding and tvDrawable last only until the first setBadgeNum.
        badgeTv.setPadding(tvPaddingLeft, tvPaddingTop, tvPaddingRight, tvPaddingBottom);
        if (null != tvDrawable) {
            badgeTv.setBackground(tvDrawable);
        }
        LayoutParams textViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        switch (gravity) {
            case 0:
                // Codes 0 and 1 give only a horizontal gravity, so the FrameLayout places the
                // badge in the top-left or top-right corner.
                textViewLayoutParams.gravity = Gravity.LEFT;
                break;
            case 1:
                textViewLayoutParams.gravity = Gravity.RIGHT;
                break;
            case 2:
                textViewLayoutParams.gravity = Gravity.CENTER;
                break;
            // Any other code keeps the FrameLayout default gravity, which puts the badge at the
            // top start.
            default:
                break;
        }
        // Under CENTER, FrameLayout adds left and top margins and subtracts right and bottom ones.
        // So a left margin shifts the badge right and a bottom margin lifts it.
        textViewLayoutParams.leftMargin = tvLeftMargin;
        textViewLayoutParams.bottomMargin = tvBottomMargin;
        addView(badgeTv, textViewLayoutParams);
    }

    public BadgeView setBadgeNum(int badgeNum) {
        badgeTv.setNum(badgeNum);
        return this;
    }

    /**
     * 返回角标
     */
    public TextView getBadgeTv() {
        // Returned as a plain TextView; setting its text directly skips setNum's capping and
        // visibility rules.
        return badgeTv;
    }

    public ImageView getShowImg() {
        return showImg;
    }
}
