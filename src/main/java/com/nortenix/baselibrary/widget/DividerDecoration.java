/*
 * Reserves size pixels after each item and paints that strip in onDraw: on the right in a
 * horizontal LinearLayoutManager, at the bottom otherwise. Both getItemOffsets and onDraw read
 * isHorizontal and includeLast, so the painted strip lines up with the reserved gap.
 */
package com.nortenix.baselibrary.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表条目之间的分割线：宽（高）size 像素、颜色 color（0 即透明，只留间距），方向跟随 LinearLayoutManager；
 * setIncludeLast(false) 时最后一项后面没有
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final int size;
    private final Paint paint = new Paint();
    private boolean includeLast = true;

    public DividerDecoration(int color, int size) {
        this.size = size;
        paint.setColor(color);
    }

    public void setIncludeLast(boolean includeLast) {
        this.includeLast = includeLast;
    }

    private boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // A layout manager that is not a horizontal LinearLayoutManager or subclass, or no manager
        // at all, counts as vertical.
        return layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view without an adapter position, such as one being removed, gets no gap. With
        // includeLast false, the last item gets none either.
        if (position == RecyclerView.NO_POSITION || (!includeLast && position == state.getItemCount() - 1)) {
            return;
        }
        if (isHorizontal(parent)) {
            outRect.right = size;
        } else {
            outRect.bottom = size;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (paint.getColor() == 0) {
            return;
        }
        boolean horizontal = isHorizontal(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!includeLast && position == state.getItemCount() - 1) {
                continue;
            }
            if (horizontal) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            } else {
                // With size 2, a child whose bottom is at 100 gets a strip from y 100 to 102
                // across the child's width.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            }
        }
    }
}
