/*
 * Lays out tag views from a TagAdapter and keeps a set of selected positions that clicks toggle
 * within the max_select limit. setAdapter registers a callback with the adapter, so the first bind
 * and every notifyDataChanged both run rebuildTags, which recreates every child view and works out
 * the selection again from the adapter. After that, clicks change only this layout's own set, call
 * the adapter's onSelected or unSelected for styling and report a copy of the set to the select
 * listener.
 */
package com.nortenix.framelibrary.widget.flowLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.alrizo.nortenix.framelibrary.R;

import java.util.HashSet;
import java.util.Set;

/**
 * 可选中的标签流式布局：点击切换选中，最多选中 max_select 个（-1 不限）
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnTagLongClickListener {
        boolean onTagLongClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    /**
     * Read once from the max_select attribute, and -1 when the attribute is absent. Any value of 0
     * or below leaves the count unlimited, because toggle applies a limit only when the value is
     * positive.
     */
    private final int maxSelect;
    /**
     * Child index equals adapter position, which is why toggle can find the previously selected
     * tag with getChildAt.
     */
    private final Set<Integer> selectedSet = new HashSet<>();
    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;
    private OnTagLongClickListener onTagLongClickListener;
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        maxSelect = typedArray.getInt(R.styleable.TagFlowLayout_max_select, -1);
        typedArray.recycle();
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnDataChanged(new Runnable() {
            @Override
            public void run() {
                rebuildTags();
            }
        });
        // Builds at once. Later data changes show only after the adapter's notifyDataChanged,
        // which setSelectedList calls by itself.
        rebuildTags();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setOnTagLongClickListener(OnTagLongClickListener listener) {
        this.onTagLongClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    /**
     * 当前选中的位置（副本）
     */
    public Set<Integer> getSelectedList() {
        // A copy, so callers cannot change the selection behind toggle's back.
        return new HashSet<>(selectedSet);
    }

    /**
     * The selection comes from the adapter's setSelectedList plus each tag whose
     * getPreSelectedPosition returns its own position.
     */
    @SuppressWarnings("unchecked")
    private void rebuildTags() {
        removeAllViews();
        // The whole layout is rebuilt, so selections made by clicks are dropped here and only the
        // selection the adapter supplies comes back.
        selectedSet.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            Object item = adapter.getItem(i);
            final View tagView = adapter.getView(this, i, item);
            addView(tagView);
            // Example: with a preChecked set of {0} and getPreSelectedPosition returning 3 only
            // for item 3, tags 0 and 3 are selected. Items past the data are null, so only the
            // preChecked set can select them.
            boolean selected = adapter.getPreCheckedList().contains(i)
                    || (item != null && adapter.getPreSelectedPosition(i, item) == i);
            // A disabled tag is styled as unselected even when preselected, and the max_select
            // limit is not applied here.
            if (selected && !adapter.isDisabled(i, item)) {
                selectedSet.add(i);
                adapter.onSelected(i, tagView);
            } else {
                adapter.unSelected(i, tagView);
            }
            // The selection changes before the click listener runs, so the listener can read the
            // new state through getSelectedList.
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(tagView, position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
            tagView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returns false when there is no listener, which leaves the long press
                    // unconsumed.
                    return onTagLongClickListener != null
                            && onTagLongClickListener.onTagLongClick(tagView, position, TagFlowLayout.this);
                }
            });
        }
    }

    /**
     * A selected tag is unselected. With max_select 1 another tag's click moves the selection;
     * with a larger limit a click past the limit is ignored. Disabled tags never select.
     */
    @SuppressWarnings("unchecked")
    private void toggle(View tagView, int position) {
        if (selectedSet.contains(position)) {
            // Set has no remove(int), so position is boxed and removed by value, not by index.
            selectedSet.remove(position);
            adapter.unSelected(position, tagView);
        } else {
            if (adapter.isDisabled(position, adapter.getItem(position))) {
                return;
            }
            // Example with max_select 1: when {2} is selected, tapping 5 unstyles child 2 and
            // leaves {5}.
            if (maxSelect == 1 && selectedSet.size() == 1) {
                int old = selectedSet.iterator().next();
                selectedSet.clear();
                adapter.unSelected(old, getChildAt(old));
            } else if (maxSelect > 0 && selectedSet.size() >= maxSelect) {
                // Example with max_select 3 and three tags selected: tapping a fourth returns
                // here, with no style change and no select-listener call.
                return;
            }
            selectedSet.add(position);
            adapter.onSelected(position, tagView);
        }
        // Reached after every real change. Ignored clicks have already returned and report
        // nothing.
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(selectedSet));
        }
    }
}
