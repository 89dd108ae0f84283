/*
 * Drives the payment launcher's builder against a Robolectric activity and turns the first
 * callback it fires into a string. The pay helper notes how many results existed before its call,
 * so repeated calls within one test read only their own answer. The Alipay path (type 1) is
 * awaited by polling the main looper, while the WeChat path (type 0) is read at once.
 */
package com.nortenix.mylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.activity.ComponentActivity;

import com.alipay.sdk.app.PayTask;
import com.nortenix.mylibrary.core.PayCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Paying an order: Alipay's status picks the callback; WeChat without the app only hints. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentLauncherTest {

    /**
     * Shared by every pay call in a test; setup() takes the activity through create, start and
     * resume.
     */
    private final ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
    /**
     * Grows across calls within one test and is never cleared, hence the before index.
     */
    private final List<String> results = new ArrayList<>();

    private String pay(int payType) throws InterruptedException {
        // Index at which this call's result will land.
        int before = results.size();
        PaymentLauncher.createBuilder(payType, activity).setOrderInfo("biz-no-1").setCallback(new PayCallback() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFail() {
                results.add("fail");
            }

            @Override
            public void onCancel() {
                results.add("cancel");
            }
        }).build();
        // Alipay pays on a worker thread and posts the answer to the main looper; WeChat never starts.
        for (int i = 0; payType == 1 && i < 200 && results.size() == before; i++) {
            // Up to 200 rounds of 10 ms each, about 2 s in total. Every round runs whatever the
            // worker has posted to the main looper, and the loop stops as soon as a result
            // appears.
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // If no callback arrives within the wait, the result is "none".
        return results.size() == before ? "none" : results.get(before);
    }

    @Test
    public void alipayStatusChoosesTheCallback() throws InterruptedException {
        // With no status set beforehand the call ends in cancel. A status of 9000 then gives
        // success and 4000 gives fail.
        assertEquals("cancel", pay(1));
        PayTask.setNextResultStatus("9000");
        assertEquals("success", pay(1));
        PayTask.setNextResultStatus("4000");
        assertEquals("fail", pay(1));
    }

    @Test
    public void weChatWithoutTheAppShowsTheHintAndPaysNothing() throws InterruptedException {
        // Without WeChat installed, pay type 0 fires no callback and only shows the install hint
        // toast.
        assertEquals("none", pay(0));
        assertTrue(ShadowToast.showedToast("请先安装微信"));
    }
}
