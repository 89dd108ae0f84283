/*
 * Quantity picker made of a minus button, an editable number field and a plus button, bounded by
 * the smaller of a purchase cap and a stock count. Clicks add or subtract step and write the new
 * text. If a change listener is set, a TextWatcher sends every text change to onInputChanged. That
 * method reads the number back, clamps it, reports limits and the new value, and swaps the minus
 * icon. Without a change listener there is no watcher, so typed or clicked values are never
 * clamped; useEmptyChangeListener turns clamping on without handling changes. When specification
 * is below 1 the field shows count times specification with two decimals.
 */
package com.nortenix.framelibrary.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nortenix.baselibrary.util.NumberUtil;
import com.alrizo.nortenix.framelibrary.R;

/**
 * 类描述：商品选择数量
 */
public class AddSubView extends LinearLayout implements View.OnClickListener {

    /**
     * Exists only while a change listener is set, and is kept so it can be removed before another
     * is added.
     */
    private TextWatcher textWatcher;
    private OnLimitListener limitListener;
    private OnChangeListener changeListener;
    /**
     * 可编辑
     */
    private boolean editable;
    /**
     * 宽
     */
    private int width;
    /**
     * 高
     */
    private int height;
    /**
     * 其余按钮的宽度
     */
    private int btnWidth;
    /**
     * 文字大小
     */
    private int textSize;
    /**
     * 文字颜色
     */
    private int textColor;
    /**
     * 整体背景
     */
    private Drawable background;
    /**
     * 左边按钮背景
     */
    private Drawable leftBackground;
    /**
     * 右边按钮背景
     */
    private Drawable rightBackground;
    /**
     * 中间按钮背景
     */
    private Drawable centerBackground;
    /**
     * 普通减号按钮图标
     */
    private Drawable normalSubImg;
    /**
     * 减号按钮图标
     */
    private Drawable subImg;
    /**
     * 加号按钮图标
     */
    private Drawable addImg;

    /**
     * 最大购买量
     */
    private int buyMax;
    /**
     * 当前数量
     */
    private int curNumber;
    /**
     * 库存
     */
    private int inventory;
    /**
     * 当前数量拆分的单元
     */
    private int step;

    /**
     * 当前Item位置
     */
    private int position;
    /**
     * 是否已经达到限制
     */
    private boolean minReached;

    /**
     * 小数点规格
     */
    private float specification;

    private LinearLayout container;
    private ImageView addButton;
    private ImageView subButton;
    private EditText inputEdit;

    public AddSubView(Context context) {
        this(context, null);
    }

    public AddSubView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starting values. The size values are in dp, and readAttributes converts them to pixels
        // to use as fallbacks when no attribute is given.
        buyMax = 9999;
        curNumber = 1;
        inventory = Integer.MAX_VALUE;
        step = 1;
        position = 0;
        // The view starts at 1 showing the normal minus icon, so the flag starts true to match.
        minReached = true;
        specification = 1.0f;
        width = 200;
        height = 30;
        btnWidth = 30;
        textSize = 15;
        textColor = Color.BLACK;
        readAttributes(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 决定是否刷新{@link #subButton}图片
     */
    private void updateSubButton() {
        // minReached records which minus icon is showing, so the drawable is replaced only when
        // the count crosses 1. Going from 1 to 2 shows subImg, and going from 2 to 1 restores
        // normalSubImg.
        if (curNumber > 1 && minReached) {
            if (subImg != null) {
                subButton.setImageDrawable(subImg);
            }
            minReached = false;
        } else if (curNumber <= 1 && !minReached) {
            if (subButton != null) {
                subButton.setImageDrawable(normalSubImg);
            }
            minReached = true;
        }
    }

    /**
     * dp转px
     */
    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources()
                .getDisplayMetrics());
    }

    /**
     * 读取属性
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Must run before initView, which applies every field set here. The fallbacks are 200 by
        // 30 dp for the view, 30 dp buttons and 15 dp text, all turned into pixels.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AddSubView);
        editable = a.getBoolean(R.styleable.AddSubView_add_sub_view_editable, true);
        width = a.getDimensionPixelSize(R.styleable.AddSubView_add_sub_view_width, dpToPx(width));
        height = a.getDimensionPixelSize(R.styleable.AddSubView_add_sub_view_height, dpToPx(height));
        btnWidth = a.getDimensionPixelSize(R.styleable.AddSubView_add_sub_view_btnWidth, dpToPx(btnWidth));
        textSize = a.getDimensionPixelSize(R.styleable.AddSubView_add_sub_view_textSize, dpToPx(textSize));
        textColor = a.getColor(R.styleable.AddSubView_add_sub_view_textColor, textColor);
        background = a.getDrawable(R.styleable.AddSubView_add_sub_view_background);
        leftBackground = a.getDrawable(R.styleable.AddSubView_add_sub_view_left_background);
        rightBackground = a.getDrawable(R.styleable.AddSubView_add_sub_view_right_background);
        centerBackground = a.getDrawable(R.styleable.AddSubView_add_sub_view_center_background);
        normalSubImg = a.getDrawable(R.styleable.AddSubView_add_sub_view_normal_sub_img);
        subImg = a.getDrawable(R.styleable.AddSubView_add_sub_view_sub_img);
        addImg = a.getDrawable(R.styleable.AddSubView_add_sub_view_add_img);
        a.recycle();
        // Without a separate normal icon, the minus button shows subImg in both states.
        if (normalSubImg == null) {
            normalSubImg = subImg;
        }
    }

    /**
     * 初始化布局
     */
    private void initView(Context context) {
        // Inflating with this view as root adds the layout's views into this LinearLayout.
        View rootView = LayoutInflater.from(context).inflate(R.layout.widget_add_sub_layout, this);
        container = rootView.findViewById(R.id.add_sub_view_ll);
        subButton = rootView.findViewById(R.id.add_sub_view_sub_img);
        addButton = rootView.findViewById(R.id.add_sub_view_add_img);
        inputEdit = rootView.findViewById(R.id.add_sub_view_input_edit);
        addButton.setOnClickListener(this);
        subButton.setOnClickListener(this);
        // The field is editable by default, so the call is only needed to turn editing off.
        if (!editable) {
            setEditable(editable);
        }
        container.setLayoutParams(new LayoutParams(width, height));
        // Both buttons share one LayoutParams instance: btnWidth wide and as tall as the
        // container.
        LayoutParams btnParams = new LayoutParams(btnWidth, LayoutParams.MATCH_PARENT);
        addButton.setLayoutParams(btnParams);
        subButton.setLayoutParams(btnParams);
        inputEdit.setTextColor(textColor);
        // textSize already holds pixels, so the px unit is required here.
        inputEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (background != null) {
            setBackground(background);
        }
        if (centerBackground != null) {
            inputEdit.setBackground(centerBackground);
        }
        if (leftBackground != null) {
            subButton.setBackground(leftBackground);
        }
        if (rightBackground != null) {
            addButton.setBackground(rightBackground);
        }
        if (normalSubImg != null) {
            subButton.setImageDrawable(normalSubImg);
        }
        if (addImg != null) {
            addButton.setImageDrawable(addImg);
        }
    }

    /**
     * 获取输入框监听
     */
    private TextWatcher getTextWatcher() {
        return new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit passes through onInputChanged, including text set by code in
                // setEditText or getCurNumber.
                onInputChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    /**
     * 格式化传入的数字
     * <p>
     * 当 {@link #specification} 小于1.0 时，需要将当前数字乘以{@link #specification}
     */
    public String formatNumber(int number) {
        String result;
        // For example, with specification 0.5 and number 3, the product from NumberUtil.multiply
        // is formatted with two decimals in the default locale, so 1.5 shows as 1.50. Otherwise
        // the plain integer is shown.
        if (specification < 1.0f) {
            double value = NumberUtil.multiply(number, specification);
            result = String.format("%.2f", value);
        } else {
            result = String.valueOf(number);
        }
        return result;
    }

    /**
     * 当值改变时被调用
     */
    private void onInputChanged() {
        //1.更新当前数量
        curNumber = getCurNumber();

        // Never below 1, the least getCurNumber gives, or a clamp to 0 would rewrite itself for ever.
        int max = Math.max(1, Math.min(buyMax, inventory));
        // For example, with buyMax 9999, inventory 5 and a typed 8, max is 5. Stock is the smaller
        // limit, so the count becomes 5 and onInventoryLimit(5) fires. When both limits are equal,
        // the buy-max branch is taken.
        if (curNumber > max) {
            //2.当前数量大于最大可买数量
            if (inventory < buyMax) {
                curNumber = inventory;
                //2.1通知达到库存
                notifyInventoryLimit();
            } else {
                curNumber = buyMax;
                //2.1通知达到最大购买量
                notifyBuyMaxLimit();
            }
            //3.设置当前数量
            setCurNumber(curNumber);
        }
        //4.通知当前值改变
        if (changeListener != null) {
            // setCurNumber rewrites the text, which re-enters this method with an in-range value.
            // So the listener hears the clamped value once from that nested pass and again here.
            changeListener.onChanged(curNumber, position);
        }
        updateSubButton();
    }

    /**
     * 按当前的最大购买量和库存重新校验输入的数量
     */
    public void refresh() {
        // setBuyMax does not re-check the current count, so call this after changing the limits.
        onInputChanged();
    }

    /**
     * 通知最大购买量达到
     */
    private void notifyBuyMaxLimit() {
        if (limitListener != null) {
            limitListener.onBuyMaxLimit(buyMax);
        }
    }

    /**
     * 通知库存达到
     */
    private void notifyInventoryLimit() {
        if (limitListener != null) {
            limitListener.onInventoryLimit(inventory);
        }
    }

    /**
     * 设置输入框的数量
     */
    private void setEditText(int number) {
        // setText fires the watcher when one is attached, so this also runs the clamp.
        inputEdit.setText(formatNumber(number));
        //设置焦点在最后
        inputEdit.setSelection(inputEdit.getText().toString().length());
    }

    /**
     * 决定购买控件是否可以编辑
     */
    public AddSubView setEditable(boolean flag) {
        // All three settings are needed to keep the field from taking focus or clicks, and passing
        // true restores them.
        inputEdit.setFocusable(flag);
        inputEdit.setFocusableInTouchMode(flag);
        inputEdit.setClickable(flag);
        return this;
    }

    /**
     * 设置最大购买量
     */
    public AddSubView setBuyMax(int max) {
        buyMax = max;
        return this;
    }

    public int getBuyMax() {
        return buyMax;
    }

    /**
     * 设置当前数量
     */
    public AddSubView setCurNumber(int number) {
        // Writing the text runs onInputChanged when a watcher is attached; without one the number
        // is stored unclamped.
        curNumber = number;
        setEditText(curNumber);
        updateSubButton();
        return this;
    }

    public int getCurNumber() {
        // With a decimal specification the field holds text such as 1.50, which parseInt cannot
        // read, so the stored count is returned instead.
        if (specification != 1.0f) {
            return curNumber;
        }
        // An empty or zero field is rewritten to 1 and 1 is returned. The setText re-enters
        // onInputChanged through the watcher.
        if (TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
            inputEdit.setText("1");
            return 1;
        }
        int curNumber = Integer.parseInt(inputEdit.getText().toString());
        if (curNumber == 0) {
            inputEdit.setText("1");
            return 1;
        }
        return curNumber;
    }

    public int getInventory() {
        return inventory;
    }

    public int getPosition() {
        return position;
    }

    public float getSpecification() {
        return specification;
    }

    public int getStep() {
        return step;
    }

    /**
     * 设置加减事件的监听器
     */
    public AddSubView setOnChangeListener(OnChangeListener listener) {
        // Detaching the previous watcher first keeps exactly one attached, so each change is
        // handled once.
        if (textWatcher != null) {
            inputEdit.removeTextChangedListener(textWatcher);
        }
        // A null listener only detaches the watcher, so from then on text changes are neither
        // clamped nor reported.
        if (listener == null) {
            textWatcher = null;
            return this;
        }
        this.changeListener = listener;
        textWatcher = getTextWatcher();
        inputEdit.addTextChangedListener(textWatcher);
        return this;
    }

    /**
     * 设置空的监听器
     */
    public AddSubView useEmptyChangeListener() {
        // Registers a listener that does nothing, only so the watcher gets attached and clamping
        // and limit callbacks start working.
        setOnChangeListener(new OnChangeListener() {
            @Override
            public void onChanged(int number, int position) {
            }
        });
        return this;
    }

    /**
     * 设置达到限制的监听器
     */
    public AddSubView setOnLimitListener(OnLimitListener listener) {
        limitListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_sub_view_add_img) {
            // The plus button checks no limit itself; the watcher clamps afterwards if attached.
            // For example, with step 5 at 9998 and buyMax 9999, 10003 is written and then reset to
            // 9999.
            curNumber += step;
            setEditText(curNumber);
        } else if (id == R.id.add_sub_view_sub_img && curNumber > 1) {
            curNumber -= step;
            setEditText(curNumber);
        } else if (id == R.id.add_sub_view_input_edit) {
            inputEdit.setSelection(inputEdit.getText().toString().length());
        }
    }

    /**
     * 类描述：当前数量发生改变时调用
     */
    public interface OnChangeListener {

        /**
         * 当前数量改变
         *
         * @param number   数量
         * @param position 位置
         */
        void onChanged(int number, int position);
    }

    /**
     * 类描述：限制的回调
     */
    public interface OnLimitListener {

        /**
         * 当达到库存限制
         */
        void onInventoryLimit(int inventory);

        /**
         * 当达到购买最大限制
         */
        void onBuyMaxLimit(int buyMax);
    }
}
