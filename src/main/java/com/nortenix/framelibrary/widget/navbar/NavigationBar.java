/*
 * Builds a title bar with left icons, a centre title and right icons or text. Callers fill a
 * NavigationBarBuilder, then build() constructs the bar, which inflates the layout, fills its
 * parts from the builder in bindViews and inserts it into the parent at insertIndex. The item
 * lists stay in the builder and the bar reads them directly, so the index given to click
 * listeners, getters and setters is the order in which items were added. Optional status bar
 * handling puts a placeholder view at the top and, when the context is an Activity, changes its
 * system status bar.
 */
package com.nortenix.framelibrary.widget.navbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.framelibrary.widget.alpha.AlphaImageButton;
import com.nortenix.framelibrary.widget.alpha.AlphaTextView;
import com.alrizo.nortenix.framelibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认标题栏
 */
public class NavigationBar extends BaseBarView<NavigationBar.NavigationBarBuilder> {
    /**
     * 根布局
     */
    private LinearLayout rootLayout;

    /**
     * 左侧布局
     */
    private LinearLayout leftLayout;

    /**
     * 右侧布局
     */
    private LinearLayout rightLayout;

    /**
     * 中间布局
     */
    private FrameLayout centerLayout;

    /**
     * 标题栏-底部分割线
     */
    private View dividerView;

    /**
     * 状态栏占位视图,未开启沉浸式状态栏时为null
     */
    private View statusBarView;

    /**
     * Protected, so bars come from NavigationBarBuilder.build(). The superclass constructor
     * already inflates, binds and attaches the bar.
     */
    protected NavigationBar(NavigationBarBuilder builder) {
        super(builder);
    }

    /**
     * Targets the container that holds the Activity's content view, and with the default index of
     * 0 the bar goes before the content.
     */
    public static NavigationBarBuilder createForActivity(Activity activity) {
        return new NavigationBarBuilder(activity);
    }

    /**
     * The bar becomes the first child of the given parent, since insertIndex stays at its default
     * of 0.
     */
    public static NavigationBarBuilder createForView(Context context, ViewGroup parent) {
        return new NavigationBarBuilder(context, parent);
    }

    /**
     * index goes straight to ViewGroup.addView, where -1 appends the bar as the last child.
     */
    public static NavigationBarBuilder createForViewAt(Context context, ViewGroup parent, int index) {
        return new NavigationBarBuilder(context, parent, index);
    }

    @Override
    public void attachView(View barView) {
        // Called from the base constructor after bindViews, so the bar enters the parent already
        // populated.
        getBuilder().getParent().addView(barView, getBuilder().insertIndex);
    }

    @Override
    public void bindViews(View root) {
        // All five ids must exist in the inflated layout, since each field is used below without a
        // null check.
        rootLayout = root.findViewById(R.id.default_navigation_bar_ll);
        leftLayout = root.findViewById(R.id.default_navigation_bar_left_ll);
        rightLayout = root.findViewById(R.id.default_navigation_bar_right_ll);
        centerLayout = root.findViewById(R.id.default_navigation_bar_center_fl);
        dividerView = root.findViewById(R.id.default_navigation_bar_divider_v);

        // -1 means no background resource was given. A resource takes priority over the colour,
        // which defaults to white.
        if (getBuilder().barBackgroundRes != -1) {
            rootLayout.setBackgroundResource(getBuilder().barBackgroundRes);
        } else {
            rootLayout.setBackgroundColor(getBuilder().barBackgroundColor);
        }

        //添加标题
        if (getBuilder().titleView != null) {
            // With no title set, the centre layout stays empty and getTitleTextView later returns
            // null.
            centerLayout.addView(getBuilder().titleView);
        }

        //添加左侧按钮
        for (int i = 0; i < getBuilder().leftItems.size(); i++) {
            // Items get their list index as a tag only when a listener exists, and the click
            // handler reads that tag back as the index.
            if (getBuilder().leftClickListener != null) {
                getBuilder().leftItems.get(i).setTag(i);
                getBuilder().leftItems.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read from the builder at click time, so assigning a new
                        // one on the builder after build() changes which one receives clicks.
                        getBuilder().leftClickListener.onItemClick(v, (Integer) v.getTag());
                    }
                });
            }
            // Left items are added in list order, so the first one added is the first child of
            // leftLayout.
            leftLayout.addView(getBuilder().leftItems.get(i));
        }

        //添加右侧按钮
        for (int i = getBuilder().rightItems.size() - 1; i >= 0; i--) {
            if (getBuilder().rightClickListener != null) {
                // The tag is the list index, not the child position. After adding a then b, b
                // becomes the first child of rightLayout and a the last, yet a still reports index
                // 0.
                getBuilder().rightItems.get(i).setTag(i);
                getBuilder().rightItems.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getBuilder().rightClickListener.onItemClick(v, (Integer) v.getTag());
                    }
                });
            }
            // Looping from the end makes the first added right item the last child of rightLayout.
            rightLayout.addView(getBuilder().rightItems.get(i));
        }

        // Runs only on API 19 or higher and only after one of the builder's status bar methods has
        // turned handling on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getBuilder().statusBarEnabled) {
            // The placeholder exists only on this path; elsewhere it stays null, which
            // setStatusBarColor checks.
            statusBarView = StatusBarUtil.createStatusBarView(getBuilder().getContext());
            if (getBuilder().statusBarRes != -1) {
                statusBarView.setBackgroundResource(getBuilder().statusBarRes);
            }
            statusBarView.setBackgroundColor(getBuilder().statusBarColor);
            // Inserted as the first child of rootLayout, ahead of the bar content, so getBarHeight
            // includes its height.
            rootLayout.addView(statusBarView, 0);

            // Changing the system status bar needs an Activity; with any other Context, only the
            // placeholder is added.
            if (getBuilder().getContext() instanceof Activity) {
                Activity activity = (Activity) getBuilder().getContext();
                StatusBarUtil.setTransparentStatusBar(activity);
                // Both flags can be set together. restoreLightStatusBar then runs after
                // setLightStatusBar, so the light request is applied last.
                if (getBuilder().statusBarDark) {
                    StatusBarUtil.setLightStatusBar(activity);
                }
                if (getBuilder().statusBarLight) {
                    StatusBarUtil.restoreLightStatusBar(activity);
                }
            }
        }
        // The default divider colour is Color.TRANSPARENT, which is 0, so the divider stays hidden
        // unless the builder set another colour.
        setDividerColor(getBuilder().dividerColor);
    }

    public TextView getTitleTextView() {
        // The title is the first child of the centre layout. A custom title that is not a
        // TextView, or no title at all, gives null.
        View titleView = centerLayout.getChildAt(0);
        if (titleView instanceof TextView) {
            return (TextView) titleView;
        } else {
            return null;
        }
    }

    public int getBarHeight() {
        // This is the laid-out height, which is 0 until the first layout pass. It includes the
        // status bar placeholder when one was added.
        return rootLayout.getHeight();
    }

    public ImageView getLeftImageView(int index) {
        // Returns null when the index is at or past the end of the left list. Items made by
        // addLeftIcon are image buttons, so they pass the ImageView check.
        if (index < getBuilder().leftItems.size()) {
            View leftView = getBuilder().leftItems.get(index);
            if (leftView instanceof ImageView) {
                return (ImageView) leftView;
            }
        }
        return null;
    }

    public TextView getRightTextView(int index) {
        // Returns null for an index past the end and for icon items, which are not TextViews.
        // Indexes follow add order.
        if (index < getBuilder().rightItems.size()) {
            View rightView = getBuilder().rightItems.get(index);
            if (rightView instanceof TextView) {
                return (TextView) rightView;
            }
        }
        return null;
    }

    public ViewGroup getRootLayout() {
        return rootLayout;
    }

    /**
     * 动态设置导航栏颜色
     *
     * @param resId 颜色值
     * @return NavigationBar
     */
    public NavigationBar setBarColor(int resId) {
        // The value goes to setBackgroundColor, so it is a colour, and it replaces any background
        // resource used at build time.
        rootLayout.setBackgroundColor(resId);
        return this;
    }

    /**
     * 动态设置标题颜色
     *
     * @param resId 颜色值
     * @return NavigationBar
     */
    public NavigationBar setTitleColor(int resId) {
        // Does nothing when the title is a custom view that is not a TextView.
        TextView titleTextView = getTitleTextView();
        if (titleTextView != null) {
            titleTextView.setTextColor(resId);
        }
        return this;
    }

    /**
     * 设置分割线颜色,为0时隐藏分割线
     *
     * @param resId 颜色值
     * @return NavigationBar
     */
    public NavigationBar setDividerColor(int resId) {
        // 0 equals Color.TRANSPARENT, so a transparent colour removes the divider with GONE
        // instead of drawing it.
        if (resId == 0) {
            dividerView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
            dividerView.setBackgroundColor(resId);
        }
        return this;
    }

    /**
     * 设置左侧的Item的ImageView的tint
     *
     * @param index 所需找寻的下标
     * @param resId 用于着色的颜色值
     * @return NavigationBar
     */
    public NavigationBar setLeftImageTint(int index, int resId) {
        ImageView imageView = getLeftImageView(index);
        if (imageView != null) {
            // A plain colour filter tints the image with SRC_ATOP. Nothing happens when the index
            // does not name a left image.
            imageView.setColorFilter(resId);
        }
        return this;
    }


    /**
     * 设置右侧的Item的TextView颜色
     *
     * @param index 所需找寻的下标
     * @param resId 文字颜色值
     * @return NavigationBar
     */
    public NavigationBar setRightTextColor(int index, int resId) {
        TextView textView = getRightTextView(index);
        if (textView != null) {
            // Only text items made by addRightText are affected; an icon at that index is skipped.
            textView.setTextColor(resId);
        }
        return this;
    }

    /**
     * 设置右侧的Item的可见性
     *
     * @param index      所需找寻的下标
     * @param visibility 可见性
     * @return NavigationBar
     */
    public NavigationBar setRightItemVisibility(int index, int visibility) {
        if (index < getBuilder().rightItems.size()) {
            // Works for icon and text items alike; the index is the add order in the builder's
            // right list.
            getBuilder().rightItems.get(index).setVisibility(visibility);
        }
        return this;
    }

    /**
     * 设置状态栏颜色
     *
     * @param resId 颜色值
     * @return NavigationBar
     */
    public NavigationBar setStatusBarColor(int resId) {
        // No effect unless the placeholder was created at build time, which needs API 19 or higher
        // and an enabled status bar.
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(resId);
        }
        return this;
    }

    /**
     * 设置标题栏可见性
     *
     * @param visibility {@code View#GONE},{@code View#INVISIBLE},{@code View#VISIBLE}
     * @return NavigationBar
     */
    public NavigationBar setBarVisibility(int visibility) {
        // Applies to the whole rootLayout, including the status bar placeholder inside it.
        getRootLayout().setVisibility(visibility);
        return this;
    }

    /**
     * index is the item's position in the left list, read back from the view tag.
     */
    public interface OnLeftItemClickListener {
        /**
         * 左侧条目点击
         *
         * @param v     点击的视图
         * @param index 点击的按钮位置
         */
        void onItemClick(View v, int index);
    }

    /**
     * index is the position in add order, which is the reverse of the child order in rightLayout.
     */
    public interface OnRightItemClickListener {
        /**
         * 右侧条目点击
         *
         * @param v     点击的视图
         * @param index 点击的按钮位置
         */
        void onItemClick(View v, int index);
    }

    /**
     * Collects the bar's settings until build(). The bar keeps this builder and reads its item
     * lists and listeners after it is built.
     */
    public static class NavigationBarBuilder extends BarParams<NavigationBar> {
        /**
         * 背景资源
         */
        private int barBackgroundRes = -1;

        /**
         * 背景颜色
         */
        private int barBackgroundColor = Color.WHITE;

        /**
         * 左侧按钮列表
         */
        private List<View> leftItems = new ArrayList<>();

        /**
         * 右侧按钮列表
         */
        private List<View> rightItems = new ArrayList<>();

        /**
         * 标题栏标题视图
         */
        private View titleView;

        /**
         * 是否需要设置状态栏
         */
        private boolean statusBarEnabled = false;

        /**
         * 状态栏背景资源
         */
        private int statusBarRes = -1;

        /**
         * 状态栏背景颜色
         */
        private int statusBarColor = -1;

        /**
         * 是否设置状态栏字体颜色为黑色
         */
        private boolean statusBarDark = false;
        /**
         * 是否设置状态栏字体颜色为白色
         */
        private boolean statusBarLight = false;

        /**
         * 分割线颜色
         */
        private int dividerColor = Color.TRANSPARENT;

        /**
         * 左侧按钮的监听
         */
        private NavigationBar.OnLeftItemClickListener leftClickListener;

        /**
         * 右侧按钮的监听
         */
        private NavigationBar.OnRightItemClickListener rightClickListener;

        /**
         * index for parent addView
         */
        private int insertIndex = 0;

        /**
         * Activity
         *
         * @param activity Activity
         */
        public NavigationBarBuilder(Activity activity) {
            // The layout is fixed. The parent is the container around the Activity's content view,
            // so the default insertIndex of 0 puts the bar before the content.
            super(activity, R.layout.widget_default_navigation_bar,
                    (ViewGroup) activity.findViewById(android.R.id.content).getParent());
        }

        /**
         * 任意位置
         *
         * @param context Context
         * @param parent  parent container to addView
         */
        public NavigationBarBuilder(Context context, ViewGroup parent) {
            super(context, R.layout.widget_default_navigation_bar, parent);
        }

        /**
         * 任意位置
         *
         * @param context Context
         * @param parent  parent container to addView
         * @param index   index to addView
         */
        public NavigationBarBuilder(Context context, ViewGroup parent, int index) {
            super(context, R.layout.widget_default_navigation_bar, parent);
            // Replaces the default of 0 and is used later by attachView.
            insertIndex = index;
        }

        /**
         * 将dp转为px
         *
         * @param dipValue dp值
         * @return px值
         */
        private int toPixels(float dipValue) {
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            // Converts with the context's display density and truncates to an int. For example, 15
            // dp at density 2.0 gives 30 px.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, dm);
        }

        /**
         * 创建图标的视图
         *
         * @param resId 图标资源
         * @param left  两侧间隔
         * @param right 两侧间隔
         * @return ImageView 图标View
         */
        private AlphaImageButton createIconButton(@DrawableRes int resId, float left, float right) {
            AlphaImageButton leftBtn = new AlphaImageButton(getContext());
            leftBtn.setImageResource(resId);
            // Clearing the background leaves only the icon. AlphaImageButton gives press feedback
            // only once it is clickable, which happens when bindViews sets a click listener.
            leftBtn.setBackground(null);
            // Padding is horizontal only and given in dp; the height fills the bar.
            leftBtn.setPadding(toPixels(left), 0, toPixels(right), 0);
            leftBtn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return leftBtn;
        }

        /**
         * 创建标题的视图
         *
         * @param title     标题标题
         * @param textSize  字体大小
         * @param textColor 字体颜色
         * @param left      两侧间隔
         * @param right     两侧间隔
         * @return TextView 标题View
         */
        @NonNull
        private AlphaTextView createTitleView(CharSequence title, float textSize, @ColorInt int textColor, float left, float right) {
            AlphaTextView alphaTextView = new AlphaTextView(getContext());
            // A null or empty title leaves the text unset, and a size of 0 or less keeps the
            // default. setTextSize treats the value as sp.
            if (!TextUtils.isEmpty(title)) {
                alphaTextView.setText(title);
            }
            if (textSize > 0) {
                alphaTextView.setTextSize(textSize);
            }
            // The text stays on one line and is cut with a trailing ellipsis when too long.
            alphaTextView.setMaxLines(1);
            alphaTextView.setEllipsize(TextUtils.TruncateAt.END);
            alphaTextView.setTextColor(textColor);
            alphaTextView.setPadding(toPixels(left), 0, toPixels(right), 0);
            alphaTextView.setGravity(Gravity.CENTER);
            // FrameLayout params suit the centre layout, and this same factory also makes the
            // right text items.
            alphaTextView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return alphaTextView;
        }

        /**
         * 设置标题栏的背景颜色
         *
         * @param barBackgroundColor 背景颜色
         * @return NavigationBarBuilder
         */
        public NavigationBarBuilder setBarBackgroundColor(int barBackgroundColor) {
            // The colour is used only when barBackgroundRes is still -1.
            this.barBackgroundColor = barBackgroundColor;
            return this;
        }

        /**
         * 设置标题栏的标题
         *
         * @param title 标题栏的标题
         * @return NavigationBarBuilder
         */
        public NavigationBarBuilder setTitle(@StringRes int title) {
            // Resolves the string resource, then applies the defaults: 18 sp, black and no
            // padding.
            String titleStr = getContext().getResources().getString(title);
            return setTitle(titleStr, 18, Color.BLACK, 0, 0);
        }

        /**
         * 设置标题栏的标题
         *
         * @param title 标题栏的标题
         * @return NavigationBarBuilder
         */
        public NavigationBarBuilder setTitle(@StringRes int title, float textSize, @ColorInt int textColor) {
            String titleStr = getContext().getResources().getString(title);
            return setTitle(titleStr, textSize, textColor, 0, 0);
        }

        /**
         * 设置标题栏的标题
         *
         * @param title 标题栏的标题
         * @return NavigationBarBuilder
         */
        public NavigationBarBuilder setTitle(CharSequence title) {
            return setTitle(title, 18, Color.BLACK, 0, 0);
        }

        /**
         * 设置标题栏的标题
         *
         * @param title     标题栏的标题
         * @param textSize  标题字体
         * @param textColor 标题颜色
         * @return NavigationBarBuilder
         */
        public NavigationBarBuilder setTitle(CharSequence title, float textSize, @ColorInt int textColor) {
            return setTitle(title, textSize, textColor, 0, 0);
        }

        /**
         * 设置标题栏的标题
         *
         * @param title     标题栏的标题
         * @param textSize  标题字体
         * @param textColor 标题颜色
         * @param left      两侧间隔,单位dp
         * @param right     两侧间隔,单位dp
         * @return NavigationBarBuilder
         */
        public NavigationBarBuilder setTitle(CharSequence title, float textSize, @ColorInt int textColor, float left, float right) {
            // Replaces any earlier title, including a custom view set through setCustomTitleView.
            this.titleView = createTitleView(title, textSize, textColor, left, right);
            return this;
        }

        /**
         * 设置分割线颜色
         *
         * @param color 需要设定成的颜色
         * @return NavigationBarBuilder
         */
        public NavigationBarBuilder setDividerColor(int color) {
            // 0, which is Color.TRANSPARENT, hides the divider when the bar is built.
            this.dividerColor = color;
            return this;
        }

        /**
         * 设置标题栏的左侧按钮
         *
         * @param iconRes 一个图标的资源ID
         * @return NavigationBarBuilder
         */
        public NavigationBarBuilder addLeftIcon(int iconRes) {
            // Defaults to 15 dp of padding on each side of the icon.
            return addLeftIcon(iconRes, 15, 15);
        }

        /**
         * 设置标题栏的左侧按钮
         *
         * @param iconRes 一个图标的资源ID
         * @param left    两侧间隔,单位dp
         * @param right   两侧间隔,单位dp
         * @return NavigationBarBuilder
         */
        public NavigationBarBuilder addLeftIcon(int iconRes, float left, float right) {
            // Appends, so the item's index equals the number of left items added before it.
            leftItems.add(createIconButton(iconRes, left, right));
            return this;
        }

        /**
         * 左侧按钮点击监听
         *
         * @param listener 点击监听
         * @return NavigationBarBuilder
         */
        public NavigationBarBuilder setOnLeftItemClickListener(NavigationBar.OnLeftItemClickListener listener) {
            // One listener serves every left item. It must be set before build(), because items
            // without a listener at bind time get no tag and no click handler.
            leftClickListener = listener;
            return this;
        }

        /**
         * 右侧按钮点击监听
         *
         * @param listener 点击监听
         * @return NavigationBarBuilder
         */
        public NavigationBarBuilder setOnRightItemClickListener(NavigationBar.OnRightItemClickListener listener) {
            // One listener serves every right item, and it also has to be in place before build().
            rightClickListener = listener;
            return this;
        }

        /**
         * 设置标题栏的右侧按钮
         *
         * @param iconRes 一个图标的资源ID
         * @return NavigationBarBuilder
         */
        public NavigationBarBuilder addRightIcon(int iconRes) {
            return this.addRightIcon(iconRes, 15, 15);
        }

        /**
         * 设置标题栏的右侧按钮
         *
         * @param iconRes 一个图标的资源ID
         * @param left    两侧间隔,单位dp
         * @param right   两侧间隔,单位dp
         * @return NavigationBarBuilder
         */
        public NavigationBarBuilder addRightIcon(int iconRes, float left, float right) {
            // Appends to the right list; bindViews reverses this order when adding the items as
            // children.
            rightItems.add(createIconButton(iconRes, left, right));
            return this;
        }

        /**
         * 设置标题栏的右侧按钮
         *
         * @param descRes        文字的资源ID
         * @param textSizeInSp   文字的大小,单位sp
         * @param textColorResID 文字的颜色
         * @param left           两侧间隔,单位dp
         * @param right          两侧间隔,单位dp
         * @return NavigationBarBuilder
         */
        public NavigationBarBuilder addRightText(@StringRes int descRes, float textSizeInSp, int textColorResID, float left, float right) {
            String desc = getContext().getResources().getString(descRes);
            return addRightText(desc, textSizeInSp, textColorResID, left, right);
        }

        /**
         * 设置标题栏的右侧按钮
         *
         * @param desc           文字
         * @param textSizeInSp   文字的大小,单位sp
         * @param textColorResId 文字的颜色
         * @param left           两侧间隔,单位dp
         * @param right          两侧间隔,单位dp
         * @return NavigationBarBuilder
         */
        public NavigationBarBuilder addRightText(CharSequence desc, float textSizeInSp, int textColorResId, float left, float right) {
            // Text items reuse the title view factory, so they are single-line, centred and
            // ellipsized like the title.
            rightItems.add(createTitleView(desc, textSizeInSp, textColorResId, left, right));
            return this;
        }

        /**
         * 设置状态栏的背景颜色
         *
         * @param resId 状态栏颜色
         * @return NavigationBarBuilder
         */
        public NavigationBarBuilder setStatusBarColor(@ColorInt int resId) {
            // Setting a colour also turns on status bar handling, which adds the placeholder view
            // at build time.
            statusBarEnabled = true;
            statusBarColor = resId;
            return this;
        }

        /**
         * 状态栏字体颜色设置为白色
         *
         * @return NavigationBarBuilder
         */
        public NavigationBarBuilder setLightStatusBar() {
            // Also turns on status bar handling. If setDarkStatusBar is used too, this request is
            // applied after it.
            statusBarEnabled = true;
            statusBarLight = true;
            return this;
        }

        /**
         * 状态栏字体颜色设置为黑色
         *
         * @return NavigationBarBuilder
         */
        public NavigationBarBuilder setDarkStatusBar() {
            // Also turns on status bar handling, so the placeholder is added even without a
            // colour.
            statusBarEnabled = true;
            statusBarDark = true;
            return this;
        }

        /**
         * 设置自定义的标题视图
         *
         * @param customTitle 标题栏的标题视图
         * @return NavigationBarBuilder
         */
        public NavigationBarBuilder setCustomTitleView(View customTitle) {
            // Replaces any text title; the given view is added to the centre layout as it is.
            this.titleView = customTitle;
            return this;
        }


        /**
         * 创建标题栏
         *
         * @return NavigationBar
         */
        public NavigationBar build() {
            // Each call inflates a new bar and adds it to the parent at once, reusing this
            // builder's item views. Since a view can have only one parent, build() is meant to be
            // called once per builder.
            return new NavigationBar(this);
        }
    }
}
