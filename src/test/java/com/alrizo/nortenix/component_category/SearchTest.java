package com.alrizo.nortenix.component_category;

import static com.alrizo.nortenix.component_category.CategoryTestSupport.next;
import static com.alrizo.nortenix.component_category.CategoryTestSupport.nothingStarted;
import static com.alrizo.nortenix.component_category.CategoryTestSupport.open;
import static com.alrizo.nortenix.component_category.CategoryTestSupport.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alrizo.nortenix.component_category.ui.activity.ProductListActivity;
import com.alrizo.nortenix.component_category.ui.activity.SearchActivity;
import com.alrizo.nortenix.component_category.ui.activity.SearchProductActivity;
import com.alrizo.nortenix.testing.Backend;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.nortenix.framelibrary.util.q.CategoryNavigator;
import com.nortenix.framelibrary.widget.flowLayout.TagFlowLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

/** Searching with suggestions, the search history, the quick search page. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void start() throws Exception {
        CategoryTestSupport.startApp();
    }

    @Test
    public void typingSuggestsAndSubmitOpensTheListAndKeepsTheKeyword() {
        CategoryNavigator.openSearchProduct();
        SearchProductActivity search = open(SearchProductActivity.class, next(SearchProductActivity.class));
        EditText input = search.findViewById(R.id.search_product_input_edit);
        View suggestions = search.findViewById(R.id.search_product_result_ll);

        input.setText("颗粒");
        Backend.waitUntil(() -> suggestions.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("感冒灵颗粒", "板蓝根颗粒", "小柴胡颗粒"),
                rowTexts(search, search.findViewById(R.id.search_product_result_keyword_rv), 0));
        assertEquals("小柴胡颗粒 10g*10袋",
                rowTexts(search, search.findViewById(R.id.search_product_result_product_rv), 0).get(2));
        input.setText("口服液");
        Backend.waitUntil(() -> search.<RecyclerView>findViewById(R.id.search_product_result_keyword_rv).getAdapter().getItemCount() == 1);

        // a blank box under the default hint searches nothing
        input.setText("  ");
        search.findViewById(R.id.search_product_cancel_tv).performClick();
        assertTrue(nothingStarted());

        input.setText(" 板蓝根 ");
        search.findViewById(R.id.search_product_cancel_tv).performClick();
        assertEquals("板蓝根", next(ProductListActivity.class).getStringExtra("KEY_KEYWORD"));
        assertEquals(Collections.singletonList("板蓝根"), UserSessionManager.getInstance().getSearchHistory());
    }

    @Test
    public void historyTagsSearchAgainAndAreDeletedOneByOneOrAll() {
        UserSessionManager.getInstance().addSearchHistory("感冒");
        UserSessionManager.getInstance().addSearchHistory("体温计");
        CategoryNavigator.openSearchProduct();
        SearchProductActivity search = open(SearchProductActivity.class, next(SearchProductActivity.class));
        TagFlowLayout history = search.findViewById(R.id.search_product_history_fl);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(2, history.getChildCount());

        history.getChildAt(1).performClick();
        assertEquals("感冒", next(ProductListActivity.class).getStringExtra("KEY_KEYWORD"));

        history.getChildAt(0).performLongClick();
        confirm();
        assertEquals(Collections.singletonList("感冒"), UserSessionManager.getInstance().getSearchHistory());
        assertEquals(1, history.getChildCount());

        search.findViewById(R.id.search_product_history_clear_tv).performClick();
        confirm();
        assertEquals(View.GONE, history.getVisibility());
        assertTrue(UserSessionManager.getInstance().getSearchHistory() == null
                || UserSessionManager.getInstance().getSearchHistory().isEmpty());
    }

    @Test
    public void quickSearchPageIsPrefilledAndEnterOpensTheList() {
        CategoryNavigator.openSearch("口服液");
        SearchActivity search = open(SearchActivity.class, next(SearchActivity.class));
        RecyclerView keywords = search.findViewById(R.id.search_product_result_keyword_rv);
        Backend.waitUntil(() -> keywords.getVisibility() == View.VISIBLE);
        assertEquals(Collections.singletonList("双黄连口服液"), rowTexts(search, keywords, 0));

        EditText input = search.findViewById(R.id.search_product_input_edit);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("口服液", next(ProductListActivity.class).getStringExtra("KEY_KEYWORD"));
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.hint_dialog_right_btn).performClick();
        Backend.waitUntil(() -> true);
    }
}
