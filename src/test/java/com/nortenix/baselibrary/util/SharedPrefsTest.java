/*
 * Writes, reads and removes two keys through the SharedPrefs singleton, once the app context has
 * been set.
 */
package com.nortenix.baselibrary.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Flags like "first start" read their default until written, and keep their type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedPrefsTest {

    @Test
    public void absentKeyGivesDefaultThenStoredValue() {
        AppContext.init(RuntimeEnvironment.getApplication());
        SharedPrefs prefs = SharedPrefs.getInstance();

        // While the key is absent, get returns the default that was passed in.
        assertEquals(Boolean.TRUE, prefs.get("KEY_FIRST_IN", Boolean.TRUE));
        prefs.put("KEY_FIRST_IN", Boolean.FALSE);
        // Once the key is stored, the stored FALSE wins over the default TRUE, and it comes back
        // as a Boolean.
        assertEquals(Boolean.FALSE, prefs.get("KEY_FIRST_IN", Boolean.TRUE));

        prefs.put("KEY_USER_INFO", "{\"id\":1}");
        // A null default is allowed and is ignored while a string is stored.
        assertEquals("{\"id\":1}", prefs.get("KEY_USER_INFO", null));
        prefs.remove("KEY_USER_INFO");
        // After remove, get falls back to the null default.
        assertNull(prefs.get("KEY_USER_INFO", null));
    }
}
