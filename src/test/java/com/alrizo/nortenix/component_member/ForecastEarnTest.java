/*
 * Checks the expected-earnings screen for the signed-in member 1001 after one more invited member
 * is added to the store: the header figures, copying the invitation link, the QR dialog, and the
 * member and income tabs. The added row is tied to 1001 by parentId, so the member count of 2
 * includes it next to the seeded invitee. Figures are read once the member count has text, since
 * they load together.
 */
package com.alrizo.nortenix.component_member;

import static com.alrizo.nortenix.testing.Views.dialog;
import static com.alrizo.nortenix.testing.Views.lastToast;
import static com.alrizo.nortenix.testing.Views.shows;
import static com.alrizo.nortenix.testing.Views.tap;
import static com.alrizo.nortenix.testing.Views.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.alrizo.nortenix.testing.Views;
import com.alrizo.nortenix.testing.Session;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Expected earnings: invited members, income settled and expected; the invitation link copied and as a QR code. */
@RunWith(RobolectricTestRunner.class)
public class ForecastEarnTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Before
    public void signIn() {
        Backend.start();
        Session.fresh();
        Session.login("13800000001", "abc123456");
    }

    @Test
    public void earningsInvitedMembersAndInvitationLink() {
        JsonObject invited = new JsonObject();                    // a second member 张小明 invited
        invited.addProperty("id", "1099");
        invited.addProperty("nickname", "赵六");
        invited.addProperty("parentId", "1001");
        invited.addProperty("createDate", "2024-06-02 10:00:00");
        // Added under the store lock before the screen opens, so its first load counts this
        // member.
        synchronized (Backend.server().store()) {
            Backend.server().store().table("members").add(invited);
        }
        Activity page = Screens.open("MEMBER", "NAVIGATE_FORECAST_EARN", null);
        View root = page.getWindow().getDecorView();
        // Waits until the member count has text before any header figure is read.
        Backend.waitUntil(() -> Views.text(page, R.id.forecast_earn_member_num_tv).length() > 0);
        assertEquals("张小明", Views.text(page, R.id.forecast_earn_user_name_tv));
        assertEquals("2", Views.text(page, R.id.forecast_earn_member_num_tv));
        assertEquals("12.0", Views.text(page, R.id.forecast_earn_settle_account_earn_tv));
        assertEquals("3.5", Views.text(page, R.id.forecast_earn_settle_forecast_earn_tv));

        tap(page.findViewById(R.id.promotion_copy_link_item));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying the link puts the invitation URL, carrying the member's invite code, on the
        // clipboard.
        assertEquals("http://m.shop.example/register?inviteCode=ZXM001", String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
        assertEquals("复制成功", lastToast());
        tap(page.findViewById(R.id.promotion_scan_qr_code_item));
        // The QR dialog is polled until its image has a drawable, since the code is drawn after
        // the tap.
        Backend.waitUntil(() -> ((ImageView) dialog().findViewById(R.id.qr_code_img)).getDrawable() != null);

        View tabs = page.findViewById(R.id.forecast_earn_tab_bar);
        // Labels are tapped inside the tab bar only, so the same text elsewhere on the screen is
        // not hit.
        tapText(tabs, "我的会员");
        assertTrue(shows(root, "李华") && shows(root, "赵六"));
        tapText(tabs, "收益明细");
        // The income tab lists each commission entry with its amount.
        assertTrue(shows(root, "佣金 +8.0元") && shows(root, "佣金 +4.0元"));
    }

}
