/*
 * Checks the countdown's text format and its end callback under Robolectric. Each test starts the
 * view with a span in milliseconds, then reads the text at three points: right after start, after
 * a dynamicShow reconfiguration, and after the main looper's clock has been advanced by a fixed
 * amount. The end listener's calls are counted by collecting the views it receives.
 */
package com.nortenix.framelibrary.widget.countdownview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ContextThemeWrapper;

import com.alrizo.nortenix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

/** The sec-kill countdown: days only when asked for, hours otherwise, and the end callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountdownViewTest {

    private final CountdownView view = new CountdownView(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null);

    @Test
    public void showsDaysOnlyWithTheDayConfig() {
        // 25 h 1 min 1 s is (1501 × 60 + 1) = 90061 s, or 90,061,000 ms. Without the day config
        // the hours run past 24, so the text reads 25:01:01.
        long left = ((25 * 60 + 1) * 60 + 1) * 1000L;
        view.start(left);
        assertEquals("25:01:01", view.getText().toString());

        // With days turned on and the suffix 天, the same 25 hours split into 1 day and 1 hour.
        view.dynamicShow(new DynamicConfig.Builder().setShowDay(true).setSuffixDay("天").build());
        assertEquals("1天01:01:01", view.getText().toString());
        view.stop();
    }

    @Test
    public void countsDownToZeroAndReportsTheEnd() {
        List<CountdownView> ended = new ArrayList<>();
        // ended::add stores each view handed to the listener, so the list size is the number of
        // end reports.
        view.setOnCountdownEndListener(ended::add);
        view.start(3000);

        // After 2500 ms of the 3000 ms span, the text still shows one second and no end has been
        // reported yet.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals("00:00:01", view.getText().toString());
        assertEquals(0, ended.size());

        // Another 1000 ms passes the 3000 ms mark, so the text reaches zero and the listener has
        // fired exactly once.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals("00:00:00", view.getText().toString());
        assertEquals(1, ended.size());
    }
}
