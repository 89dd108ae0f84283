package com.alrizo.nortenix.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What a user does and sees on a shown screen: taps, typing, texts, dialogs, toasts, scrolling. */
public final class Views {

    private Views() {
    }

    /** Runs what the main looper has now and the next frames (layout passes run in frames). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits until the condition holds, letting the screen's frames run (lists lay out their new rows in a frame). */
    public static void until(BooleanSupplier condition) {
        Backend.waitUntil(() -> {
            idle();
            return condition.getAsBoolean();
        });
    }

    /** Taps the view (a touch on a view that takes no taps reaches the row around it) and runs what the tap posted. */
    public static void tap(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    public static void type(View edit, String text) {
        ((EditText) edit).setText(text);
        idle();
    }

    /** The text the screen's TextView with this id shows. */
    public static String text(android.app.Activity page, int id) {
        return String.valueOf(((TextView) page.findViewById(id)).getText());
    }

    /** The shown views under root whose text contains the given text, in layout order. */
    public static List<TextView> withText(View root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, view -> view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text), found);
        List<TextView> texts = new ArrayList<>();
        for (View view : found) texts.add((TextView) view);
        return texts;
    }

    /** The shown views under root with this id, in layout order. */
    public static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        collect(root, view -> view.getId() == id, found);
        return found;
    }

    public static boolean shows(View root, String text) {
        return !withText(root, text).isEmpty();
    }

    /** Taps the n-th view showing this text (one showing just this text first), or the clickable row around it. */
    public static void tapText(View root, String text, int index) {
        List<TextView> found = withText(root, text);
        if (found.size() <= index) {
            throw new AssertionError("no view #" + index + " shows \"" + text + "\"");
        }
        View view = found.get(index);
        if (index == 0) {
            for (TextView exact : found) {
                if (String.valueOf(exact.getText()).equals(text)) {
                    view = exact;
                    break;
                }
            }
        }
        tap(view);
    }

    public static void tapText(View root, String text) {
        tapText(root, text, 0);
    }

    /** Taps the item of a list or grid showing this text: such an item takes the tap through its list (AdapterView). */
    public static void tapItem(View root, String text) {
        List<TextView> found = withText(root, text);
        if (found.isEmpty()) {
            throw new AssertionError("nothing shows \"" + text + "\"");
        }
        View item = found.stream().filter(v -> String.valueOf(v.getText()).equals(text)).findFirst().orElse(found.get(0));
        while (!(item.getParent() instanceof AbsListView)) {
            item = (View) item.getParent();
        }
        AbsListView list = (AbsListView) item.getParent();
        int position = list.getPositionForView(item);
        list.performItemClick(item, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Taps the view showing buttonText in the same row as the view showing rowText. */
    public static void tapInRow(View root, String rowText, String buttonText) {
        List<TextView> found = withText(root, rowText);
        if (found.isEmpty()) {
            throw new AssertionError("nothing shows \"" + rowText + "\"");
        }
        View row = found.get(0);
        while (row.getParent() instanceof View) {
            row = (View) row.getParent();
            List<TextView> buttons = withText(row, buttonText);
            if (!buttons.isEmpty()) {
                tap(buttons.get(0));
                return;
            }
        }
        throw new AssertionError("no \"" + buttonText + "\" beside \"" + rowText + "\"");
    }

    /** The content of the dialog shown last. */
    public static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog is showing");
        }
        return dialog.getWindow().getDecorView();
    }

    /** The text of the toast shown last, or null. */
    public static String lastToast() {
        return ShadowToast.getLatestToast() == null ? null : ShadowToast.getTextOfLatestToast() != null
                ? ShadowToast.getTextOfLatestToast()
                : String.valueOf(((TextView) ShadowToast.getLatestToast().getView()).getText());
    }

    /** Scrolls the page's lists down (as a finger would) until the text shows; fails if it never does. */
    public static void scrollTo(View root, String text) {
        for (int i = 0; i < 40 && !shows(root, text); i++) {
            scrollDown(root, 150);
        }
        if (!shows(root, text)) {
            throw new AssertionError("nothing shows \"" + text + "\"");
        }
    }

    /** Scrolls the page's lists down by this many pixels (as far as they go). */
    public static void scrollDown(View root, int pixels) {
        List<View> lists = new ArrayList<>();
        collect(root, view -> view instanceof RecyclerView, lists);
        for (View list : lists) {
            list.scrollBy(0, pixels);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        }
        idle();
    }

    private static void collect(View view, java.util.function.Predicate<View> wanted, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (wanted.test(view)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wanted, found);
            }
        }
    }
}
