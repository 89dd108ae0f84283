/*
 * Refresh layout that owns a vertical RecyclerView and turns pull-down and load-more gestures into
 * page requests. One counter, shared by both callbacks, tracks the page: a refresh resets it to 1,
 * and load-more advances it before asking the listener for data. Callers fill the list through
 * setAdapter and can correct the counter with setPageNumber.
 */
package com.nortenix.framelibrary.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 带 RecyclerView 的刷新布局：下拉请求第1页，上拉请求下一页
 */
public class RefreshRecyclerLayout extends SmartRefreshLayout {

    /**
     * 数据请求监听
     */
    public interface OnRequestDataListener {
        /**
         * @param pullDown true 下拉刷新，false 上拉加载更多
         * @param page     请求的页码，从1开始
         */
        void onRequestData(boolean pullDown, int page);
    }

    private final RecyclerView recyclerView;
    /**
     * Last page requested or set, starting at 1.
     */
    private int page = 1;
    private OnRequestDataListener onRequestDataListener;

    public RefreshRecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Padding set through the setters below leaves room at the edges without clipping items,
        // which can scroll into it.
        recyclerView.setClipToPadding(false);
        // Makes the list the layout's content.
        setRefreshContent(recyclerView);
        setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                if (onRequestDataListener != null) {
                    onRequestDataListener.onRequestData(true, page);
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the listener runs, and even when there is no listener: after a
                // refresh, two load-mores ask for pages 2 and 3.
                page++;
                if (onRequestDataListener != null) {
                    onRequestDataListener.onRequestData(false, page);
                }
            }
        });
    }

    public void setOnRequestDataListener(OnRequestDataListener listener) {
        this.onRequestDataListener = listener;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * 列表默认为纵向 LinearLayoutManager
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 设置当前页码：the next load-more asks for page + 1
     */
    public void setPageNumber(int page) {
        // Example: setPageNumber(4) makes the next load-more request page 5, while a refresh still
        // resets the counter to 1.
        this.page = page;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    /**
     * 列表内边距，单位 dp
     */
    public void setRecyclerPadding(int left, int top, int right, int bottom) {
        recyclerView.setPadding(dp(left), dp(top), dp(right), dp(bottom));
    }

    /**
     * 列表上内边距，单位 dp
     */
    public void setRecyclerViewPaddingTop(int top) {
        // Only the top changes. The other sides keep their current pixel values.
        recyclerView.setPadding(recyclerView.getPaddingLeft(), dp(top), recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
    }

    private int dp(int value) {
        // Truncates: 3dp at density 2.625 is 7.875, which becomes 7px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
