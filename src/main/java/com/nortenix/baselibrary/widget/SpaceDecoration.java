/*
 * Only sets item offsets and draws nothing, so the background behind the items shows through the
 * gaps.
 */
package com.nortenix.baselibrary.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 条目四周留出 space 像素的空白：第一项上方和每一项下方、左右两侧
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        // Only position 0 gets top space. With space 8, every gap between items is therefore 8
        // rather than 16.
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? space : 0;
    }
}
