/*
 * Tab view for the bottom bar that inflates member_bottom_navigation_tab_view and switches between
 * a normal and a selected icon and text colour. initView must run before setItemSelected, because
 * only initView looks up the image and text views that setItemSelected writes to.
 */
package com.alrizo.nortenix.component_member.widget;

import android.widget.ImageView;
import android.widget.TextView;

import com.nortenix.framelibrary.widget.navigation.tab.TabItem;
import com.alrizo.nortenix.component_member.R;

public class BottomTabItem extends TabItem {

    private int normalIconRes;
    private int selectedIconRes;
    private int normalTextColor;
    private int selectedTextColor;
    private String title;

    private ImageView imageView;
    private TextView titleView;

    /**
     * Stores the last value passed to setItemSelected, which that call uses to pick the icon and
     * colour.
     */
    private boolean selected = false;

    public BottomTabItem(int normalIconRes, int selectedIconRes, int normalTextColor, int selectedTextColor, String title) {
        super(R.layout.member_bottom_navigation_tab_view);
        this.normalIconRes = normalIconRes;
        this.selectedIconRes = selectedIconRes;
        this.normalTextColor = normalTextColor;
        this.selectedTextColor = selectedTextColor;
        this.title = title;
    }

    @Override
    public void initView() {
        imageView = (ImageView) findViewById(R.id.item_tab_img);
        titleView = (TextView) findViewById(R.id.item_tab_tv);
        // Starts in the normal state; the selected look appears only after setItemSelected(true).
        imageView.setImageResource(normalIconRes);
        titleView.setText(title);
        titleView.setTextColor(normalTextColor);
    }

    @Override
    public void setItemSelected(boolean isSelected) {
        this.selected = isSelected;
        imageView.setImageResource(selected ? selectedIconRes : normalIconRes);
        titleView.setTextColor(selected ? selectedTextColor : normalTextColor);
    }
}
