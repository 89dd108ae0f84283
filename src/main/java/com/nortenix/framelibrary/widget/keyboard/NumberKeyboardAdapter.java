/*
 * Supplies the cells of a numeric keypad grid: positions 0 to 8 show the digits 1 to 9, position 9
 * is a blank cell, 10 shows 0 and 11 shows an image instead of text. Each cell's layout holds both
 * a text view and an image view, and bindView picks which one is visible by position.
 * NumberKeyboardView turns clicks at the same positions into edits, so the two classes must agree
 * on this mapping.
 */
package com.nortenix.framelibrary.widget.keyboard;

import android.content.Context;
import android.view.View;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.list.ViewHolder;
import com.alrizo.nortenix.framelibrary.R;

public class NumberKeyboardAdapter extends BaseListAdapter {

    public NumberKeyboardAdapter(Context context) {
        super(context, R.layout.item_number_keyboard);
    }

    @Override
    public int getCount() {
        // Fixed at twelve keys: nine digits, a blank, zero and delete.
        return 12;
    }

    @Override
    public Object getItem(int position) {
        // The keys are fixed cells with no data behind them.
        return null;
    }

    @Override
    public void bindView(ViewHolder holder, int i, Object objItem) {
        // Both views are made INVISIBLE rather than GONE, so the blank cell still takes up its
        // place in the grid. Every branch sets both visibilities, so the result never depends on
        // what a cell showed before.
        if (i == 9) { // 第一列第四个
            ViewHolderHelper helper = holder.getHelper();
            helper.setVisibility(R.id.item_number_keyboard_num_tv, View.INVISIBLE);
            helper.setVisibility(R.id.item_number_keyboard_num_img, View.INVISIBLE);
        } else if (i == 10) { // 点击0
            ViewHolderHelper helper = holder.getHelper();
            helper.setVisibility(R.id.item_number_keyboard_num_tv, View.VISIBLE);
            helper.setVisibility(R.id.item_number_keyboard_num_img, View.INVISIBLE);
            helper.setText(R.id.item_number_keyboard_num_tv, String.valueOf(0));
        } else if (i == 11) { // 退格键
            ViewHolderHelper helper = holder.getHelper();
            helper.setVisibility(R.id.item_number_keyboard_num_tv, View.INVISIBLE);
            helper.setVisibility(R.id.item_number_keyboard_num_img, View.VISIBLE);
        } else {
            ViewHolderHelper helper = holder.getHelper();
            helper.setVisibility(R.id.item_number_keyboard_num_tv, View.VISIBLE);
            helper.setVisibility(R.id.item_number_keyboard_num_img, View.INVISIBLE);
            // Positions 0 to 8 show i + 1; for example, position 4 shows "5".
            helper.setText(R.id.item_number_keyboard_num_tv, String.valueOf(i + 1));
        }
    }
}
