/*
 * Binds Bank items into list rows that show the bank's logo and name. The logo goes through
 * ViewHolderHelper.setImage, which is given a callback that loads the URL with ImageLoader into
 * the row's ImageView. The name is set as plain text.
 */
package com.alrizo.nortenix.component_my.ui.adapter;

import android.widget.ImageView;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.Bank;
import image.loader.ImageLoader;

public class BankRvAdapter extends BaseRvAdapter<Bank> {

    public BankRvAdapter() {
        super(R.layout.my_item_bank);
    }

    @Override
    public void convert(BaseRvViewHolder holder, Bank bank, int position) {
        ViewHolderHelper helper = holder.getHelper();

        // bank.logo reaches the callback as imgUrl. Each bind gets a fresh builder from create() and
        // gives it the URL before the ImageView.
        helper.setImage(R.id.item_bank_img, bank.logo, new ViewHolderHelper.ImageLoadCallback() {
            @Override
            public void loadImage(ImageView view, String imgUrl) {
                ImageLoader builder = ImageLoader.create();
                builder.load(imgUrl);
                builder.into(view);
            }
        });

        helper.setText(R.id.item_bank_name_tv, bank.name);
    }
}
