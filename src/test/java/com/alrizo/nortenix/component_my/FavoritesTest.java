/*
 * Tests the favorites and footprints screens against rows that the test writes straight into the
 * backend store for member 1001. own() replaces that member's rows in a table under the store
 * lock, and owned() counts them. Each test opens its screen through the MY component, deletes one
 * row, clears the rest, and checks the store after each step.
 */
package com.alrizo.nortenix.component_my;

import static com.alrizo.nortenix.testing.Views.lastToast;
import static com.alrizo.nortenix.testing.Views.shows;
import static com.alrizo.nortenix.testing.Views.tap;
import static com.alrizo.nortenix.testing.Views.tapText;
import static com.alrizo.nortenix.testing.Views.views;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.alrizo.nortenix.stub.backend.BackendServer;
import com.alrizo.nortenix.stub.backend.Store;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.alrizo.nortenix.testing.Session;
import com.alrizo.nortenix.testing.Views;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Favorites and footprints: the member's products, one removed, then all cleared. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /**
     * The server returned by Backend.start() in setup; the helpers reach its store through this
     * field.
     */
    private BackendServer server;

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void signIn() {
        server = Backend.start();
        Session.fresh();
        Session.login("13800000001", "abc123456");
    }

    /**
     * Takes the store's lock around ownRows, which does no locking itself and is only called from
     * here.
     */
    private void own(String table, String... goodsIds) {
        synchronized (server.store()) {
            ownRows(table, goodsIds);
        }
    }

    private void ownRows(String table, String... goodsIds) {
        // Removes the member's existing rows first, so the table then holds exactly the given
        // goods for this member. Other members' rows are kept.
        server.store().table(table).removeIf(row -> "1001".equals(Store.text(row, "memberId")));
        // Row ids count up from 9500, so two goods get 9500 and 9501. All the rows share one
        // createDate.
        int id = 9500;
        for (String goodsId : goodsIds) {
            JsonObject row = new JsonObject();
            row.addProperty("id", String.valueOf(id++));
            row.addProperty("memberId", "1001");
            row.addProperty("goodsId", goodsId);
            row.addProperty("createDate", "2024-05-01 12:00:00");
            server.store().table(table).add(row);
        }
    }

    private long owned(String table) {
        synchronized (server.store()) {
            return server.store().table(table).stream().filter(row -> "1001".equals(Store.text(row, "memberId"))).count();
        }
    }

    @Test
    public void removeOneFavoriteThenClearAll() {
        own("favorites", "2001", "2002");
        // The product names are read from the products table, so the screen checks match whatever
        // the seed data calls goods 2001 and 2002.
        String first = Store.text(server.store().find("products", "id", "2001"), "fullname");
        String second = Store.text(server.store().find("products", "id", "2002"), "fullname");
        Activity page = Screens.open("MY", "NAVIGATE_MY_COLLECTIONS", null);
        View screen = page.getWindow().getDecorView();
        Backend.waitUntil(() -> shows(screen, first) && shows(screen, second));

        // the newest (2002) is the first row: its delete button
        tap(views(screen, R.id.item_user_product_delete_btn).get(0));
        Backend.waitUntil(() -> !shows(screen, second));
        assertEquals(1, owned("favorites"));
        assertEquals(page.getString(R.string.delete_success), lastToast());

        // clearing all: cancelled once (nothing goes), then confirmed
        tapText(screen, page.getString(R.string.wipe_data));
        // The hint dialog's left button cancels, and the count staying at 1 shows that nothing was
        // deleted.
        tap(Views.dialog().findViewById(R.id.hint_dialog_left_btn));
        assertEquals(1, owned("favorites"));
        tapText(screen, page.getString(R.string.wipe_data));
        // The right button confirms, and the wait lasts until the member has no favorites left.
        tap(Views.dialog().findViewById(R.id.hint_dialog_right_btn));
        Backend.waitUntil(() -> owned("favorites") == 0);
    }

    @Test
    public void removeOneFootprintThenClearAll() {
        own("histories", "2001", "2003");
        Activity page = Screens.open("MY", "NAVIGATE_MY_FOOTPRINTS", null);
        View screen = page.getWindow().getDecorView();
        // Footprints are matched by the number of delete buttons rather than by product names.
        Backend.waitUntil(() -> views(screen, R.id.item_user_product_delete_btn).size() == 2);

        // Deleting the second row leaves goods 2001, so the deleted row was goods 2003.
        tap(views(screen, R.id.item_user_product_delete_btn).get(1));
        Backend.waitUntil(() -> owned("histories") == 1);
        // The remaining row's goods id is read under the store's lock, like the counts.
        synchronized (server.store()) {
            assertEquals("2001", Store.text(server.store().table("histories").stream()
                    .filter(row -> "1001".equals(Store.text(row, "memberId"))).findFirst().get(), "goodsId"));
        }

        tapText(screen, page.getString(R.string.wipe_data));
        tap(Views.dialog().findViewById(R.id.hint_dialog_right_btn));
        Backend.waitUntil(() -> owned("histories") == 0);
    }
}
