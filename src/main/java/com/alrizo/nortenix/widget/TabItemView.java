/*
 * Represents one tab in the bar, holding a normal and a selected icon, a title, two title colour
 * pairs and an active background colour. initView binds the child views and shows the normal
 * state. setItemSelected swaps the icon, title gradient and background according to the selected
 * flag. The colour setters store their values but repaint only when the values belong to the
 * current state, so initView must run before any setter touches the views.
 */
package com.alrizo.nortenix.widget;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.util.GradientUtil;
import com.nortenix.framelibrary.widget.navigation.tab.TabItem;
import com.alrizo.nortenix.R;

public class TabItemView extends TabItem {
    
    private int iconRes;
    
    private int selectedIconRes;
    
    private String title;
    
    private ConstraintLayout contentLayout;
    
    private ImageView iconView;
    
    private GradientTextView titleView;
    
    /**
     * Decides which colour pair the setters redraw and whether applyBackground paints
     * activeBgColor or transparent.
     */
    private boolean selected;
    
    /**
     * Start and end default to the same value, giving a flat title colour; both defaults are read
     * from resources when the object is constructed.
     */
    private int normalStartColor = ResourceUtil.getColor(R.color.color_aaaaaa);
    private int normalEndColor = normalStartColor;
    
    private int selectedStartColor = ResourceUtil.getColor(R.color.color_ff5900);
    private int selectedEndColor = selectedStartColor;
    /**
     * Fully transparent until setActiveBgColor supplies a colour, so by default a selected tab
     * shows no fill.
     */
    private int activeBgColor = 0x00000000;
    private int cornerRadius = DensityUtil.dp2px(12.0F);
    
    public TabItemView(int layoutId, int iconRes, int selectedIconRes, String title) {
        super(layoutId);
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
        this.title = title;
    }
    
    private void applyBackground() {
        // Unselected tabs get transparent, so when the bar deselects the previous tab its fill is
        // cleared and only the selected tab is filled.
        int activeBg = selected ? activeBgColor : 0x00000000;
        GradientUtil.applyGradient(contentLayout, activeBg, activeBg, cornerRadius);
    }
    
    @Override
    public void initView() {
        contentLayout = (ConstraintLayout) findViewById(R.id.cl_content);
        iconView = (ImageView) findViewById(R.id.item_tab_img);
        titleView = (GradientTextView) findViewById(R.id.item_tab_tv);
        
        iconView.setImageResource(iconRes);
        titleView.setText(title);
        // Shows the normal colours until the bar calls setItemSelected.
        titleView.setColors(normalStartColor, normalEndColor);
    }
    
    @Override
    public void setItemSelected(boolean isSelected) {
        selected = isSelected;
        iconView.setImageResource(selected ? selectedIconRes : iconRes);
        final int startColor = selected ? selectedStartColor : normalStartColor;
        final int endColor = selected ? selectedEndColor : normalEndColor;
        titleView.setColors(startColor, endColor);
        applyBackground();
    }
    
    public void setActiveBgColor(String hexColor) {
        if (TextUtils.isEmpty(hexColor)) {
            return;
        }
        // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
        // IllegalArgumentException on anything it cannot parse.
        activeBgColor = Color.parseColor(hexColor);
        applyBackground();
    }
    
    public void setNormalColors(int startColor, int endColor) {
        normalStartColor = startColor;
        normalEndColor = endColor;
        // When the tab is selected the new pair is only stored, and it appears at the next
        // setItemSelected(false).
        if (!selected) {
            titleView.setColors(startColor, endColor);
        }
    }
    
    public void setNormalColorsFromHex(String startHex, String endHex) {
        setNormalColors(Color.parseColor(startHex), Color.parseColor(endHex));
    }
    
    public void setSelectedColors(int startColor, int endColor) {
        selectedStartColor = startColor;
        selectedEndColor = endColor;
        if (selected) {
            titleView.setColors(startColor, endColor);
        }
    }
    
    public void setSelectedColorsFromHex(String startHex, String endHex) {
        setSelectedColors(Color.parseColor(startHex), Color.parseColor(endHex));
    }
    
    public void setTabText(String text) {
        // An empty or null text keeps the current title.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        titleView.setText(text);
    }
}
