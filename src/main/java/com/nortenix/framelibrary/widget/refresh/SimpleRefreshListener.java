package com.nortenix.framelibrary.widget.refresh;

import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

/**
 * 刷新监听：只需覆写关心的回调（如 onRefresh）
 */
public class SimpleRefreshListener extends SimpleMultiListener {
}
