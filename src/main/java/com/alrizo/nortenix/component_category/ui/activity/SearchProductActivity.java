/*
 * Search screen with live suggestions, a history of past searches and a set of suggested "find"
 * tags. Typing sends the text to SearchViewModel.searchElastic, and each "KEY_ELASTIC_SEARCH"
 * reply fills two lists inside resultLayout: keyword suggestions and matching products. History is
 * kept in UserSessionManager. navigateToProductList adds each searched term before opening the
 * list, onResume reloads the history, and two confirmation dialogs remove one entry or all of
 * them. historyLine separates the history and find sections and is shown only while both sections
 * are visible.
 */
package com.alrizo.nortenix.component_category.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import aop.core.lib.aspect.CheckLogin;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCUtil;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.KeyboardUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.nortenix.framelibrary.util.navigator.CategoryNavigator;
import com.nortenix.framelibrary.util.navigator.ProductNavigator;
import com.nortenix.framelibrary.widget.dialog.HintDialog;
import com.nortenix.framelibrary.widget.flowLayout.FlowLayout;
import com.nortenix.framelibrary.widget.flowLayout.TagFlowLayout;
import com.alrizo.nortenix.component_category.R;
import com.alrizo.nortenix.component_category.entity.ElasticSearchInfo;
import com.alrizo.nortenix.component_category.ui.adapter.ElasticSearchKeywordRvAdapter;
import com.alrizo.nortenix.component_category.ui.adapter.ElasticSearchProductRvAdapter;
import com.alrizo.nortenix.component_category.ui.adapter.SearchFlowAdapter;
import com.alrizo.nortenix.component_category.vm.SearchViewModel;

import java.util.List;

/**
 * 搜索商品页
 */
public class SearchProductActivity extends AppActivity<SearchViewModel> {

    private ImageView backButton;
    private EditText inputEdit;
    private ImageView scanImage;
    private TextView cancelText;
    private LinearLayout resultLayout;
    private RecyclerView keywordRecycler;
    private RecyclerView productRecycler;
    private LinearLayout historyLayout;
    private TextView clearHistoryText;
    private TagFlowLayout historyFlow;
    private View historyLine;
    private TextView findTitleText;
    private TagFlowLayout findFlow;

    /**
     * Both tag adapters are created in initView, so the listeners and observer that use them
     * depend on initView having run first.
     */
    private SearchFlowAdapter historyAdapter;
    private SearchFlowAdapter findAdapter;
    
    /**
     * Loaded from UserSessionManager in loadHistory and may be null. It is the list that
     * single-entry removal edits in place, by index.
     */
    private List<String> historyList;
    /**
     * Null until the "KEY_SEARCH_FIND_TAGS" reply arrives.
     */
    private List<String> findList;

    private HintDialog clearAllDialog;
    private HintDialog clearSingleDialog;

    private ElasticSearchKeywordRvAdapter keywordAdapter = new ElasticSearchKeywordRvAdapter();
    private ElasticSearchProductRvAdapter productAdapter = new ElasticSearchProductRvAdapter();

    /**
     * Position of the history tag last long-pressed, read later by the single-delete dialog; it
     * stays -1 until the first long press.
     */
    private int selectedHistoryIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.category_activity_search_product;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A passed keyword becomes the hint, not the text. It shows as a placeholder and is
        // searched by submitSearch only when the box is left empty.
        String keyword = CCUtil.getNavigateParam(this, "CC_NULL_KEY", null);
        if (!TextUtils.isEmpty(keyword)) {
            inputEdit.setHint(keyword);
        }
        // The reply arrives in the message observer under the status "KEY_SEARCH_FIND_TAGS".
        viewModel.loadSearchTags();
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
                // Clearing the box removes the whole result area (GONE, taking no space) and sends
                // no request.
                if (TextUtils.isEmpty(input)) {
                    if (resultLayout.getVisibility() == View.VISIBLE) {
                        resultLayout.setVisibility(View.GONE);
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
                // Only ACTION_DOWN is handled, so the down and up events of one Enter press submit
                // once. Returning true consumes the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent
                        .ACTION_DOWN) {
                    submitSearch(view);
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
                submitSearch(view);
            }
        });

        clearHistoryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through the confirmation built in initDialogs; nothing is removed
                // until the user confirms.
                clearAllDialog.show();
            }
        });

        keywordAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String data, int position) {
                //跳转到商品列表页面，展示筛选后的列表
                navigateToProductList(view, data);
            }
        });

        productAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<ElasticSearchInfo>() {
            @Override
            public void onItemClick(View view, ElasticSearchInfo data, int position) {
                //跳转到商品详情页
                navigateToProduct(view, data.id);
            }
        });

        historyFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // 跳转到搜索商品列表
                onHistoryTagClick(view, historyList, position);
                return false;
            }
        });

        historyFlow.setOnTagLongClickListener(new TagFlowLayout.OnTagLongClickListener() {
            @Override
            public boolean onTagLongClick(View view, int position, FlowLayout parent) {
                // 长按单个历史记录
                selectedHistoryIndex = position;
                clearSingleDialog.show();
                return false;
            }
        });

        findFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // 跳转到搜索商品列表
                onHistoryTagClick(view, findList, position);
                return false;
            }
        });

        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent resultEvent) {
                String key = resultEvent.getStatus();
                switch (key) {
                    case "KEY_ELASTIC_SEARCH":
                        List keywords = (List) resultEvent.getData();
                        // The box is checked again because a reply may come after the user cleared
                        // it. Otherwise both adapters take the same list, one rendering keywords
                        // and one rendering products.
                        if (keywords.size() == 0 || TextUtils.isEmpty(inputEdit.getText().toString())) {
                            if (resultLayout.getVisibility() == View.VISIBLE) {
                                resultLayout.setVisibility(View.GONE);
                            }
                        } else {
                            if (resultLayout.getVisibility() == View.GONE) {
                                resultLayout.setVisibility(View.VISIBLE);
                            }
                            keywordAdapter.updateKeywords(keywords);
                            productAdapter.setDataAndNotify(keywords);

                        }
                        break;

                    case "KEY_SEARCH_FIND_TAGS":
                        // The separator appears only if the history tags are already showing; the
                        // find title and tags are always shown once the reply arrives.
                        showLineIfVisible(historyFlow);
                        findTitleText.setVisibility(View.VISIBLE);
                        findFlow.setVisibility(View.VISIBLE);
                        findList = (List<String>) resultEvent.getData();
                        findAdapter.setTagList(findList);
                        findAdapter.notifyDataChanged();
                        break;
                }
            }
        });
    }

    /**
     * Used by both history and find tags. The null check covers a list that is not loaded yet,
     * such as history that storage returned as null or find tags not yet received.
     */
    private void onHistoryTagClick(View view, List<String> list, int position) {
        if (list != null) {
            String keyword = list.get(position);
            navigateToProductList(view, keyword);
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
        resultLayout = findViewById(R.id.search_product_result_ll);
        keywordRecycler = findViewById(R.id.search_product_result_keyword_rv);
        productRecycler = findViewById(R.id.search_product_result_product_rv);
        historyLayout = findViewById(R.id.search_product_history_ll); 
        clearHistoryText = findViewById(R.id.search_product_history_clear_tv);
        historyFlow = findViewById(R.id.search_product_history_fl);
        historyLine = findViewById(R.id.search_product_line_v);
        findTitleText = findViewById(R.id.search_product_find_tv);
        findFlow = findViewById(R.id.search_product_find_fl);

        keywordRecycler.setAdapter(keywordAdapter);
        productRecycler.setAdapter(productAdapter);

        historyAdapter = new SearchFlowAdapter(this);
        historyFlow.setAdapter(historyAdapter);

        findAdapter = new SearchFlowAdapter(this);
        findFlow.setAdapter(findAdapter);

        // Posting queues the keyboard request on the view's message queue so it runs after the
        // current setup finishes, rather than during it.
        inputEdit.post(new Runnable() {
            @Override
            public void run() {
                //显示键盘
                KeyboardUtil.showKeyboard(inputEdit);
            }
        });
        initDialogs();
    }

    private void initDialogs() {
        HintDialog.Builder builder = new HintDialog.Builder(this);
        builder.setTitle(ResourceUtil.getString(R.string.hint));
        builder.setMessage(ResourceUtil.getString(R.string.clear_search_history_hint));
        builder.setRightButton(ResourceUtil.getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the section, then clears stored history. historyList keeps its old entries
                // until loadHistory runs again in onResume.
                setHistoryVisible(View.GONE);
                UserSessionManager.getInstance().clearSearchHistory();
            }
        });
        clearAllDialog = builder.build();

        HintDialog.Builder builder1 = new HintDialog.Builder(this);
        builder1.setTitle(ResourceUtil.getString(R.string.hint));
        builder1.setMessage(ResourceUtil.getString(R.string.clear_single_search_history_hint));
        builder1.setRightButton(ResourceUtil.getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry from storage by keyword and from the local list by index,
                // which keeps the two in step. Example: with ["a","b","c"], a long press on
                // position 1 removes "b" and shows ["a","c"].
                String keyword = historyList.get(selectedHistoryIndex);
                UserSessionManager.getInstance().removeSearchHistory(keyword);
                historyList.remove(selectedHistoryIndex);
                // Removing the last entry hides the section instead of leaving an empty tag area.
                if (historyList.size() == 0) {
                    setHistoryVisible(View.GONE);
                } else {
                    historyAdapter.setTagList(historyList);
                    historyAdapter.notifyDataChanged();
                }
            }
        });
        clearSingleDialog = builder1.build();
    }

    /**
     * Same term choice as typing: empty trimmed text falls back to the hint unless the hint is
     * empty or is the default placeholder. The result area is also hidden so the history shows
     * when the user comes back.
     */
    private void submitSearch(View view) {
        String input = inputEdit.getText().toString().trim();
        String hint = inputEdit.getHint().toString().trim();
        String searchProduct = ResourceUtil.getString(R.string.please_input_search_product);
        if (TextUtils.isEmpty(input) && !TextUtils.isEmpty(hint) && !hint.equals(searchProduct)) {
            input = hint;
        }
        if (!TextUtils.isEmpty(input)) {
            //跳转到商品列表页面，展示筛选后的列表
            KeyboardUtil.hideKeyboard(inputEdit);
            resultLayout.setVisibility(View.GONE);
            navigateToProductList(view, input);
        }
    }

    /**
     * Shows or hides the history header and tags together. The separator is shown only if the find
     * tags are also visible, and it is always hidden when history is hidden.
     */
    private void setHistoryVisible(int visibility) {
        historyLayout.setVisibility(visibility);
        historyFlow.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            showLineIfVisible(findFlow);
        } else {
            historyLine.setVisibility(View.GONE);
        }
    }

    /**
     * Only ever turns the separator on; hiding it is left to setHistoryVisible.
     */
    private void showLineIfVisible(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            historyLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Saves the term before opening the list through CategoryNavigator, so the next loadHistory in
     * onResume includes it.
     */
    @CheckLogin
    private void navigateToProductList(View view, String keyword) {
        saveSearchKeyword(keyword);
        CategoryNavigator.openProductListByKeyword(keyword);
    }

    /**
     * Static entry that calls navigateToProductList on the given activity with the same view and
     * keyword.
     */
    static final void doNavigateToProductList(SearchProductActivity activity, View view, String keyword, org.aspectj.lang.JoinPoint joinPoint) {
        activity.navigateToProductList(view, keyword);
    }

    private void saveSearchKeyword(String keyword) {
        UserSessionManager.getInstance().addSearchHistory(keyword);
    }

    @CheckLogin
    private void navigateToProduct(View view, String id) {
        // Opens the product with the given id and passes "search" as its source.
        ProductNavigator.openProductFromSource(id, "search", null);
    }

    /**
     * Static entry that calls navigateToProduct on the given activity with the same view and id.
     */
    static final void trackSearch(SearchProductActivity activity, View view, String id, org.aspectj.lang.JoinPoint joinPoint) {
        activity.navigateToProduct(view, id);
    }

    @CheckLogin
    private void navigateToScan(View view) {
        // Runs the "NAVIGATE_SCAN" action of the "CATEGORY" component through the CC builder; the
        // call's result is not inspected.
        CC.obtainBuilder("CATEGORY")
                .setActionName("NAVIGATE_SCAN")
                .build()
                .call();
    }

    /**
     * Static entry that calls navigateToScan on the given activity.
     */
    static final void launchScanCc(SearchProductActivity activity, View view, org.aspectj.lang.JoinPoint joinPoint) {
        activity.navigateToScan(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // History is reloaded on every resume, so terms saved by searches made from this screen
        // show up on return.
        loadHistory();
    }

    private void loadHistory() {
        // When storage returns null, the section's visibility is left as it was. Otherwise the
        // section is shown and its tags are replaced.
        historyList = UserSessionManager.getInstance().getSearchHistory();
        if (historyList != null) {
            setHistoryVisible(View.VISIBLE);
            historyAdapter.setTagList(historyList);
            historyAdapter.notifyDataChanged();
        }
    }
}
