/*
 * Shows up to five trade-in goods from an ExchangeBean and lets the user tick at most
 * limitOrderGoodsCount of them. bindExchange takes the first usable ExchangeBean and keeps its
 * goods list as the full set; refresh then clears every tick and picks the shown rows, shuffling
 * the full list when it has more than five. Ticks live on the goods beans themselves, so
 * countChecked, getCheckedIds and getCheckedTotalPrice read them back from the shown data. convert
 * binds the name, a struck-through original price beside a coloured actual price, a rounded image,
 * and a row click that enforces the limit.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.NumberUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.util.ToastHelper;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.OrderPretreatmentInfo;

import image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @description: 换购
 */
public class TradeInRvAdapter extends BaseRvAdapter<OrderPretreatmentInfo.GoodsBean> {

    /**
     * 图片圆角
     */
    private int cornerRadius = DensityUtil.dp2px(2);

    /**
     * 最大选中的个数
     */
    private int maxCheckCount = 1;

    /**
     * Set once by bindExchange and never replaced; non-null marks the adapter as bound, and the
     * limit toast reads its limitOrderGoodsCount.
     */
    private OrderPretreatmentInfo.ExchangeBean exchange;

    /**
     * 实际数据
     */
    private List<OrderPretreatmentInfo.GoodsBean> goods;

    /**
     * 展示数据
     */
    private List<OrderPretreatmentInfo.GoodsBean> displayGoods = new ArrayList<>();

    /**
     * Both spans are shared by every price text that buildPriceText makes.
     */
    private StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
    private ForegroundColorSpan priceColorSpan = new ForegroundColorSpan(ResourceUtil.getColor(R.color.color_ff5700));

    public TradeInRvAdapter() {
        super(R.layout.cart_item_rv_trade_in);
    }

    /**
     * 统计有多少个已经选中
     */
    private int countChecked() {
        int count = 0;
        // Counts over the shown data only; refresh has already cleared the ticks on goods that are
        // not shown.
        for (OrderPretreatmentInfo.GoodsBean goodsBean : getData()) {
            if (goodsBean.isCheck) {
                count++;
            }
        }
        return count;
    }

    /**
     * 组装价格字符串
     */
    private SpannableString buildPriceText(OrderPretreatmentInfo.GoodsBean goodsBean) {
        // Example: with a one-character unit u and prices that print as 20 and 15, the text is
        // u20u15; the strike covers indices 0 to 3 and the colour covers 3 to 6.
        String rmbUnit = ResourceUtil.getString(R.string.rmb_unit);
        String originalPrice = rmbUnit + goodsBean.originalPrice;
        String actualPrice = rmbUnit + goodsBean.price;
        String price = originalPrice + actualPrice;

        SpannableString spannableString = new SpannableString(price);
        spannableString.setSpan(strikethroughSpan, 0, originalPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(priceColorSpan, originalPrice.length(), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 重置展示数据
     */
    private void resetDisplayGoods() {
        //重置
        for (OrderPretreatmentInfo.GoodsBean goodsBean : goods) {
            // Clears the full list, not just the shown part, so no earlier choice survives a
            // refresh.
            goodsBean.isCheck = false;
        }
        displayGoods.clear();
        // Five is the display cap; at or below it, the shown order is the order of goods as given.
        if (goods.size() <= 5) {
            displayGoods.addAll(goods);
            return;
        }

        //随机展示5个
        Collections.shuffle(goods);
        // The shuffle reorders goods itself, the same list object held in the ExchangeBean, so
        // each refresh picks a new random five; addAll copies the five entries into displayGoods.
        displayGoods.addAll(goods.subList(0, 5));
    }

    public void bindExchange(OrderPretreatmentInfo.ExchangeBean exchangeBean) {
        // A null bean or null goodsInfos leaves the adapter unbound, so a later call can still
        // bind.
        if (exchangeBean == null) {
            return;
        }

        List<OrderPretreatmentInfo.GoodsBean> exchangeGoodsList = exchangeBean.goodsInfos;
        if (exchangeGoodsList == null) {
            return;
        }

        if (exchange != null) {
            // 已经绑定过了,不在重复绑定
            return;
        }

        exchange = exchangeBean;
        goods = exchangeGoodsList;
        // The limit replaces the default of 1; the display cap of five does not depend on it.
        maxCheckCount = exchangeBean.limitOrderGoodsCount;
        refresh();
    }

    /**
     * Needs bindExchange to have run first, because resetDisplayGoods iterates goods; calling it
     * again draws a new set with every tick cleared.
     */
    public void refresh() {
        resetDisplayGoods();
        setDataAndNotify(displayGoods);
    }

    @Override
    public void convert(BaseRvViewHolder helper, final OrderPretreatmentInfo.GoodsBean goodsInfo, final int position) {

        // 绑定内容
        ViewHolderHelper holderHelper = helper.getHelper();
        // 商品名
        holderHelper.setText(R.id.tv_goods_name, goodsInfo.name);
        // 价格
        holderHelper.setText(R.id.tv_price, buildPriceText(goodsInfo));
        // 图片
        holderHelper.setImage(R.id.iv_goods,
                goodsInfo.image,
                new ViewHolderHelper.ImageLoadCallback() {
                    @Override
                    public void loadImage(ImageView imageView, String url) {
                        ImageLoader builder = ((ImageLoader) null).create();
                        builder.load(url);
                        builder.setRoundCorners(cornerRadius, false);
                        builder.into(imageView);

                    }
                });

        // Set from isCheck on every bind, so a recycled row shows the current bean's tick.
        final CheckBox checkBox = (CheckBox) helper.getHelper().getView(R.id.cb_trade_in);
        checkBox.setChecked(goodsInfo.isCheck);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a ticked row always unticks it and notifies the listener, whatever the
                // limit.
                if (goodsInfo.isCheck) {
                    checkBox.setChecked(false);
                    // 取消选中
                    goodsInfo.isCheck = false;
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, goodsInfo, position);
                    }
                    return;
                }

                // 最多只能选择maxCheckCount个
                if (countChecked() < maxCheckCount) {
                    // Reached only while fewer than maxCheckCount shown rows are ticked; with a
                    // limit of 2 and two already ticked, the else branch instead keeps the row
                    // unticked and shows the limit toast without notifying the listener.
                    checkBox.setChecked(true);
                    // 选中
                    goodsInfo.isCheck = true;
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, goodsInfo, position);
                    }
                } else {
                    checkBox.setChecked(false);
                    // 取消选中
                    goodsInfo.isCheck = false;
                    // 提示最大选中数量
                    ToastHelper.show(ResourceUtil.getFormattedString(R.string.trade_in_goods_max_choose, exchange.limitOrderGoodsCount));
                }
            }
        });
    }

    /**
     * 获取已选择的商品id，用逗号拼接
     */
    public String getCheckedIds() {
        // Gives an empty string when there is no data or nothing is ticked.
        if (getData() == null) {
            return "";
        }

        StringBuilder checkIds = new StringBuilder();
        for (OrderPretreatmentInfo.GoodsBean goodsBean : getData()) {
            if (goodsBean.isCheck) {
                checkIds.append(goodsBean.id);
                checkIds.append(",");
            }
        }

        // Drops the trailing comma: ticked ids 3 and 7 build "3,7," and return "3,7".
        if (!TextUtils.isEmpty(checkIds)) {
            return checkIds.substring(0, checkIds.length() - 1);
        }

        return "";
    }

    /**
     * 计算已选中的商品总价
     */
    public double getCheckedTotalPrice() {
        if (getData() == null) {
            return 0;
        }
        double totalPrice = 0;
        for (OrderPretreatmentInfo.GoodsBean goodsBean : getData()) {
            // Only ticked shown rows are summed, through NumberUtil.add rather than a plain plus.
            if (goodsBean.isCheck) {
                // 统计已经选中的价格
                totalPrice = NumberUtil.add(totalPrice, goodsBean.price);
            }
        }
        return totalPrice;
    }

    /**
     * 商品多于5个时返回VISIBLE，否则返回INVISIBLE
     */
    public int getEmptyViewVisibility(){
        // Looks at the full goods list, not the shown rows: 6 goods give five shown rows and
        // VISIBLE, 5 goods give INVISIBLE, and it is INVISIBLE before any binding.
        if (exchange == null){
            return View.INVISIBLE;
        }

        if (goods == null){
            return View.INVISIBLE;
        }

        if (goods.size()<=5){
            return View.INVISIBLE;
        }

        return View.VISIBLE;
    }
}
