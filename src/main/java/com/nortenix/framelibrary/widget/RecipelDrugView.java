/*
 * A vertical LinearLayout holding one RecyclerView that lists drug names through its adapter.
 * setRecipelDrugs gives the list to the adapter and, when asked, makes a tap anywhere on the view
 * open a RecipelDrugDialog built from that same list. Touch interception routes those taps to this
 * view rather than to the list.
 */
package com.nortenix.framelibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortenix.framelibrary.adapter.RecipelDrugNameRvAdapter;
import com.nortenix.framelibrary.entity.RecipelDrug;
import com.nortenix.framelibrary.widget.dialog.RecipelDrugDialog;

import java.util.List;

/**
 * 处方药视图：列出处方药名称，可点击弹出处方药明细
 */
public class RecipelDrugView extends LinearLayout {

    private final RecipelDrugNameRvAdapter adapter = new RecipelDrugNameRvAdapter();

    public RecipelDrugView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // The list's height wraps its content, so this view grows with the number of names.
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置处方药
     *
     * @param drugs      处方药列表
     * @param showDetail true：点击弹出处方药明细；false：点击交给调用者设置的监听
     */
    public void setRecipelDrugs(final List<RecipelDrug> drugs, boolean showDetail) {
        adapter.setDataAndNotify(drugs);
        if (showDetail) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is built from the list passed to this call.
                    new RecipelDrugDialog(getContext(), drugs).show();
                }
            });
        }
    }

    /**
     * With a click listener set, taps on the name list go to this view instead of the list.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because the view intercepts from the down event on, the list also gets no scroll
        // gestures while a listener is set.
        return hasOnClickListeners() || super.onInterceptTouchEvent(ev);
    }
}
