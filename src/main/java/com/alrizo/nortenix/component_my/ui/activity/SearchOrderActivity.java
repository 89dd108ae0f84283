/*
 * Searches the user's orders by keyword inside an embedded MyOrdersFragment. initData creates the
 * fragment with a null keyword and loads it. Either the Enter key in the input or a tap on the
 * search text calls searchOrders, which shows a toast on empty input and otherwise passes the
 * keyword to orderFragment.search. initView also opens the keyboard on the input once the view is
 * ready.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortenix.baselibrary.util.KeyboardUtil;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.util.ToastHelper;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.ui.fragment.MyOrdersFragment;

public class SearchOrderActivity extends AppActivity {
    /** 返回图片 */
    private ImageView backImage;
    /** 输入框 */
    private EditText inputEdit;
    /** 搜索文本 */
    private TextView searchText;
    private MyOrdersFragment orderFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_search_order;
    }

    @Override
    protected void initData(Bundle bundle) {
        // Created with no keyword. The fragment is kept in a field because searchOrders calls into
        // it on every search.
        orderFragment = MyOrdersFragment.newInstanceByKeyword(null);
        loadRootFragment(R.id.search_order_fl, orderFragment);
    }

    @Override
    protected void initListener() {
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        inputEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_DOWN means one Enter press, which sends both a down and
                // an up event, runs one search. Returning true consumes the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    searchOrders();
                    return true;
                }
                // Other keys return false so the EditText still handles normal typing.
                return false;
            }
        });
        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchOrders();
            }
        });
    }

    @Override
    protected void initAfterView() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setLightStatusBar(this);
    }

    @Override
    protected void initView() {
        backImage = (ImageView) findViewById(R.id.search_order_back_img);
        inputEdit = (EditText) findViewById(R.id.search_order_input_edit);
        searchText = (TextView) findViewById(R.id.search_order_search_tv);
        // Posted so the keyboard is requested after the input has been laid out, not while the
        // views are still being bound.
        inputEdit.post(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(inputEdit);
            }
        });
    }

    private void searchOrders() {
        String keyword = inputEdit.getText().toString();
        // Only an empty string is rejected. Input of spaces such as "  " passes through to the
        // search.
        if (TextUtils.isEmpty(keyword)) {
            ToastHelper.show(getString(R.string.please_input_order_search_keyword));
        } else {
            orderFragment.search(keyword);
        }
    }

}
