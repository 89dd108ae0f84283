package com.nortenix.framelibrary.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 应用的刷新布局
 */
public class EasyRefreshLayout extends SmartRefreshLayout {

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置刷新监听，取代之前的监听。The layout calls a multi listener's onRefresh and onLoadMore
     * itself, so no separate refresh listener is set.
     */
    public void setRefreshListener(SimpleRefreshListener listener) {
        setOnMultiListener(listener);
    }
}
