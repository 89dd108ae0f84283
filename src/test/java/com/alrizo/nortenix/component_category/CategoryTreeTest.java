package com.alrizo.nortenix.component_category;

import static com.alrizo.nortenix.component_category.CategoryTestSupport.next;
import static com.alrizo.nortenix.component_category.CategoryTestSupport.open;
import static com.alrizo.nortenix.component_category.CategoryTestSupport.rowTexts;
import static com.alrizo.nortenix.component_category.CategoryTestSupport.tapRow;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.alrizo.nortenix.component_category.ui.activity.CategoryActivity;
import com.alrizo.nortenix.component_category.ui.activity.ProductListActivity;
import com.alrizo.nortenix.testing.Backend;
import com.nortenix.framelibrary.util.q.CategoryNavigator;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The category tree: a top category's subcategories, and the product list of one. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTreeTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void start() throws Exception {
        CategoryTestSupport.startApp();
    }

    @Test
    public void topCategoryShowsItsSubcategoriesAndOneOpensItsProducts() {
        CategoryNavigator.openCategory();
        CategoryActivity screen = open(CategoryActivity.class, next(CategoryActivity.class));
        RecyclerView left = screen.findViewById(R.id.category_left_rv);
        RecyclerView right = screen.findViewById(R.id.category_right_rv);
        Backend.waitUntil(() -> right.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("中西药品", "营养保健", "医疗器械"), rowTexts(screen, left, R.id.item_category_name_tv));
        // the banner, 感冒用药 and its two, 肠胃用药 and its one
        assertEquals(6, right.getAdapter().getItemCount());
        assertEquals("风寒感冒", CategoryTestSupport.row(screen, right, 3)
                .<android.widget.TextView>findViewById(R.id.item_subcategory_item_name_tv).getText().toString());

        tapRow(screen, left, 1);
        assertEquals(2, right.getAdapter().getItemCount());
        tapRow(screen, left, 0);
        tapRow(screen, right, 2);
        assertEquals("111", next(ProductListActivity.class).getStringExtra("KEY_GOODS_CATEGORY_IDS"));
    }
}
