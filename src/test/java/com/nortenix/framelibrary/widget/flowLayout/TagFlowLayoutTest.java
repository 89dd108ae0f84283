/*
 * Builds a tag layout limited to one selection and fills it from a three-tag adapter in which the
 * second tag is preselected and the third is disabled. The test then clicks children by index and
 * reads getSelectedList after each click. The selected set holds adapter positions, so child
 * index, tag position and set entry line up: 0 is 100ml, 1 is 200ml, 2 is the sold-out tag.
 */
package com.nortenix.framelibrary.widget.flowLayout;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.alrizo.nortenix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Tag selection as the specification picker uses it: one at a time, sold-out tags never chosen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TagFlowLayoutTest {

    @Test
    public void singleSelectionMovesAndSkipsDisabledTags() {
        // max_select arrives as a raw string attribute, as layout XML would carry it, and limits
        // the selection to one tag.
        TagFlowLayout layout = new TagFlowLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.max_select, "1").build());
        TagAdapter<String> adapter = new TagAdapter<String>() {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = new TextView(parent.getContext());
                view.setText(s);
                return view;
            }

            @Override
            public boolean isDisabled(int position, String s) {
                // Only "sold out 500ml" matches the prefix, so position 2 is the one disabled tag.
                return s.startsWith("sold out");
            }

            @Override
            public int getPreSelectedPosition(int position, String s) {
                // Returns the position to preselect, or -1 for none; only 200ml at position 1
                // qualifies.
                return s.equals("200ml") ? position : -1;
            }
        };
        adapter.setTagList(Arrays.asList("100ml", "200ml", "sold out 500ml"));
        layout.setAdapter(adapter);
        // Preselection is already in place as soon as the adapter is set, before any click.
        assertEquals(new HashSet<>(Arrays.asList(1)), layout.getSelectedList());

        // With a limit of one, clicking tag 0 replaces {1} with {0} instead of being refused.
        layout.getChildAt(0).performClick();
        assertEquals(new HashSet<>(Arrays.asList(0)), layout.getSelectedList());

        // Clicking the disabled tag leaves the selection at {0}.
        layout.getChildAt(2).performClick();
        Set<Integer> selected = layout.getSelectedList();
        assertEquals(new HashSet<>(Arrays.asList(0)), selected);

        // Clicking the selected tag again deselects it, which leaves an empty set.
        layout.getChildAt(0).performClick();
        assertEquals(new HashSet<Integer>(), layout.getSelectedList());
    }
}
