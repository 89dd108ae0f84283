/*
 * Builds a validator over two EditTexts and one ValidityItem, with a listener that appends each
 * validity it reports. The test makes five changes and expects one report per change.
 */
package com.nortenix.framelibrary.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rule behind every form's submit button: enabled once all inputs are filled and items valid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormValidatorTest {

    @Test
    public void reportsValidOnlyWhenEveryInputIsFilledAndEveryItemMarked() {
        EditText phone = new EditText(RuntimeEnvironment.getApplication());
        EditText code = new EditText(RuntimeEnvironment.getApplication());
        FormValidator.ValidityItem agreed = new FormValidator.ValidityItem();
        List<Boolean> reports = new ArrayList<>();
        FormValidator.builder().addInput(phone).addInput(code).addItem(agreed)
                .setValidityListener(reports::add).build();

        phone.setText("13800000000");
        code.setText("   ");
        agreed.markValid();
        code.setText("1234");
        phone.setText("");

        // Trace: filling the phone leaves the code empty, so false. A code of three spaces is
        // false, so blank text counts as empty. markValid is still false because the code is
        // blank. "1234" makes every input filled, so true. Clearing the phone gives false. Five
        // entries also show that build itself reports nothing.
        assertEquals(List.of(false, false, false, true, false), reports);
    }
}
