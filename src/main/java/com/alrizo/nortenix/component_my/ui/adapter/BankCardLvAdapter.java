/*
 * Shows bank cards as list rows, each with a logo, bank and branch names, a masked card number and
 * a background chosen by position. A checkbox in each row is visible only after
 * setSelectable(true). Tapping it flips the card's isChecked field on the data object itself and
 * reports the card to mOnLvViewClick. Because the checked state lives on the BankCard objects,
 * bindView restores it from them whenever a row view is reused.
 */
package com.alrizo.nortenix.component_my.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.list.ViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.BankCard;
import image.loader.ImageLoader;

/**
 * 银行卡列表ListView 适配器
 */
public class BankCardLvAdapter extends BaseListAdapter<BankCard> {
    /** 银行卡背景，按位置循环使用 */
    private int[] bankCardBackgrounds = {
            R.drawable.my_bg_bank_card_blue,
            R.drawable.my_bg_bank_card_red,
            R.drawable.my_bg_bank_card_aqua,
            R.drawable.my_bg_bank_card_sky,
            R.drawable.my_bg_bank_card_green,
            R.drawable.my_bg_bank_card_roseo
    };

    private boolean selectable = false;

    public BankCardLvAdapter(Context mContext) {
        super(mContext, R.layout.my_item_lv_bank_card);
    }

    @Override
    public void bindView(ViewHolder holder, final int position, final BankCard bankCard) {
        final CheckBox checkBox = (CheckBox) holder.getHelper().getView(R.id.bank_card_cb);
        checkBox.setChecked(bankCard.isChecked);

        final ImageView logoView = (ImageView) holder.getHelper().getView(R.id.bank_card_img);
        // The logo URL is kept as a tag on the ImageView, so a reused row that already shows the
        // same logo skips a new load; a different or absent tag starts a load and updates the tag.
        if (!bankCard.logo.equals(logoView.getTag(R.id.index_tag))) {
            ImageLoader requestBuilder = ImageLoader.create();
            requestBuilder.load(bankCard.logo);
            requestBuilder.enableCrop();
            requestBuilder.into(logoView);
            logoView.setTag(R.id.index_tag, bankCard.logo);
        }

        ViewHolderHelper helper = holder.getHelper();
        // The six backgrounds cycle by position: position 7 gives 7 % 6 = 1, the red one.
        helper.setDrawable(R.id.bank_card_cl, bankCardBackgrounds[position % 6]);
        helper.setText(R.id.bank_card_name_tv, bankCard.bank);
        helper.setText(R.id.bank_card_type_tv, bankCard.branchBank);
        // Only the last four digits are passed into the cover format string; the full number is
        // not shown.
        helper.setText(R.id.bank_card_num_tv, ResourceUtil.getFormattedString(R.string.bank_card_num_cover_str, lastFourDigits(bankCard.numbers)));
        helper.setVisibility(R.id.bank_card_cb, selectable ? View.VISIBLE : View.GONE);

        helper.setOnClickListener(R.id.bank_card_cb, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取反选中状态
                bankCard.isChecked = !bankCard.isChecked;
                //修改银行卡的布局CheckBox选中状态
                checkBox.setChecked(bankCard.isChecked);

                if (mOnLvViewClick != null) {
                    mOnLvViewClick.onViewClick(v, bankCard, position);
                }
            }
        });
    }

    /**
     * 获取取银行卡尾号后四位
     *
     * @return String
     */
    private String lastFourDigits(String number) {
        // Returns the final four characters, for example "6222021234" gives "1234"; null, empty,
        // or shorter than four characters gives an empty string.
        if (TextUtils.isEmpty(number) || number.length() < 4) {
            return "";
        }
        return number.substring(number.length() - 4, number.length());
    }

    /**
     * 设置是否可选
     *
     * @param selectable 是否可选
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        // Rebinds all rows so that each checkbox picks up the new visibility.
        notifyDataSetChanged();
    }
}
