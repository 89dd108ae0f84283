/*
 * Puts each adapter on a RecyclerView hosted in a fresh activity, with a linear layout manager and
 * a fixed 480 by 1600 size. Rows are read back by scrolling to them and laying the list out again.
 * Item clicks are recorded as view id, item and position triples. The three tests cover a
 * logistics company row tap and its divider, the delete button inside an address row, and a diff
 * update of the income and expenses list that must rebind only changed rows.
 */
package com.nortenix.baselibrary.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.IncomeExpensesData;
import com.alrizo.nortenix.component_my.entity.LogisticsCompany;
import com.alrizo.nortenix.component_my.ui.adapter.AddressManageRvAdapter;
import com.alrizo.nortenix.component_my.ui.adapter.IncomeExpensesRvAdapter;
import com.alrizo.nortenix.component_my.ui.adapter.LogisticsCompanyRvAdapter;
import com.alrizo.nortenix.component_my.ui.adapter.diff.IncomeExpensesDataDiffCallback;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.util.AppContext;
import com.nortenix.framelibrary.entity.Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's list adapters on a laid-out RecyclerView: rows show their items, taps reach the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseRvAdapterTest {

    /**
     * Returns a list that has already been measured and laid out, so rows for the initial data are
     * bound before the test reads them.
     */
    private static RecyclerView listOn(RecyclerView.Adapter<?> adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.init(activity);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // With no item animator, the updates applied in a layout pass finish at once instead of
        // leaving animations pending between passes.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        layout(recyclerView);
        return recyclerView;
    }

    /**
     * RecyclerView creates and binds rows only while laying out, so every data change or scroll in
     * these tests is followed by this call.
     */
    private static void layout(RecyclerView recyclerView) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 1600);
    }

    /** Scrolls the row on screen (a placeholder row may be as tall as the list) and returns it. */
    private static View row(RecyclerView recyclerView, int position) {
        // scrollToPosition only records the target; the layout that follows moves the row on
        // screen. Without it, findViewHolderForAdapterPosition can return null, and the next line
        // throws.
        recyclerView.scrollToPosition(position);
        layout(recyclerView);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Each click appends three entries, so for the first click the item is clicks.get(1) and the
     * position is clicks.get(2).
     */
    private static <T> BaseRvAdapter.OnItemClickListener<T> recordInto(final List<Object> clicks) {
        return new BaseRvAdapter.OnItemClickListener<T>() {
            @Override
            public void onItemClick(View view, T item, int position) {
                clicks.add(view.getId());
                clicks.add(item);
                clicks.add(position);
            }
        };
    }

    @Test
    public void tapOnLogisticsCompanyRowReachesListenerWithThatCompany() {
        List<LogisticsCompany> companies = new ArrayList<>();
        for (String name : new String[]{"SF Express", "EMS", "ZTO"}) {
            LogisticsCompany company = new LogisticsCompany();
            company.name = name;
            companies.add(company);
        }
        LogisticsCompanyRvAdapter adapter = new LogisticsCompanyRvAdapter();
        adapter.setDataAndNotify(companies);
        RecyclerView recyclerView = listOn(adapter);
        List<Object> clicks = new ArrayList<>();
        // The listener is set only after listOn has bound the rows.
        adapter.setOnItemClickListener(BaseRvAdapterTest.<LogisticsCompany>recordInto(clicks));

        assertEquals("EMS", text(row(recyclerView, 1), R.id.logistics_company_name_tv));
        // Row 2 is the last of the three companies, and its divider is expected to be INVISIBLE.
        assertEquals(View.INVISIBLE, row(recyclerView, 2).findViewById(R.id.logistics_company_divider_v).getVisibility());
        // A whole-row tap: the view id at clicks.get(0) is not checked here.
        row(recyclerView, 2).performClick();

        assertSame(companies.get(2), clicks.get(1));
        assertEquals(2, clicks.get(2));
    }

    @Test
    public void tapOnDeleteInAddressRowReportsDeleteViewWithThatAddress() {
        List<Address> addresses = new ArrayList<>();
        for (String name : new String[]{"Li Lei", "Han Meimei"}) {
            Address address = new Address();
            address.name = name;
            address.mobile = "13800138000";
            addresses.add(address);
        }
        AddressManageRvAdapter adapter = new AddressManageRvAdapter();
        adapter.setDataAndNotify(addresses);
        RecyclerView recyclerView = listOn(adapter);
        List<Object> clicks = new ArrayList<>();
        adapter.setOnItemClickListener(BaseRvAdapterTest.<Address>recordInto(clicks));

        assertEquals("Han Meimei", text(row(recyclerView, 1), R.id.address_manage_user_name_tv));
        // Tapping the delete view puts that view's id first, which is how a delete tap is told
        // apart from a tap on the row.
        row(recyclerView, 1).findViewById(R.id.address_manage_delete_tv).performClick();

        // Comparing the whole list also proves exactly one click was recorded.
        assertEquals(Arrays.<Object>asList(R.id.address_manage_delete_tv, addresses.get(1), 1), clicks);
    }

    private static IncomeExpensesData entry(String id, String content, float amount) {
        IncomeExpensesData data = new IncomeExpensesData();
        data.id = id;
        data.content = content;
        data.amount = amount;
        return data;
    }

    @Test
    public void diffUpdateRebindsOnlyChangedRowsAndAddsNewOnes() {
        IncomeExpensesRvAdapter adapter = new IncomeExpensesRvAdapter();
        adapter.setDataAndNotify(new ArrayList<>(Arrays.asList(entry("1", "Top up", 50f), entry("2", "Refund", 12.5f))));
        RecyclerView recyclerView = listOn(adapter);
        // A row that is not rebound keeps this mark.
        ((TextView) row(recyclerView, 0).findViewById(R.id.item_income_expenses_order_type_tv)).setText("not rebound");

        // Entry 1 is unchanged, entry 2's amount goes from 12.5 to 20, and entry 3 is new. The
        // diff callback should therefore report a change at position 1 and an insert at position
        // 2, and nothing for position 0.
        adapter.setDiffData(new ArrayList<>(Arrays.asList(entry("1", "Top up", 50f), entry("2", "Refund", 20f), entry("3", "Order", -30f))),
                new IncomeExpensesDataDiffCallback());
        // Applies the dispatched updates, so the changed row is rebound and the new row is
        // created.
        layout(recyclerView);

        assertEquals(3, adapter.getItemCount());
        // The mark set before the update survives, so row 0 was not rebound.
        assertEquals("not rebound", text(row(recyclerView, 0), R.id.item_income_expenses_order_type_tv));
        // The float 20f is shown as "20.0".
        assertEquals("20.0", text(row(recyclerView, 1), R.id.item_income_expenses_order_money_tv));
        assertEquals("Order", text(row(recyclerView, 2), R.id.item_income_expenses_order_type_tv));
    }
}
