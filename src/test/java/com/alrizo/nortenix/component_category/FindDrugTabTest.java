package com.alrizo.nortenix.component_category;

import static com.alrizo.nortenix.component_category.CategoryTestSupport.find;
import static com.alrizo.nortenix.component_category.CategoryTestSupport.layout;
import static com.alrizo.nortenix.component_category.CategoryTestSupport.next;
import static com.alrizo.nortenix.component_category.CategoryTestSupport.otherScreens;
import static com.alrizo.nortenix.component_category.CategoryTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alrizo.nortenix.component_category.ui.activity.CategoryActivity;
import com.alrizo.nortenix.component_category.ui.activity.SearchProductActivity;
import com.alrizo.nortenix.component_category.ui.activity.SelfHelpProductListActivity;
import com.alrizo.nortenix.testing.Backend;
import com.billy.cc.core.component.CC;
import com.nortenix.baselibrary.base.ui.BaseSupportActivity;

import me.yokeyword.fragmentation.ISupportFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The find-drug tab: its sections from the page the shop set up, and where their taps lead. */
@RunWith(RobolectricTestRunner.class)
public class FindDrugTabTest {
    private static final int TAB_ID = 0x7f0f0002;

    /** Holds the tab as the main screen does: the fragment the CATEGORY component hands out. */
    public static class TabHostActivity extends BaseSupportActivity {
        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            content.setId(TAB_ID);
            setContentView(content);
            Fragment tab = CC.obtainBuilder("CATEGORY").setActionName("GET_FIND_DRUG_FRAGMENT").build().call()
                    .getDataItemWithNoKey();
            loadRootFragment(TAB_ID, (ISupportFragment) tab);
        }
    }

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void start() throws Exception {
        CategoryTestSupport.startApp();
    }

    @Test
    public void sectionsShowAndTheirTapsOpenSearchCategoriesAndSelfHelp() {
        TabHostActivity main = Robolectric.buildActivity(TabHostActivity.class).setup().get();
        RecyclerView sections = find(main.getWindow().getDecorView(), RecyclerView.class);
        Backend.waitUntil(() -> {
            layout(main);
            return sections.getAdapter().getItemCount() == 4
                    && "1".equals(row(main, sections, 0).<TextView>findViewById(R.id.tv_message_num).getText().toString());
        });
        View header = row(main, sections, 0);
        assertEquals("搜索药品、症状、品牌", header.<TextView>findViewById(R.id.tv_search_drug_heard).getText().toString());

        header.findViewById(R.id.tv_search_drug_heard).performClick();
        next(SearchProductActivity.class);
        header.findViewById(R.id.iv_message).performClick();
        Backend.waitUntil(() -> otherScreens.contains("MESSAGE NAVIGATE_MESSAGE"));

        row(main, sections, 1).findViewById(R.id.tv_more_category).performClick();
        next(CategoryActivity.class);

        GridView illness = row(main, sections, 2).findViewById(R.id.gv_illness);
        assertEquals(2, illness.getAdapter().getCount());
        layout(main);
        illness.performItemClick(illness.getChildAt(0), 0, 0); // 感冒
        assertEquals("101", next(SelfHelpProductListActivity.class).getStringExtra("KEY_DISEASE_IDS"));
        assertTrue(Backend.server().calls().contains("GET fixture/fixture/current/app_medicinal"));
    }
}
