/*
 * Search screen that suggests keywords as the user types and opens a product list for a chosen
 * term. Each text change sends the input to SearchViewModel.searchElastic. The view model's
 * message event comes back with status "KEY_ELASTIC_SEARCH" and either fills or hides the
 * suggestion list. Enter, the cancel text and a tapped suggestion all end in
 * navigateToProductList. It passes the keyword to ProductListActivity under "KEY_KEYWORD", the
 * same extra name this screen reads its own starting keyword from.
 */
package com.alrizo.nortenix.component_category.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import aop.core.lib.aspect.CheckLogin;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCUtil;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.KeyboardUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.baselibrary.widget.DividerDecoration;
import com.nortenix.framelibrary.base.AppActivity;
import com.alrizo.nortenix.component_category.R;
import com.alrizo.nortenix.component_category.entity.ElasticSearchInfo;
import com.alrizo.nortenix.component_category.ui.adapter.ElasticSearchKeywordRvAdapter;
import com.alrizo.nortenix.component_category.vm.SearchViewModel;

import java.util.List;

/**
 * 搜索页
 */
public class SearchActivity extends AppActivity<SearchViewModel> {

    private ImageView backButton;
    private EditText inputEdit;
    private ImageView scanImage;
    private TextView cancelText;
    private RecyclerView keywordRecycler;

    /**
     * One adapter instance is attached to keywordRecycler in initView and refilled by the message
     * observer on every result.
     */
    private ElasticSearchKeywordRvAdapter keywordAdapter = new ElasticSearchKeywordRvAdapter();

    /**
     * Starting keyword taken from the navigation parameters; it may be null when the caller passes
     * none.
     */
    private String keyword;

    @Override
    protected void applyEnterAnimation() {
        // Passing zero for both resources turns off the window transition, so the screen appears
        // without animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void applyExitAnimation() {
        // Same as entry: zero resources mean the screen leaves without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.category_activity_search;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Falls back to null when "KEY_KEYWORD" is absent. The value is put in the box and
        // searched right away, so suggestions can appear before the user types.
        keyword = CCUtil.getNavigateParam(this, "KEY_KEYWORD", null);
        inputEdit.setText(keyword);
        viewModel.searchElastic(keyword);
    }

    @Override
    protected void initListener() {
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = s.toString();
                // Clearing the box hides the list but keeps its space (INVISIBLE rather than
                // GONE), and no request is sent for empty text.
                if (TextUtils.isEmpty(input)) {
                    if (keywordRecycler.getVisibility() == View.VISIBLE) {
                        keywordRecycler.setVisibility(View.INVISIBLE);
                    }
                } else {
                    viewModel.searchElastic(input);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        inputEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only ACTION_DOWN is handled, so one Enter press, which delivers both a down and
                // an up event, searches once. Returning true consumes the key so the EditText does
                // not handle it further.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent
                        .ACTION_DOWN) {
                    performSearch(view);
                    return true;
                }
                return false;
            }
        });

        scanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //扫描
                navigateToScan(view);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // This control submits the current search rather than closing the screen.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performSearch(view);
            }
        });

        keywordAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String data, int position) {
                //跳转到商品列表页面，展示筛选后的列表
                navigateToProductList(view, data);
            }
        });

        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent resultEvent) {
                String key = resultEvent.getStatus();
                switch (key) {
                    case "KEY_ELASTIC_SEARCH":
                        List<ElasticSearchInfo> keywords = (List<ElasticSearchInfo>) resultEvent.getData();
                        // The box is checked again because a reply may arrive after the user
                        // cleared it, and such stale results are hidden. Example: type "ab",
                        // delete both letters before the reply for "ab" comes back, and the list
                        // stays hidden.
                        if (keywords.size() == 0 || TextUtils.isEmpty(inputEdit.getText().toString())) {
                            if (keywordRecycler.getVisibility() == View.VISIBLE) {
                                keywordRecycler.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            // The list only moves between VISIBLE and INVISIBLE in this class, so
                            // this check is enough to reveal it.
                            if (keywordRecycler.getVisibility() == View.INVISIBLE) {
                                keywordRecycler.setVisibility(View.VISIBLE);
                            }
                            keywordAdapter.updateKeywords(keywords);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Picks the term to search and opens the product list with it. Typed text that trims to empty
     * falls back to the hint, unless the hint is empty or equals the default placeholder string.
     * Example: text "  " trims to "" and hint "rice" gives a search for "rice"; if the hint is the
     * placeholder, nothing happens.
     */
    private void performSearch(View view) {
        String input = inputEdit.getText().toString().trim();
        String hint = inputEdit.getHint().toString().trim();
        String searchProduct = ResourceUtil.getString(R.string.please_input_search_product);
        if (TextUtils.isEmpty(input) && !TextUtils.isEmpty(hint) && !hint.equals(searchProduct)) {
            input = hint;
        }
        // Nothing is done when neither the text nor a usable hint gives a term.
        if (!TextUtils.isEmpty(input)) {
            //跳转到商品列表页面，展示筛选后的列表
            KeyboardUtil.hideKeyboard(inputEdit);
            navigateToProductList(view, input);
        }
    }

    @Override
    protected void initAfterView() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setLightStatusBar(this);
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.iv_back);
        inputEdit = findViewById(R.id.search_product_input_edit);
        scanImage = findViewById(R.id.search_product_scan_img);
        cancelText = findViewById(R.id.search_product_cancel_tv);
        keywordRecycler = findViewById(R.id.search_product_result_keyword_rv);

        keywordRecycler.setAdapter(keywordAdapter);

        // Draws a 1dp separator between suggestion rows, converted to pixels for the device
        // density.
        DividerDecoration divider = new DividerDecoration(ResourceUtil.getColor(R.color.color_f4f4f4),
                DensityUtil.dp2px(1.0F));
        keywordRecycler.addItemDecoration(divider);
    }

    /**
     * Starts ProductListActivity with the keyword as the "KEY_KEYWORD" extra.
     */
    @CheckLogin
    private void navigateToProductList(View view, String keyword) {
        Intent intent = new Intent(this, ProductListActivity.class);
        intent.putExtra("KEY_KEYWORD", keyword);
        startActivity(intent);
    }

    /**
     * Static entry that calls navigateToProductList on the given activity with the same view and
     * keyword; the extra JoinPoint parameter is an AspectJ type.
     */
    static final void startProductList(SearchActivity activity, View view, String keyword, org.aspectj.lang.JoinPoint joinPoint) {
        activity.navigateToProductList(view, keyword);
    }

    /**
     * Asks the "CATEGORY" component, through the CC component call builder, to run the
     * "NAVIGATE_SCAN" action; the result of the call is not inspected here.
     */
    @CheckLogin
    private void navigateToScan(View view) {
        CC.obtainBuilder("CATEGORY")
                .setActionName("NAVIGATE_SCAN")
                .build()
                .call();
    }

    /**
     * Static entry that calls navigateToScan on the given activity with the same view.
     */
    static final void launchScanCc(SearchActivity activity, View view, org.aspectj.lang.JoinPoint joinPoint) {
        activity.navigateToScan(view);
    }
}
