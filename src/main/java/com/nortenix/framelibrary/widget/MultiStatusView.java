/*
 * A FrameLayout that keeps one view for each slot: loading, empty and error. Each view is added
 * full-size and hidden. The setters swap a slot's view in place, and showStatus shows the matching
 * slot and hides the rest, so a status such as 0 hides all three.
 */
package com.nortenix.framelibrary.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 多状态视图：加载中、空数据、加载失败，一次只显示其中一个
 */
public class MultiStatusView extends FrameLayout {

    /**
     * showStatus 的取值：1 加载中，2 空数据，3 加载失败
     */
    private View loadingView;
    private View emptyView;
    private View errorView;

    public MultiStatusView(Context context) {
        super(context);
    }

    public void setLoadingView(View view) {
        loadingView = replace(loadingView, view);
    }

    public void setEmptyView(View view) {
        emptyView = replace(emptyView, view);
    }

    public void setErrorView(View view) {
        errorView = replace(errorView, view);
    }

    /**
     * Shows the view of the given status and hides the other two. A status whose view is null
     * shows nothing.
     */
    public void showStatus(int status) {
        show(loadingView, status == 1);
        show(emptyView, status == 2);
        show(errorView, status == 3);
    }

    /**
     * The slot's old view is removed first, so setting a view twice leaves one child. A newly set
     * view stays hidden until showStatus runs again, and passing null clears the slot.
     */
    private View replace(View old, View view) {
        if (old != null) {
            removeView(old);
        }
        if (view != null) {
            view.setVisibility(GONE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return view;
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
