/*
 * Each test puts one filter on a fresh EditText and checks the text after setText and append,
 * since both pass through the field's filters.
 */
package com.nortenix.baselibrary.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Phone fields take digits only, at most 11; SMS code fields take at most 6 characters. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputFilterTest {

    private static EditText edit(InputFilter filter) {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.setFilters(new InputFilter[]{filter});
        return editText;
    }

    @Test
    public void phoneFieldKeepsDigitsUpToEleven() {
        EditText phone = edit(new InputNumberFilter(11));
        // The input holds 13 digits. Dropping the dashes and spaces and keeping the first eleven
        // gives "13800138000".
        phone.setText("138-0013 8000 99");
        assertEquals("13800138000", phone.getText().toString());

        // The field already holds eleven digits, so the appended "7" is dropped.
        phone.append("7");
        assertEquals("13800138000", phone.getText().toString());
    }

    @Test
    public void codeFieldStopsAtSix() {
        EditText code = edit(new InputLengthFilter(6));
        code.setText("12345");
        // Five characters plus three would make eight; only the "6" fits under the limit of six.
        code.append("678");
        assertEquals("123456", code.getText().toString());
    }
}
