/*
 * Shows one order line item. setData decides from the item type whether it is a package, then
 * fills the image, name, quantity and price. Package items (type 2 or 4) use the first contained
 * goods entry's image, get a combination tag before the name, and list their goods in the nested
 * list. Other items hide that list.
 */
package com.alrizo.nortenix.component_my.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import image.loader.ImageLoader;

import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.NListView;
import com.nortenix.baselibrary.widget.shape.SuperTextView;
import com.nortenix.framelibrary.util.TagSpanFactory;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.OrderInfo;

/**
 * 订单中 商品 View
 */
public class OrderItemView extends LinearLayout {

    private ImageView productImageView;
    private SuperTextView productNameView;
    private SuperTextView priceView;
    private SuperTextView productNumView;
    private NListView packageListView;
    /**
     * One span object is reused for every price text built here. It draws only the first character
     * at 9 density-independent pixels.
     */
    private AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(9, true);

    public OrderItemView(Context context) {
        this(context, null);
    }

    public OrderItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with this view as parent attaches the layout's children to this LinearLayout,
        // so the lookups below find them here.
        View rootView = LayoutInflater.from(context).inflate(R.layout.my_widget_order_item_view, this);
        productImageView = rootView.findViewById(R.id.order_item_product_img);
        productNameView = rootView.findViewById(R.id.order_item_product_name_tv);
        priceView = rootView.findViewById(R.id.order_item_product_price_tv);
        productNumView = rootView.findViewById(R.id.order_item_product_num_tv);
        packageListView = rootView.findViewById(R.id.order_item_package_product_lv);
    }

    private String getProductImageUrl(OrderInfo.ItemsBean itemsBean, boolean isPackage) {
        // A package takes goodses.get(0), so a package item needs at least one goods entry.
        return isPackage ? itemsBean.goodses.get(0).image : itemsBean.image;
    }

    private CharSequence getProductName(OrderInfo.ItemsBean itemsBean, boolean isPackage) {
        if (isPackage) {
            return TagSpanFactory.goodsTag(ResourceUtil.getString(R.string.combination), itemsBean.name);
        }
        return itemsBean.name;
    }

    private CharSequence buildPriceText(OrderInfo.ItemsBean itemsBean) {
        SpannableString spannableString = new SpannableString(ResourceUtil.getString(R.string.rmb_unit) + itemsBean.price);
        // The range 0 to 1 covers only the first character, the leading unit. For example, a
        // one-character unit plus price 25 gives three characters, and only the first is shrunk.
        spannableString.setSpan(sizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 显示礼包中的商品
     */
    private void showPackageGoods(OrderInfo.ItemsBean item, boolean isPackage) {
        if (!isPackage) {
            packageListView.setVisibility(View.GONE);
            return;
        }
        packageListView.setVisibility(View.VISIBLE);
        // A new adapter is built on every call, so rebinding to another item never keeps the
        // earlier goods.
        BaseListAdapter<OrderInfo.ItemsBean.GoodsesBean> adapter = new com.alrizo.nortenix.component_my.ui.adapter.OrderPackageProductAdapter(getContext());
        adapter.setData(item.goodses);
        packageListView.setAdapter(adapter);
    }

    public void setData(OrderInfo.ItemsBean itemsBean) {
        // A null item leaves whatever was shown before unchanged.
        if (itemsBean == null) {
            return;
        }
        // Only types 2 and 4 count as packages; any other value, including 0, is a single product.
        boolean isPackage = itemsBean.type == 2 || itemsBean.type == 4;
        // 加载图片
        ImageLoader imageLoader = ImageLoader.create();
        imageLoader.load(getProductImageUrl(itemsBean, isPackage));
        imageLoader.into(productImageView);
        // 设置名称
        productNameView.setText(getProductName(itemsBean, isPackage));
        // 设置数量
        setProductNum(itemsBean.quantity);
        // 设置价格
        priceView.setText(buildPriceText(itemsBean));
        // 显示礼包商品
        showPackageGoods(itemsBean, isPackage);
    }

    public void setPackageBackground(int color) {
        packageListView.setBackgroundColor(color);
    }

    public void setProductNum(int num) {
        productNumView.setText(ResourceUtil.getFormattedString(R.string.quantity_str, num));
    }
}
