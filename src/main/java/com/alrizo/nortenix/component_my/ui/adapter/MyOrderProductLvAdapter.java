/*
 * Binds order items to rows of the order list: the image, a price with a shrunk currency sign, the
 * quantity, the name, a nested list for package items, and a process-type label shown when
 * afterSalesEnabled is set. Row clicks go to mOnLvViewClick together with the item and its
 * position. setDataWithAfterSales sets the flag and the expanded item list together, and bindView
 * reads the flag on every bind.
 */
package com.alrizo.nortenix.component_my.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.list.ViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.NListView;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.OrderInfo;
import com.alrizo.nortenix.component_my.helper.OrderItemHelper;

import java.util.List;
import image.loader.ImageLoader;

/**
 * 描述:我的订单 商品单个适配器
 */


public class MyOrderProductLvAdapter extends BaseListAdapter<OrderInfo.ItemsBean> {
    /**
     * One 10dp span, applied to the first character of each price text.
     */
    private AbsoluteSizeSpan priceSpan = new AbsoluteSizeSpan(10, true);
    private boolean afterSalesEnabled = false;//是否展示处理方式

    static {
        initStaticPart();
    }

    public MyOrderProductLvAdapter(Context context) {
        super(context, com.alrizo.nortenix.component_my.R.layout.my_item_lv_my_order_product);
    }

    /**
     * 创建申请售后跳转方法的切点信息（结果未保存）
     */
    private static void initStaticPart() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MyOrderProductLvAdapter.java", MyOrderProductLvAdapter.class);
        factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "navigateToApplyAfterSales",
                        "com.alrizo.nortenix.component_my.ui.adapter.MyOrderProductLvAdapter",
                        "android.view.View:com.alrizo.nortenix.component_my.entity.OrderInfo$ItemsBean", "v:bean", "", "void"),
                70);
    }

    /**
     * 绑定商品基本信息
     * */
    private void bindProductInfo(ViewHolder helper, String img, String name, double price, int num) {
        // The price text is the currency unit followed by Java's double formatting, so a price of
        // 8 shows as 8.0 after the unit.
        SpannableString spanPrice = new SpannableString(ResourceUtil.getString(com.alrizo.nortenix.component_my.R.string.rmb_unit) + price);
        spanPrice.setSpan(this.priceSpan, 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        ViewHolderHelper holderHelper = helper.getHelper();
        holderHelper.setImage(com.alrizo.nortenix.component_my.R.id.item_my_order_product_img, img, new ViewHolderHelper.ImageLoadCallback() {
            @Override
            public void loadImage(ImageView target, String url) {
                ImageLoader imageRequest = ImageLoader.create();
                imageRequest.load(url);
                imageRequest.into(target);
            }
        });
        holderHelper.setText(com.alrizo.nortenix.component_my.R.id.item_my_order_product_num_tv, ResourceUtil.getFormattedString(com.alrizo.nortenix.component_my.R.string.quantity_str, num));
        holderHelper.setText(com.alrizo.nortenix.component_my.R.id.item_my_order_product_price_tv, spanPrice);
    }


    @Override
    public void bindView(ViewHolder helper, final int position, final OrderInfo.ItemsBean bean) {
        // Type 2 marks a package item, whose first goodses entry supplies the id and image, so
        // goodses must be non-empty for such items.
        final boolean isPackage = bean.type == 2;
        String goodsId = isPackage ? bean.goodses.get(0).goodsId : bean.goodsId;
        String goodsImage = isPackage ? bean.goodses.get(0).image : bean.image;
        // Writes the chosen id back into the bean that row clicks report.
        bean.goodsId = goodsId;
        bindProductInfo(helper, goodsImage, "", bean.price, bean.quantity);


        ViewHolderHelper holderHelper = helper.getHelper();

        // GONE removes the nested list's space for ordinary items.
        holderHelper.setVisibility(com.alrizo.nortenix.component_my.R.id.item_my_order_product_lv, isPackage ? View.VISIBLE : View.GONE);


        holderHelper.setText(com.alrizo.nortenix.component_my.R.id.item_my_order_product_name_tv, OrderItemHelper.formatItemName(bean));

        // GONE here lets the row shrink when the label is hidden, where the detail adapter uses
        // INVISIBLE.
        holderHelper.setVisibility(com.alrizo.nortenix.component_my.R.id.tv_process_type, afterSalesEnabled ? View.VISIBLE : View.GONE);

        /*点击商品项，回调给外部监听*/
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set after binding.
                if (mOnLvViewClick != null) {
                    mOnLvViewClick.onViewClick(v, bean, position);
                }
            }
        });
        if (isPackage) {
            ListView lv = (NListView) helper.getHelper().getView(com.alrizo.nortenix.component_my.R.id.item_my_order_product_lv);
            // A new nested adapter is created and filled from goodses on every bind of a package
            // row.
            BaseListAdapter<OrderInfo.ItemsBean.GoodsesBean> adapter = new OrderPackageProductAdapter(helper.getConvertView().getContext());
            adapter.setData(bean.goodses);
            lv.setAdapter(adapter);
        }
    }



    /**
     * 设置数据，并指定是否展示处理方式
     */
    public void setDataWithAfterSales(List<OrderInfo.ItemsBean> orderItems, boolean enabled) {
        // The flag is set before the data so rows bound afterwards see it; the stored list is the
        // one returned by OrderItemHelper.expandCombinedGoods, and it is passed through setData
        // rather than setDataAndNotify.
        this.afterSalesEnabled = enabled;
        super.setData(OrderItemHelper.expandCombinedGoods(orderItems));
    }

}
