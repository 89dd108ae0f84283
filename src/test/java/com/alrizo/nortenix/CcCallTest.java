package com.alrizo.nortenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A CC call reaches the component registered under its name and hands its result back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CcCallTest {

    /** Answers GREET at once and LATER from a later main-thread message, like the app's components. */
    static class GreetComponent implements IComponent {
        @Override
        public String getName() {
            return "GREET_TEST";
        }

        @Override
        public boolean onCall(CC cc) {
            String name = cc.getParamItemWithNoKey();
            if (cc.getActionName().equals("LATER")) {
                new Handler(Looper.getMainLooper()).post(
                        () -> CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey("later " + name)));
                return true;
            }
            CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey("hello " + name));
            return false;
        }
    }

    @Test
    public void callReachesRegisteredComponentAndReturnsItsResult() {
        CC.registerComponent(new GreetComponent());

        CCResult now = CC.obtainBuilder("GREET_TEST").setActionName("GREET").setParamWithNoKey("Ann").build().call();
        assertTrue(now.isSuccess());
        assertEquals("hello Ann", now.getDataItemWithNoKey());

        List<String> results = new ArrayList<>();
        CC.obtainBuilder("GREET_TEST").setActionName("LATER").setParamWithNoKey("Bob").build()
                .callAsyncCallbackOnMainThread((cc, result) -> results.add(result.getDataItemWithNoKey()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("later Bob"), results);

        assertFalse(CC.obtainBuilder("NO_SUCH_COMPONENT").setActionName("GREET").build().call().isSuccess());
    }
}
