package com.alrizo.nortenix.component_category;

import static com.alrizo.nortenix.component_category.CategoryTestSupport.find;
import static com.alrizo.nortenix.component_category.CategoryTestSupport.next;
import static com.alrizo.nortenix.component_category.CategoryTestSupport.open;
import static com.alrizo.nortenix.component_category.CategoryTestSupport.row;
import static com.alrizo.nortenix.component_category.CategoryTestSupport.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrizo.nortenix.component_category.ui.activity.ProductListActivity;
import com.alrizo.nortenix.component_category.ui.activity.SelfHelpProductListActivity;
import com.alrizo.nortenix.testing.Backend;
import com.nortenix.framelibrary.util.q.CategoryNavigator;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The product list by keyword or category with its sorts, the cart icon, the self-help list's filter. */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void start() throws Exception {
        CategoryTestSupport.startApp();
    }

    @Test
    public void keywordListSortsBySalesAndByPriceBothWays() {
        CategoryNavigator.openProductListByKeyword("颗粒");
        ProductListActivity list = open(ProductListActivity.class, next(ProductListActivity.class));
        RecyclerView products = find(list.getWindow().getDecorView(), RecyclerView.class);
        Backend.waitUntil(() -> products.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("感冒灵颗粒 10g*9袋", "板蓝根颗粒 10g*20袋", "小柴胡颗粒 10g*10袋"), names(list, products));

        ViewGroup tabs = list.findViewById(R.id.product_list_tab_bar);
        tabs.getChildAt(1).performClick(); // 销量, most sold first
        Backend.waitUntil(() -> names(list, products).get(1).startsWith("小柴胡"));
        assertEquals(Arrays.asList("感冒灵颗粒 10g*9袋", "小柴胡颗粒 10g*10袋", "板蓝根颗粒 10g*20袋"), names(list, products));
        tabs.getChildAt(2).performClick(); // 价格, dearest first
        Backend.waitUntil(() -> names(list, products).get(0).startsWith("小柴胡"));
        assertEquals(Arrays.asList("小柴胡颗粒 10g*10袋", "板蓝根颗粒 10g*20袋", "感冒灵颗粒 10g*9袋"), names(list, products));
        tabs.getChildAt(2).performClick(); // again: cheapest first
        Backend.waitUntil(() -> names(list, products).get(0).startsWith("感冒灵"));
        assertEquals(Arrays.asList("感冒灵颗粒 10g*9袋", "板蓝根颗粒 10g*20袋", "小柴胡颗粒 10g*10袋"), names(list, products));
    }

    @Test
    public void categoryListShowsItsProductsAndTheCartIconAddsOne() {
        CategoryNavigator.openProductListByCategory("111");
        ProductListActivity list = open(ProductListActivity.class, next(ProductListActivity.class));
        RecyclerView products = find(list.getWindow().getDecorView(), RecyclerView.class);
        Backend.waitUntil(() -> products.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("板蓝根颗粒 10g*20袋", "双黄连口服液 10ml*10支"), names(list, products));

        row(list, products, 1).findViewById(R.id.item_product_list_cart_img).performClick();
        Backend.waitUntil(() -> list.getString(R.string.add_success).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        row(list, products, 1).findViewById(R.id.item_product_list_cart_img).performClick();
        Backend.waitUntil(() -> cartQuantity("2007") == 2);
    }

    /** How many of the product member 1001's cart holds. */
    private static int cartQuantity(String goodsId) {
        synchronized (Backend.server().store()) {
            for (com.google.gson.JsonObject line : Backend.server().store().table("carts")) {
                if ("1001".equals(line.get("memberId").getAsString()) && line.has("goodsId")
                        && goodsId.equals(line.get("goodsId").getAsString())) {
                    return line.get("quantity").getAsInt();
                }
            }
            return 0;
        }
    }

    @Test
    public void selfHelpListFiltersBySymptomAndSortsBySales() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelfHelpProductListActivity.class)
                .putExtra("KEY_PARTWORD_IDS", "1").putExtra("KEY_NAME", "头痛发热");
        SelfHelpProductListActivity list = open(SelfHelpProductListActivity.class, intent);
        RecyclerView products = find(list.getWindow().getDecorView(), RecyclerView.class);
        Backend.waitUntil(() -> products.getAdapter().getItemCount() == 3);
        assertTrue(Backend.server().calls().contains("GET goods/medicinal_query/parts"));

        ViewGroup tabs = list.findViewById(R.id.self_help_tab_bar);
        tabs.getChildAt(2).performClick(); // 销量, most sold first
        Backend.waitUntil(() -> names(list, products).get(1).startsWith("小柴胡"));
        assertEquals(Arrays.asList("感冒灵颗粒 10g*9袋", "小柴胡颗粒 10g*10袋", "布洛芬缓释胶囊 0.3g*20粒"), names(list, products));

        tabs.getChildAt(0).performClick(); // the filter: 头颈部's symptoms, 头痛发热 ticked
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup content = (ViewGroup) popup.getContentView();
        content.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1920);
        RecyclerView symptoms = content.findViewById(R.id.filter_sub_tag_rv);
        symptoms.findViewHolderForAdapterPosition(1).itemView.performClick(); // 咽喉肿痛
        Backend.waitUntil(() -> names(list, products).size() == 2);
        assertEquals(Arrays.asList("板蓝根颗粒 10g*20袋", "双黄连口服液 10ml*10支"), names(list, products));
    }

    private static List<String> names(Activity list, RecyclerView products) {
        return rowTexts(list, products, R.id.item_product_list_product_name_tv);
    }
}
