package com.alrizo.nortenix.component_cart;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.alrizo.nortenix.stub.backend.Store;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Views;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** What the cart and product tests read from the stand-in and the screens (testing/ has the rest). */
final class CartScreens {

    private CartScreens() {
    }

    /** The texts of the shown views with this id under root, in layout order. */
    static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View view : Views.views(root, id)) texts.add(((TextView) view).getText().toString());
        return texts;
    }

    /** The member's cart lines on the stand-in: "goodsId or combinationId x quantity". */
    static List<String> cartLines(String memberId) {
        Store store = Backend.server().store();
        List<String> lines = new ArrayList<>();
        synchronized (store) {
            for (JsonObject line : store.table("carts")) {
                if (!memberId.equals(Store.text(line, "memberId"))) continue;
                String what = Store.text(line, "goodsId") != null ? Store.text(line, "goodsId") : "c" + Store.text(line, "combinationId");
                lines.add(what + "x" + (int) Store.number(line, "quantity"));
            }
        }
        return lines;
    }

    static List<String> rows(String table, String memberId, String field) {
        Store store = Backend.server().store();
        List<String> values = new ArrayList<>();
        synchronized (store) {
            for (JsonObject row : store.table(table)) {
                if (memberId.equals(Store.text(row, "memberId"))) values.add(Store.text(row, field));
            }
        }
        return values;
    }

    /** The first picture saved to the media store (a picture's 保存). */
    static Bitmap savedPicture(Context context) {
        try (InputStream in = context.getContentResolver().openInputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1))) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
