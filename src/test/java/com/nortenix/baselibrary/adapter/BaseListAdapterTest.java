/*
 * Builds twelve after-sales reasons, binds them through the reason adapter into an NListView, and
 * measures that list with only 20 pixels of AT_MOST height. It then checks that all twelve rows
 * became children and that a click on the last row's text view reaches the adapter's listener. The
 * listener appends the reason and then the position to one shared list, so one tap fills index 0
 * with the reason and index 1 with the position.
 */
package com.nortenix.baselibrary.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.ApplyAfterSalesReasons;
import com.alrizo.nortenix.component_my.ui.adapter.ApplyAfterSalesReasonLvAdapter;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.widget.NListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The after-sales reason list (a BaseListAdapter in an NListView) shows every reason and reports the tapped one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseListAdapterTest {

    @Test
    public void nestedListShowsEveryReasonAndReportsTheTappedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ApplyAfterSalesReasons.Reason> reasons = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            ApplyAfterSalesReasons.Reason reason = new ApplyAfterSalesReasons.Reason();
            reason.label = "reason " + i;
            reasons.add(reason);
        }
        ApplyAfterSalesReasonLvAdapter adapter = new ApplyAfterSalesReasonLvAdapter(activity);
        adapter.setDataAndNotify(reasons);
        // Filled in pairs by the listener: even indexes hold reasons, odd indexes hold boxed
        // positions.
        final List<Object> clicks = new ArrayList<>();
        adapter.setOnLvViewClickListener(new BaseListAdapter.OnLvViewClickListener<ApplyAfterSalesReasons.Reason>() {
            @Override
            public void onViewClick(View view, ApplyAfterSalesReasons.Reason reason, int position) {
                clicks.add(reason);
                clicks.add(position);
            }
        });
        NListView listView = new NListView(activity);
        listView.setAdapter(adapter);

        // The dialog offers little room; the nested list still lays out all rows.
        listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.AT_MOST));
        // The height comes from the measured result, not from the 20-pixel limit, so a list that
        // kept to the limit would lay out only a few children and the count below would fail.
        listView.layout(0, 0, 480, listView.getMeasuredHeight());

        assertEquals(12, listView.getChildCount());
        // Child 11 is the last of the twelve rows, and the label is looked up by id inside that
        // row only.
        TextView last = listView.getChildAt(11).findViewById(R.id.apply_after_sales_reason_tv);
        assertEquals("reason 11", last.getText().toString());
        // The click goes to the label, not to the row, so the listener is reached through that
        // inner view.
        last.performClick();
        assertSame(reasons.get(11), clicks.get(0));
        // The position was added as an Integer, so it equals the boxed 11.
        assertEquals(11, clicks.get(1));
    }
}
