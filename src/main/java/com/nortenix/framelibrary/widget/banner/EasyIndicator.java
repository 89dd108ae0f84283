/*
 * A row of dot images, one per data item, that marks the selected page. setData rebuilds the dots,
 * and onPageSelected, called from a ViewPager once it is registered as a listener, moves the
 * highlight. Positions are taken modulo the dot count, so the virtual positions of a looping
 * banner map to the right dot. With zero or one item the row is made invisible but still takes its
 * space.
 */
package com.nortenix.framelibrary.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alrizo.nortenix.framelibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 指示器
 */
public class EasyIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;
    /**
     * Slot 0 holds the selected image and slot 1 the unselected one. Both stay null unless both
     * XML drawables are given.
     */
    private Drawable[] drawables;
    private ArrayList<ImageView> indicatorViews;
    private List data;
    private int currentPosition = 0;

    /**
     * 指示器之间的间距
     */
    private int gap = 2;


    public EasyIndicator(@NonNull Context context) {
        this(context, null);
    }

    public EasyIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyIndicator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        indicatorViews = new ArrayList<>();
        drawables = new Drawable[2];

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EasyIndicator);
        selectedDrawable = typedArray.getDrawable(R.styleable.EasyIndicator_easy_indicator_selected_drawable);
        unselectedDrawable = typedArray.getDrawable(R.styleable.EasyIndicator_easy_indicator_unselected_drawable);
        // The default of 2 dp is turned into pixels for this screen, and an XML value overrides
        // it.
        gap = (int) typedArray.getDimension(R.styleable.EasyIndicator_easy_indicator_gap, dpToPx(gap));
        typedArray.recycle();

        setGravity(Gravity.CENTER);

        if (selectedDrawable != null && unselectedDrawable != null) {
            drawables[0] = selectedDrawable;
            drawables[1] = unselectedDrawable;
        }
    }

    private int dpToPx(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getContext().getResources().getDisplayMetrics());
    }

    private void updateIndicators() {
        indicatorViews.clear();
        removeAllViews();

        if (drawables == null) {
            return;
        }

        if (drawables.length != 2) {
            return;
        }

        if (data == null) {
            return;
        }

        if (data.size() == 0 || data.size() == 1) {
            //当数量为1或者没有时指示器不显示
            setVisibility(View.INVISIBLE);
            return;
        }
        setVisibility(View.VISIBLE);

        for (int i = 0; i < data.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            // gap pads each side of a dot, so neighbouring dots end up 2 × gap apart.
            imageView.setPadding(gap, 0, gap, 0);
            imageView.setImageDrawable(drawables[1]);
            indicatorViews.add(imageView);
            addView(imageView);
        }
        // Re-highlights the last known position after the rebuild, because the new views all start
        // unselected.
        onPageSelected(currentPosition);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (indicatorViews.size() > 0) {
            // Example: banner page 1502 with 3 dots gives 1502 % 3 = 2. Every dot is reset to
            // unselected, and then only this one gets the selected image.
            currentPosition = position % indicatorViews.size();
        }
        for (int i = 0; i < indicatorViews.size(); i++) {
            indicatorViews.get(i).setImageDrawable(drawables[1]);
            if (i == currentPosition) {
                indicatorViews.get(i).setImageDrawable(drawables[0]);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setData(List data) {
        this.data = data;
        updateIndicators();
    }

}
