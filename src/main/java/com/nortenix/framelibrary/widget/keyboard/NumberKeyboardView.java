/*
 * A vertical LinearLayout that inflates a keypad layout, fills its grid from NumberKeyboardAdapter
 * and turns grid taps into edits of an attached EditText at its cursor. Callers attach the target
 * with setInputEditText and a listener with setOnNumberKeyboardViewListener. Until a field is
 * attached, key taps do nothing. The finish view only forwards its click to the listener. Grid
 * positions follow the adapter: 9 does nothing, 10 inserts 0, 11 deletes the character before the
 * cursor, and any other position inserts position + 1.
 */
package com.nortenix.framelibrary.widget.keyboard;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nortenix.baselibrary.widget.NGridView;
import com.alrizo.nortenix.framelibrary.R;

public class NumberKeyboardView extends LinearLayout {

    private LinearLayout keyboardLayout;
    private NGridView numberGridView;
    private TextView finishTextView;
    /**
     * Target of key presses; while it is null, grid taps are ignored.
     */
    private EditText inputEditText;

    /**
     * Hears only clicks on the finish view; digit and delete keys never reach it.
     */
    private OnKeyClickListener keyClickListener;

    public interface OnKeyClickListener {
        void onKeyClick(View view);
    }

    public NumberKeyboardView(Context context) {
        this(context, null);
    }

    public NumberKeyboardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberKeyboardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // With attachToRoot true the layout's views become children of this view, and the returned
        // root is this view, so the lookups below search its own children.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_number_keyboard, this, true);

        keyboardLayout = view.findViewById(R.id.widget_number_keyboard_ll);
        finishTextView = view.findViewById(R.id.widget_number_keyboard_finish_tv);
        numberGridView = view.findViewById(R.id.widget_number_keyboard_gv);

        NumberKeyboardAdapter keyboardAdapter = new NumberKeyboardAdapter(context);
        numberGridView.setAdapter(keyboardAdapter);

        initListeners();
    }

    private void initListeners() {
        finishTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (keyClickListener != null) {
                    keyClickListener.onKeyClick(v);
                }
            }
        });
        numberGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (inputEditText == null) {
                    return;
                }
                Editable editable = inputEditText.getText();
                // Edits happen at the cursor rather than at the end, so the user can insert or
                // delete in the middle of the text.
                int start = inputEditText.getSelectionStart();
                if (position == 9) { //左下角空白键，不处理
                    return;
                }
                if (position == 11) { //退格
                    // Removes the one character before the cursor; with the cursor at 0 or empty
                    // text nothing happens. Example: "123" with the cursor at 2 runs delete(1, 2),
                    // leaving "13".
                    if (editable.length() > 0 && start > 0) {
                        editable.delete(start - 1, start);
                    }
                    return;
                }
                if (position == 10) { // 点击0
                    editable.insert(start, String.valueOf(0));
                } else {
                    // Digit keys insert position + 1; position 0 inserts "1".
                    editable.insert(start, String.valueOf(position + 1));
                }
            }
        });
    }

    /**
     * Makes only the inner keyboard layout visible; this view's own visibility is left as it is.
     */
    public void showKeyboard() {
        keyboardLayout.setVisibility(VISIBLE);
    }
    public void setInputEditText(EditText editText) {
        this.inputEditText = editText;
    }
    public void setOnNumberKeyboardViewListener(OnKeyClickListener listener) {
        this.keyClickListener = listener;
    }
}
