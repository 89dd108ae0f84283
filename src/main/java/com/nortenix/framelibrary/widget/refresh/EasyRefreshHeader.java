/*
 * Pull-to-refresh header made of a single centred line of text, whose wording follows the refresh
 * layout's state changes and the success flag at the end of a refresh.
 */
package com.nortenix.framelibrary.widget.refresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * 应用的下拉刷新头：一行文字随刷新状态变化
 */
public class EasyRefreshHeader extends SimpleComponent implements RefreshHeader {

    private final TextView stateText;

    public EasyRefreshHeader(Context context) {
        super(context, null, 0);
        stateText = new TextView(context);
        stateText.setGravity(Gravity.CENTER);
        stateText.setTextColor(0xFF999999);
        // 16dp of vertical padding converted to pixels: at density 2 that is 32px, with any
        // fraction truncated by the cast.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        stateText.setPadding(0, padding, 0, padding);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The header's layout params support rules, so the text is centred inside the header.
        params.addRule(CENTER_IN_PARENT);
        addView(stateText, params);
        stateText.setText("下拉刷新");
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case PullDownToRefresh:
                stateText.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                stateText.setText("释放立即刷新");
                break;
            case Refreshing:
            case RefreshReleased:
                stateText.setText("正在刷新…");
                break;
            // Other states leave the current text as it is.
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        stateText.setText(success ? "刷新完成" : "刷新失败");
        // Delay in milliseconds that the refresh layout waits, with the result text showing,
        // before it closes the header.
        return 300;
    }
}
