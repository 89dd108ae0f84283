/*
 * Static helpers for order lines: one tags a line's name by its type code, the other flattens
 * combined lines into their components via GoodsesBean.transformToItemsBean.
 */
package com.alrizo.nortenix.component_my.helper;

import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.util.TagSpanFactory;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.OrderInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderItemHelper {

    /**
     * 格式化订单商品名称，按商品类型在名称前加上标签（2 组合；3 限时秒杀；5 赠品）
     */
    public static CharSequence formatItemName(OrderInfo.ItemsBean item) {
        switch (item.type) {
            case 2:
                return TagSpanFactory.goodsTag(ResourceUtil.getString(R.string.combination), item.name);
            case 3:
                return TagSpanFactory.goodsTag(ResourceUtil.getString(R.string.limited_time_sec_kill), item.name);
            case 5:
                return TagSpanFactory.goodsTag(ResourceUtil.getString(R.string.free_gift), item.name);
            // Any other type, including 4, returns the plain name with no tag.
            default:
                return item.name;
        }
    }

    /**
     * 展开订单中的组合商品，将type为4的商品的goodses属性里面的商品添加到订单item中
     */
    public static List<OrderInfo.ItemsBean> expandCombinedGoods(List<OrderInfo.ItemsBean> itemsBeans) {
        List<OrderInfo.ItemsBean> result = new ArrayList<>();
        for (OrderInfo.ItemsBean item : itemsBeans) {
            // A type-4 line with null or empty goodses is kept as is, so it is never lost. For
            // example [A type 1, B type 4 with x and y] becomes [A, x', y'], where x' and y' carry
            // B's id. itemsBeans must not be null, and the input list is not modified.
            if (item.type == 4 && item.goodses != null && !item.goodses.isEmpty()) {
                for (OrderInfo.ItemsBean.GoodsesBean goodses : item.goodses) {
                    result.add(goodses.transformToItemsBean(item));
                }
            } else {
                result.add(item);
            }
        }

        return result;
    }
}
