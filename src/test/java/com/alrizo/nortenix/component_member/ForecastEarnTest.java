package com.alrizo.nortenix.component_member;

import static com.alrizo.nortenix.component_member.MemberScreens.dialog;
import static com.alrizo.nortenix.component_member.MemberScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrizo.nortenix.component_member.ui.activity.ForecastEarnActivity;
import com.alrizo.nortenix.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Expected earnings: invited members, income settled and expected; the invitation link copied and as a QR code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ForecastEarnTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void signIn() throws Exception {
        Backend.start();
        MemberScreens.startApp();
        MemberScreens.login("13800000001", "abc123456");
    }

    @After
    public void restoreComponents() {
        MemberScreens.restore();
    }

    @Test
    public void earningsAndInvitationLink() {
        ForecastEarnActivity page = MemberScreens.show(ForecastEarnActivity.class);
        Backend.waitUntil(() -> text(page, R.id.forecast_earn_member_num_tv).length() > 0);
        assertEquals("张小明", text(page, R.id.forecast_earn_user_name_tv));
        assertEquals("1", text(page, R.id.forecast_earn_member_num_tv));        // 李华 was invited
        assertEquals("12.0", text(page, R.id.forecast_earn_settle_account_earn_tv));
        assertEquals("3.5", text(page, R.id.forecast_earn_settle_forecast_earn_tv));

        tap(page.findViewById(R.id.promotion_copy_link_item));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://m.shop.example/register?inviteCode=ZXM001", String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        tap(page.findViewById(R.id.promotion_scan_qr_code_item));
        Backend.waitUntil(() -> ((ImageView) dialog().findViewById(R.id.qr_code_img)).getDrawable() != null);
        assertNotNull(((ImageView) dialog().findViewById(R.id.qr_code_img)).getDrawable());
    }

    private static String text(android.app.Activity page, int id) {
        return String.valueOf(((TextView) page.findViewById(id)).getText());
    }
}
