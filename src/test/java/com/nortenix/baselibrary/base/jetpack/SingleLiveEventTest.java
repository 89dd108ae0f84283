package com.nortenix.baselibrary.base.jetpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A one-off event (a toast, a finished request) is handed out once, not again to a new observer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SingleLiveEventTest {

    private static LifecycleOwner resumedOwner() {
        final LifecycleRegistry[] registry = new LifecycleRegistry[1];
        LifecycleOwner owner = () -> registry[0];
        registry[0] = new LifecycleRegistry(owner);
        registry[0].handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        return owner;
    }

    @Test
    public void eachValueIsDeliveredOnce() {
        SingleLiveEvent<String> event = new SingleLiveEvent<>();
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        event.observe(resumedOwner(), first::add);

        event.setValue("saved");
        event.observe(resumedOwner(), second::add);
        event.setValue("deleted");

        // The late observer never sees the old value, and the new one goes to one observer only.
        assertEquals("saved", first.get(0));
        assertFalse(second.contains("saved"));
        assertEquals(1, first.size() + second.size() - 1);
    }
}
