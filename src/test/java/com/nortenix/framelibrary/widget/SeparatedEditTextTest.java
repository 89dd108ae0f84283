/*
 * Exercises the pay-password widget under Robolectric. It appends seven digits one at a time and
 * then clears the widget. Each listener callback is recorded as a tagged string in one list, so
 * the assertions can check the exact order and count of change and completion events. The widget
 * is built on the application wrapped in the app theme, with a null attribute set.
 */
package com.nortenix.framelibrary.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ContextThemeWrapper;

import com.alrizo.nortenix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The pay-password box: reports each change, reports completion once all six cells are filled. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SeparatedEditTextTest {

    @Test
    public void completesAtSixDigitsAndTakesNoMore() {
        SeparatedEditText edit = new SeparatedEditText(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null);
        // Entries read "changed <text>" or "completed <text>", so a list index tells where a
        // callback fell in the sequence.
        List<String> events = new ArrayList<>();
        edit.setTextChangedListener(new SeparatedEditText.TextChangedListener() {
            @Override
            public void textChanged(CharSequence text) {
                events.add("changed " + text);
            }

            @Override
            public void textCompleted(CharSequence text) {
                events.add("completed " + text);
            }
        });

        // Seven digits are one more than the six cells hold. The seventh must be dropped and must
        // fire no callback.
        for (char digit : "1234567".toCharArray()) {
            edit.append(String.valueOf(digit));
        }
        assertEquals("123456", edit.getText().toString());
        // Each of the first six appends adds one change event at indexes 0 to 5, so index 4
        // follows the fifth digit.
        assertEquals("changed 12345", events.get(4));
        assertEquals("changed 123456", events.get(5));
        // Completion comes right after the sixth change event. The seventh digit adds nothing,
        // which leaves seven events: six changes and one completion.
        assertEquals("completed 123456", events.get(6));
        assertEquals(7, events.size());

        // Clearing reports a single change with empty text and no completion, so the list grows
        // from 7 to 8.
        edit.clearText();
        assertEquals("changed ", events.get(7));
        assertEquals(8, events.size());
    }
}
