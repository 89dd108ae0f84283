/*
 * Builds a single row inside a RelativeLayout entirely in code. The constructor reads every
 * styleable attribute into fields through initAttributes, then initViews creates and adds a left
 * image, left text, right image, second right image, right text, bottom divider, edit box and
 * center text. The children find each other through RelativeLayout rules on fixed ids, so the left
 * and right texts bound the edit box and center text between them. The edit box and center text
 * are always created, but they are drawn only when one of their attributes appears in XML. The
 * public setters act on the built child views and return this so calls can be chained.
 */
package com.nortenix.framelibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrizo.nortenix.framelibrary.R;

/**
 * 动态切换左textview、右textview、左图片、右图片及具有分割线效果的子项，右tv长度默认自适应文字
 */
public class EnhancedItem extends RelativeLayout {
    // ================ 默认值 ================
    // 上下文资源默认值
    private int defaultDimension = 0;
    /**
     * Fallback for all five text and hint colours when the XML does not set them; the divider has
     * its own default.
     */
    private int defaultColor = Color.BLACK;
    /**
     * Holds dp until initAttributes replaces it with dp2px(15). From then on it is the pixel
     * fallback for the left, edit, center and right text sizes, which are applied with
     * COMPLEX_UNIT_PX. Example: at density 2.0 it becomes 30.
     */
    private int defaultTextSize = 15;
    /**
     * Read from the editGravity attribute and mapped in initEditText: 0 centres the text, 1 is
     * left plus vertical centre, 2 is right plus vertical centre, and any other value falls back
     * to left alignment.
     */
    private int editGravity = 1;
    // 是否可编辑
    private boolean editable = true;
    // 右边文字加粗
    private boolean rightTvBold = false;
    // 分割线
    private int dividerColor = 0;
    /**
     * Given in dp; initAttributes converts it with dp2px for the fallback, so a divider with no
     * height attribute is one dp tall, truncated to whole pixels.
     */
    private float dividerHeight = 1;
    /**
     * Shared by the left and right texts when their bold attributes are true.
     */
    private Typeface boldTypeface;
    private Drawable leftImgDrawable;
    // 左边图片
    private float leftImgHeight;
    private float leftImgWidth;
    private float leftImgMarginLeft;
    // 左边文字
    private String leftTvText;
    private float leftTvTextSize;
    private int leftTvTextColor;
    private float leftTvMarginLeft;
    // 左边文字加粗
    private boolean leftTvBold = false;
    private float leftTvMinWidth;
    /**
     * Becomes true only when at least one of the seven edit-box attributes is present in XML; the
     * editable attribute alone does not count.
     */
    private boolean editVisible;
    private float editMarginLeft;
    private float editMarginRight;
    private String editHint;
    private int editHintColor;
    private float editTextSize;
    private int editTextColor;
    // 中间文字
    private String centerTvText;
    private float centerTvTextSize;
    private int centerTvTextColor;
    private float centerTvMarginLeft;
    private float centerTvMarginRight;
    /**
     * Becomes true when any center-text attribute is present, even a margin with no text.
     */
    private boolean centerTvVisible;
    // 右边图片
    private Drawable rightImg;
    private float rightImgHeight;
    private float rightImgWidth;
    private float rightImgMarginRight;
    /**
     * Optional second image, sized and placed like the right image but with no id of its own.
     */
    private Drawable secondaryRightImg;
    private float secondaryRightImgHeight;
    private float secondaryRightImgWidth;
    private float secondaryRightImgMarginRight;
    // 右边文字
    private String rightTvText;
    private float rightTvTextSize;
    private int rightTvTextColor;
    private float rightTvMarginRight;
    /**
     * Zero leaves the TextView's own minimum width in place; the same zero rule holds for
     * leftTvMinWidth.
     */
    private float rightTvMinWidth;
    // 右边TextView的最大宽度
    private float rightTvMaxWidth;
    private ImageView leftImgView;
    private TextView leftTv;
    private float dividerMarginLeft;
    // 编辑框
    private EditText editText;
    private float dividerMarginRight;
    private TextView centerTv;
    private ImageView rightImgView;
    private ImageView secondaryRightImgView;
    private TextView rightTv;
    // 分割线
    private View divider;

    public EnhancedItem(Context context) {
        this(context, null);
    }

    public EnhancedItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes must be read before initViews, since every init method builds its view from the
     * fields that initAttributes fills.
     */
    public EnhancedItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        initViews();
    }

    // 清空右边文字
    public EnhancedItem clearRightText() {
        // Sets the text directly because setRightText ignores empty input and so cannot blank the
        // right text.
        rightTv.setText("");
        return this;
    }

    /**
     * Scales by the display density and truncates to int, dropping fractional pixels. It relies on
     * getContext(), which is set once the super constructor has run.
     */
    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Reads the live edit box contents; an empty box gives an empty string.
     */
    public String getEditTextStr() {
        String str = editText.getText().toString();
        return TextUtils.isEmpty(str) ? "" : str;
    }

    public ImageView getLeftImg() {
        return leftImgView;
    }

    public TextView getLeftTv() {
        return leftTv;
    }

    public ImageView getRightImg() {
        return rightImgView;
    }

    public TextView getRightTv() {
        return rightTv;
    }

    /**
     * Reads the view's current text, not the rightTvText value captured from XML, so it reflects
     * later setRightText and clearRightText calls.
     */
    public String getRightTvText() {
        return rightTv.getText().toString();
    }

    public ImageView getSecondaryRightImg() {
        return secondaryRightImgView;
    }

    /**
     * Null or empty text is skipped and the previous text stays. This does not change the center
     * text's visibility, which initCenterTv fixed from the XML attributes.
     */
    public EnhancedItem setCenterText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            centerTv.setText(text);
        }
        return this;
    }

    public EnhancedItem setCenterTextColor(int color) {
        centerTv.setTextColor(color);
        return this;
    }

    /**
     * Null or empty input is skipped, so clearing the box has to go through getEditText().
     */
    public EnhancedItem setEditText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
        }
        return this;
    }

    /**
     * Null or empty input is skipped and the old text stays; clearRightText is the way to blank
     * it.
     */
    public EnhancedItem setRightText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            rightTv.setText(text);
        }
        return this;
    }

    public EnhancedItem setRightTextColor(int color) {
        rightTv.setTextColor(color);
        return this;
    }

    /**
     * Each getDimension call returns pixels. An unset dimension falls back to defaultDimension
     * (0), which later code treats as not set, and unset colours fall back to defaultColor.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        boldTypeface = Typeface.defaultFromStyle(Typeface.BOLD);
        // Has to come before the text-size lookups below, which pass it as their pixel fallback.
        defaultTextSize = dp2px(defaultTextSize);
        // 获取共有属性
        TypedArray mArraTypedArray = context.obtainStyledAttributes(attrs, R.styleable.EnhancedItem);
        // 左边图片
        leftImgDrawable = mArraTypedArray.getDrawable(R.styleable.EnhancedItem_ei_leftImg);
        leftImgHeight = mArraTypedArray.getDimension(R.styleable.EnhancedItem_ei_leftImgHeight, defaultDimension);
        leftImgWidth = mArraTypedArray.getDimension(R.styleable.EnhancedItem_ei_leftImgWight, defaultDimension);
        leftImgMarginLeft = mArraTypedArray.getDimension(R.styleable.EnhancedItem_ei_leftImgMarginLeft, defaultDimension);
        // 左边文字
        leftTvText = mArraTypedArray.getString(R.styleable.EnhancedItem_ei_leftTvText);
        leftTvTextSize = mArraTypedArray.getDimension(R.styleable.EnhancedItem_ei_leftTvTextSize, defaultTextSize);
        leftTvTextColor = mArraTypedArray.getColor(R.styleable.EnhancedItem_ei_leftTvTextColor, defaultColor);
        leftTvMarginLeft = mArraTypedArray.getDimension(R.styleable.EnhancedItem_ei_leftTvTextMarginLeft, defaultDimension);
        leftTvBold = mArraTypedArray.getBoolean(R.styleable.EnhancedItem_ei_leftTvBoldText, leftTvBold);
        leftTvMinWidth = mArraTypedArray.getDimension(R.styleable.EnhancedItem_ei_leftTvTextMinWidth, defaultDimension);
        // 文本编辑框
        editMarginLeft = mArraTypedArray.getDimension(R.styleable.EnhancedItem_ei_editMarginLeft, defaultDimension);
        editMarginRight = mArraTypedArray.getDimension(R.styleable.EnhancedItem_ei_editMarginRight, defaultDimension);
        editTextColor = mArraTypedArray.getColor(R.styleable.EnhancedItem_ei_editTextColor, defaultColor);
        editHint = mArraTypedArray.getString(R.styleable.EnhancedItem_ei_editHint);
        editHintColor = mArraTypedArray.getColor(R.styleable.EnhancedItem_ei_editHintColor, defaultColor);
        editTextSize = mArraTypedArray.getDimension(R.styleable.EnhancedItem_ei_editTextSize, defaultTextSize);
        // Passes the field's own value 1 as the fallback, so an unset gravity keeps left plus
        // vertical centre.
        editGravity = mArraTypedArray.getInt(R.styleable.EnhancedItem_ei_editGravity, editGravity);
        // 判断是否需要显示编辑框
        if (mArraTypedArray.hasValue(R.styleable.EnhancedItem_ei_editMarginLeft)
                || mArraTypedArray.hasValue(R.styleable.EnhancedItem_ei_editMarginRight)
                || mArraTypedArray.hasValue(R.styleable.EnhancedItem_ei_editHint)
                || mArraTypedArray.hasValue(R.styleable.EnhancedItem_ei_editHintColor)
                || mArraTypedArray.hasValue(R.styleable.EnhancedItem_ei_editTextSize)
                || mArraTypedArray.hasValue(R.styleable.EnhancedItem_ei_editTextColor)
                || mArraTypedArray.hasValue(R.styleable.EnhancedItem_ei_editGravity)) {
            // Any one of the seven attributes above is enough to show the edit box.
            editVisible = true;
        }
        // Only changes focus and click behaviour in initEditText, never visibility.
        editable = mArraTypedArray.getBoolean(R.styleable.EnhancedItem_ei_editable, editable);
        // 中间文字
        centerTvText = mArraTypedArray.getString(R.styleable.EnhancedItem_ei_centerTvText);
        centerTvTextSize = mArraTypedArray.getDimension(R.styleable.EnhancedItem_ei_centerTvTextSize, defaultTextSize);
        centerTvTextColor = mArraTypedArray.getColor(R.styleable.EnhancedItem_ei_centerTvTextColor, defaultColor);
        centerTvMarginLeft = mArraTypedArray.getDimension(R.styleable.EnhancedItem_ei_centerTvTextMarginLeft, defaultDimension);
        centerTvMarginRight = mArraTypedArray.getDimension(R.styleable.EnhancedItem_ei_centerTvTextMarginRight, defaultDimension);
        // 判断是否需要显示中间文字
        if (mArraTypedArray.hasValue(R.styleable.EnhancedItem_ei_centerTvText)
                || mArraTypedArray.hasValue(R.styleable.EnhancedItem_ei_centerTvTextSize)
                || mArraTypedArray.hasValue(R.styleable.EnhancedItem_ei_centerTvTextColor)
                || mArraTypedArray.hasValue(R.styleable.EnhancedItem_ei_centerTvTextMarginLeft)
                || mArraTypedArray.hasValue(R.styleable.EnhancedItem_ei_centerTvTextMarginRight)) {
            centerTvVisible = true;
        }
        // 右边图片
        rightImg = mArraTypedArray.getDrawable(R.styleable.EnhancedItem_ei_rightImg);
        rightImgHeight = mArraTypedArray.getDimension(R.styleable.EnhancedItem_ei_rightImgHeight, defaultDimension);
        rightImgWidth = mArraTypedArray.getDimension(R.styleable.EnhancedItem_ei_rightImgWight, defaultDimension);
        rightImgMarginRight = mArraTypedArray.getDimension(R.styleable.EnhancedItem_ei_rightImgMarginRight, defaultDimension);
        // 第二右边图片
        secondaryRightImg = mArraTypedArray.getDrawable(R.styleable.EnhancedItem_ei_secondaryRightImg);
        secondaryRightImgHeight = mArraTypedArray.getDimension(R.styleable.EnhancedItem_ei_secondaryRightImgHeight, defaultDimension);
        secondaryRightImgWidth = mArraTypedArray.getDimension(R.styleable.EnhancedItem_ei_secondaryRightImgWight, defaultDimension);
        secondaryRightImgMarginRight = mArraTypedArray.getDimension(R.styleable.EnhancedItem_ei_secondaryRightImgMarginRight, defaultDimension);
        // 右边文字
        rightTvText = mArraTypedArray.getString(R.styleable.EnhancedItem_ei_rightTvText);
        rightTvTextSize = mArraTypedArray.getDimension(R.styleable.EnhancedItem_ei_rightTvTextSize, defaultTextSize);
        rightTvTextColor = mArraTypedArray.getColor(R.styleable.EnhancedItem_ei_rightTvTextColor, defaultColor);
        rightTvMarginRight = mArraTypedArray.getDimension(R.styleable.EnhancedItem_ei_rightTvTextMarginRight, defaultDimension);
        rightTvBold = mArraTypedArray.getBoolean(R.styleable.EnhancedItem_ei_rightTvBoldText, rightTvBold);
        rightTvMinWidth = mArraTypedArray.getDimension(R.styleable.EnhancedItem_ei_rightTvTextMinWidth, defaultDimension);
        rightTvMaxWidth = mArraTypedArray.getDimension(R.styleable.EnhancedItem_ei_rightTvTextMaxWidth, defaultDimension);
        // 分割线属性
        dividerColor = mArraTypedArray.getColor(R.styleable.EnhancedItem_ei_dividerColor, dividerColor);
        // The fallback is dp2px(1), so without the attribute the divider is one dp tall; an
        // explicit value is already in pixels.
        dividerHeight = mArraTypedArray.getDimension(R.styleable.EnhancedItem_ei_dividerHeight, dp2px(dividerHeight));
        dividerMarginLeft = mArraTypedArray.getDimension(R.styleable.EnhancedItem_ei_dividerMarginLeft, defaultDimension);
        dividerMarginRight = mArraTypedArray.getDimension(R.styleable.EnhancedItem_ei_dividerMarginRight, defaultDimension);
        // 回收资源
        mArraTypedArray.recycle();
    }

    /**
     * Spans the gap between the left and right texts. The MATCH_PARENT width is bounded by the
     * RIGHT_OF and LEFT_OF rules, and the full row height with CENTER_VERTICAL gravity centres the
     * text vertically.
     */
    private void initCenterTv() {
        ViewGroup.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((LayoutParams) layoutParams).leftMargin = (int) centerTvMarginLeft;
        ((LayoutParams) layoutParams).rightMargin = (int) centerTvMarginRight;
        ((LayoutParams) layoutParams).addRule(RIGHT_OF, R.id.enhanced_item_left_tv_id);
        ((LayoutParams) layoutParams).addRule(LEFT_OF, R.id.enhanced_item_right_tv_id);
        centerTv = new TextView(getContext());
        centerTv.setText(centerTvText);
        centerTv.setTextColor(centerTvTextColor);
        centerTv.setGravity(Gravity.CENTER_VERTICAL);
        centerTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, centerTvTextSize);
        centerTv.setLayoutParams(layoutParams);
        // 添加中间文字
        addView(centerTv);
        // INVISIBLE, unlike GONE, keeps the view measured and laid out in its span while drawing
        // nothing.
        if (centerTvVisible) {
            centerTv.setVisibility(VISIBLE);
        } else {
            centerTv.setVisibility(INVISIBLE);
        }
    }

    /**
     * Adds a strip of dividerHeight pixels pinned to the bottom edge by ALIGN_PARENT_BOTTOM (-1 is
     * RelativeLayout's TRUE), inset by the two divider margins. With the default colour 0 it is
     * fully transparent.
     */
    private void initDivider() {
        ViewGroup.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (dividerHeight));
        ((LayoutParams) layoutParams).leftMargin = (int) dividerMarginLeft;
        ((LayoutParams) layoutParams).rightMargin = (int) dividerMarginRight;
        ((LayoutParams) layoutParams).addRule(ALIGN_PARENT_BOTTOM, -1);
        divider = new View(getContext());
        divider.setLayoutParams(layoutParams);
        divider.setBackgroundColor(dividerColor);
        this.addView(divider);
    }

    /**
     * Builds a single-line edit box with a transparent background in the same span as the center
     * text, bounded by the left and right text ids.
     */
    private void initEditText() {
        ViewGroup.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((LayoutParams) layoutParams).leftMargin = (int) editMarginLeft;
        ((LayoutParams) layoutParams).rightMargin = (int) editMarginRight;
        ((LayoutParams) layoutParams).addRule(RIGHT_OF, R.id.enhanced_item_left_tv_id);
        ((LayoutParams) layoutParams).addRule(LEFT_OF, R.id.enhanced_item_right_tv_id);
        editText = new EditText(getContext());
        editText.setLayoutParams(layoutParams);
        editText.setSingleLine(true);
        editText.setEllipsize(TextUtils.TruncateAt.END);
        editText.setHint(editHint);
        editText.setHintTextColor(editHintColor);
        editText.setTextColor(editTextColor);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, editTextSize);
        editText.setBackgroundColor(Color.TRANSPARENT);
        int gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        switch (editGravity) {
            case 0:
                gravity = Gravity.CENTER;
                break;
            case 1:
                gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                break;
            case 2:
                gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                break;
        }
        editText.setGravity(gravity);
        // A non-editable box cannot take focus, so it takes no typing. It stays clickable, so a
        // click listener set through getEditText() still fires, and long clicks are turned off.
        if (!editable) {
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.setClickable(true);
            editText.setLongClickable(false);
        }
        // 添加编辑框
        addView(editText);
        if (editVisible) {
            editText.setVisibility(VISIBLE);
        } else {
            editText.setVisibility(INVISIBLE);
        }
    }

    /**
     * A zero size becomes WRAP_CONTENT (-2) before the int cast. The image is added even without a
     * drawable, so the left text always has a sibling to sit RIGHT_OF.
     */
    private void initLeftImg() {
        if (leftImgWidth == 0) leftImgWidth = LayoutParams.WRAP_CONTENT;
        if (leftImgHeight == 0) leftImgHeight = LayoutParams.WRAP_CONTENT;
        ViewGroup.LayoutParams mLayoutParams = new LayoutParams((int) leftImgWidth, (int) leftImgHeight);
        ((LayoutParams) mLayoutParams).leftMargin = (int) leftImgMarginLeft;
        ((LayoutParams) mLayoutParams).addRule(CENTER_VERTICAL, -1);
        leftImgView = new ImageView(getContext());
        leftImgView.setLayoutParams(mLayoutParams);
        leftImgView.setId(R.id.enhanced_item_left_img_id);
        // 有资源时才设置图片
        if (leftImgDrawable != null) {
            leftImgView.setImageDrawable(leftImgDrawable);
        }
        this.addView(leftImgView);
    }

    /**
     * Sits RIGHT_OF the left image, so its left edge is leftImgMarginLeft plus the image width
     * plus leftTvMarginLeft. Example: margins of 16 and 8 pixels with an empty wrap-sized image
     * put the text at 24 pixels.
     */
    private void initLeftTv() {
        ViewGroup.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LayoutParams) layoutParams).leftMargin = (int) leftTvMarginLeft;
        ((LayoutParams) layoutParams).addRule(CENTER_VERTICAL, -1);
        ((LayoutParams) layoutParams).addRule(RIGHT_OF, R.id.enhanced_item_left_img_id);
        leftTv = new TextView(getContext());
        leftTv.setText(leftTvText);
        leftTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTvTextSize);
        leftTv.setTextColor(leftTvTextColor);
        leftTv.setLayoutParams(layoutParams);
        // The edit box and center text use this id in their RIGHT_OF rules.
        leftTv.setId(R.id.enhanced_item_left_tv_id);
        if (leftTvBold) {
            leftTv.setTypeface(boldTypeface);
        }
        if (leftTvMinWidth != 0) {
            leftTv.setMinWidth((int) leftTvMinWidth);
        }
        this.addView(leftTv);
    }

    /**
     * Anchors the right side of the row: aligned to the parent's right edge and vertically
     * centred. The right text and the second right image both use LEFT_OF on its id.
     */
    private void initRightImg() {
        if (rightImgWidth == 0) rightImgWidth = LayoutParams.WRAP_CONTENT;
        if (rightImgHeight == 0) rightImgHeight = LayoutParams.WRAP_CONTENT;
        ViewGroup.LayoutParams mLayoutParams = new LayoutParams((int) rightImgWidth, (int) rightImgHeight);
        ((LayoutParams) mLayoutParams).rightMargin = (int) rightImgMarginRight;
        ((LayoutParams) mLayoutParams).addRule(ALIGN_PARENT_RIGHT, -1);
        ((LayoutParams) mLayoutParams).addRule(CENTER_VERTICAL, -1);
        rightImgView = new ImageView(getContext());
        rightImgView.setLayoutParams(mLayoutParams);
        rightImgView.setId(R.id.enhanced_item_right_img_id);
        if (rightImg != null) {
            rightImgView.setImageDrawable(rightImg);
        }
        this.addView(rightImgView);
    }

    /**
     * Placed LEFT_OF the right image, it wraps its text on one line with an end ellipsis. Its id
     * bounds the edit box and center text on the right.
     */
    private void initRightTv() {
        ViewGroup.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LayoutParams) layoutParams).rightMargin = (int) rightTvMarginRight;
        ((LayoutParams) layoutParams).addRule(CENTER_VERTICAL, -1);
        ((LayoutParams) layoutParams).addRule(LEFT_OF, R.id.enhanced_item_right_img_id);
        rightTv = new TextView(getContext());
        rightTv.setText(rightTvText);
        rightTv.setTextColor(rightTvTextColor);
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTvTextSize);
        rightTv.setLayoutParams(layoutParams);
        rightTv.setMaxLines(1);
        rightTv.setEllipsize(TextUtils.TruncateAt.END);
        rightTv.setId(R.id.enhanced_item_right_tv_id);
        if (rightTvBold) {
            rightTv.setTypeface(boldTypeface);
        }
        if (rightTvMinWidth != 0) {
            rightTv.setMinWidth((int) rightTvMinWidth);
        }
        if (rightTvMaxWidth != 0) {
            rightTv.setMaxWidth((int) rightTvMaxWidth);
        }
        this.addView(rightTv);
    }

    /**
     * Uses the same zero-to-WRAP_CONTENT sizing as the other images, and CENTER_CROP so the
     * drawable fills a fixed size by cropping.
     */
    private void initSecondaryRightImg() {
        if (secondaryRightImgWidth == 0) secondaryRightImgWidth = LayoutParams.WRAP_CONTENT;
        if (secondaryRightImgHeight == 0) secondaryRightImgHeight = LayoutParams.WRAP_CONTENT;
        ViewGroup.LayoutParams mLayoutParams = new LayoutParams((int) secondaryRightImgWidth, (int) secondaryRightImgHeight);
        ((LayoutParams) mLayoutParams).rightMargin = (int) secondaryRightImgMarginRight;
        ((LayoutParams) mLayoutParams).addRule(CENTER_VERTICAL, -1);
        ((LayoutParams) mLayoutParams).addRule(LEFT_OF, R.id.enhanced_item_right_img_id);
        secondaryRightImgView = new ImageView(getContext());
        secondaryRightImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        secondaryRightImgView.setLayoutParams(mLayoutParams);
        if (secondaryRightImg != null) {
            secondaryRightImgView.setImageDrawable(secondaryRightImg);
        }
        this.addView(secondaryRightImgView);
    }

    /**
     * Add order sets drawing order, so views added later draw over earlier ones where they
     * overlap; the edit box and center text, added last, sit on top. The RelativeLayout rules
     * resolve by id at layout time and do not depend on this order.
     */
    private void initViews() {
        initLeftImg();
        initLeftTv();
        initRightImg();
        initSecondaryRightImg();
        initRightTv();
        initDivider();
        initEditText();
        initCenterTv();
    }
}
