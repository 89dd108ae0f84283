/*
 * A horizontal bar that inflates a list of TabItems into weighted children, tracks one selected
 * index and reports taps to an OnTabChangeListener. setTabs attaches each item, adds its view with
 * the item's weight and binds a click handler that carries its index. setSelectedIndex marks the
 * old item unselected and the new one selected. The selected index is saved in a Bundle alongside
 * the superclass state and applied again on restore.
 */
package com.nortenix.framelibrary.widget.navigation.tab;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class TabsNavigationBar extends LinearLayout {

    /**
     * While null, taps still change the selection but nobody is told.
     */
    private OnTabChangeListener tabChangeListener;

    private List<TabItem> tabItems = new ArrayList<>();

    /**
     * Kept across setTabs calls, so replacing the tabs reselects the same position.
     */
    private int selectedIndex = 0;

    public TabsNavigationBar(Context context) {
        this(context, null);
    }

    public TabsNavigationBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabsNavigationBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /**
     * A tap on a new tab selects it before the listener runs, so getSelectedIndex already returns
     * the new index inside onTabSelected. A tap on the current tab only fires onTabReselected.
     */
    private void bindTabClick(View view, final int index) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedIndex != index) {
                    setSelectedIndex(index);
                    if (tabChangeListener != null) {
                        tabChangeListener.onTabSelected(v, index);
                    }
                } else {
                    if (tabChangeListener != null) {
                        tabChangeListener.onTabReselected(v, index);
                    }
                }
            }
        });
    }

    private void updateItemSelection(int index, boolean selected) {
        // Out-of-range indexes are ignored, so a stored index with no matching tab (before
        // setTabs, or after a shorter list) does not fail.
        if (tabItems == null || tabItems.size() <= index || index < 0) {
            return;
        }
        tabItems.get(index).setItemSelected(selected);
    }

    public void setTabs(List<TabItem> tabs) {
        if (tabs == null) {
            return;
        }
        // The items are copied into the bar's own list, so later changes to the caller's list do
        // not reach the bar.
        tabItems.clear();
        tabItems.addAll(tabs);
        removeAllViews();
        for (int i = 0; i < tabItems.size(); i++) {
            TabItem tabItem = tabItems.get(i);
            tabItem.attachTo(getContext(), this);
            View view = tabItem.getView();
            addView(view);
            // inflate was given this bar as parent, so the view already carries LinearLayout
            // params and the cast holds.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.weight = tabItem.getWeight();
            view.setLayoutParams(params);
            bindTabClick(view, i);
        }
        // The stored index equals itself here, so this only marks that position's new item as
        // selected.
        setSelectedIndex(selectedIndex);
    }
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // These keys must match the ones written in onSaveInstanceState.
            state = bundle.getParcelable("BUNDLE_SUPER_STATE");
            int selectedIndex = bundle.getInt("BUNDLE_SELECTED_INDEX");
            // Restores the selection without notifying the listener.
            setSelectedIndex(selectedIndex);
        }
        // View rejects saved state of a class other than its own, so the superclass gets the
        // unwrapped state, not the Bundle.
        super.onRestoreInstanceState(state);
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("BUNDLE_SUPER_STATE", super.onSaveInstanceState());
        bundle.putInt("BUNDLE_SELECTED_INDEX", selectedIndex);
        return bundle;
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        tabChangeListener = listener;
    }
    public void setSelectedIndex(int index) {
        // The old item is cleared only when the index changes, so reselecting never sets the same
        // item false and then true.
        if (selectedIndex != index) {
            updateItemSelection(selectedIndex, false);
        }
        selectedIndex = index;
        updateItemSelection(selectedIndex, true);
    }

    /**
     * tab选中监听
     */
    public interface OnTabChangeListener {
        void onTabSelected(View tabView, int index);
        void onTabReselected(View tabView, int index);
    }

    /**
     * A no-op implementation, so callers can override just one of the callbacks.
     */
    public static class SimpleTabChangeListener implements OnTabChangeListener {

        @Override
        public void onTabSelected(View tabView, int index) {

        }

        @Override
        public void onTabReselected(View tabView, int index) {

        }
    }
}
