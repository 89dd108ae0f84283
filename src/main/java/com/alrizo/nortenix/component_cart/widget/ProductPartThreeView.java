/*
 * Shows the promotions section: a list of promotion rows with an integral row appended, a coupon
 * link, a free-shipping notice and a one-line parameter summary that opens a dialog listing every
 * parameter with the product sn first. The constructor finds views, creates the service dialog and
 * sets click handlers once; bindProduct rebuilds the shared promotions list and replaces the
 * parameter dialog from each ProductInfo. setOnClickListener is overridden so listeners go to the
 * coupon text, not to this view.
 */
package com.alrizo.nortenix.component_cart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.NListView;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.ProductInfo;
import com.alrizo.nortenix.component_cart.ui.adapter.PromotionAdapter;
import com.alrizo.nortenix.component_cart.dialog.ProductIntroduceDialog;
import com.alrizo.nortenix.component_cart.dialog.ProductServiceDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：优惠活动
 */
public class ProductPartThreeView extends FrameLayout {

    private NListView activityList;             // 优惠活动
    private PromotionAdapter promotionAdapter;
    private TextView couponText;           // 领取优惠卷

    private View sendGoodsView;                 // 包邮提示背景
    private TextView sendGoodsText;             // 包邮提示

    private LinearLayout paramsLayout;
    private TextView paramsText;

    /**
     * One list reused across binds; cleared and refilled each time, and given to the adapter as
     * that same instance.
     */
    private List<ProductInfo.PromotionsBean> promotions = new ArrayList<>();

    private ProductServiceDialog serviceDialog;
    private ProductIntroduceDialog paramsDialog;

    public ProductPartThreeView(Context context) {
        this(context, null);
    }

    public ProductPartThreeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductPartThreeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(R.layout.cart_widget_product_part_three, this);

        // Created once, so every tap on the service area shows the same dialog.
        serviceDialog = new ProductServiceDialog(getContext());

        activityList = view.findViewById(R.id.lv_activity);
        couponText = view.findViewById(R.id.tv_get_coupon);
        sendGoodsView = view.findViewById(R.id.v_send_goods);
        sendGoodsText = view.findViewById(R.id.tv_send_goods);
        paramsLayout = view.findViewById(R.id.ll_goods_params);
        paramsText = view.findViewById(R.id.tv_goods_params);

        promotionAdapter = new PromotionAdapter(getContext());
        activityList.setAdapter(promotionAdapter);

        view.findViewById(R.id.fl_goods_service).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                serviceDialog.show();
            }
        });

        paramsLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null until a bind with parameters has built the dialog; taps before that do
                // nothing.
                if (paramsDialog != null) {
                    paramsDialog.show();
                }
            }
        });
    }

    public void bindProduct(ListView productLv, ProductInfo info) {
        if (info == null) {
            return;
        }

        // Clearing first stops rows from a previous bind from piling up.
        promotions.clear();

        if (info.promotions != null) {
            promotions.addAll(info.promotions);
        }

        // The integral row goes after the server promotions; integrate 20 adds one row titled with
        // the integral string and an intro formatted with 20.
        if (info.integrate > 0) {
            ProductInfo.PromotionsBean integralBean = new ProductInfo.PromotionsBean();
            integralBean.title = ResourceUtil.getString(R.string.integral);
            integralBean.intro = ResourceUtil.getFormattedString(R.string.get_integral_str, info.integrate);
            promotions.add(integralBean);
        }


        // 优惠活动
        if (promotions.isEmpty()) {
            // Hidden when there are neither promotions nor points; the adapter keeps its old data
            // then.
            activityList.setVisibility(GONE);
        } else {
            activityList.setVisibility(VISIBLE);
            promotionAdapter.setDataAndNotify(promotions);
        }

        // 优惠卷
        couponText.setVisibility(info.discounts == null || info.discounts.isEmpty() ? GONE : VISIBLE);

        // 包邮提示
        sendGoodsView.setVisibility(info.isFreeShipping ? VISIBLE : INVISIBLE);
        // The text is set only when shipping is free; otherwise the hidden view keeps its previous
        // text.
        sendGoodsText.setVisibility(info.isFreeShipping ? VISIBLE : INVISIBLE);
        if (info.isFreeShipping) {
            sendGoodsText.setText(info.postageContent);
        }

        // 商品参数
        List<ProductInfo.ParameterValuesBean> parameterValues = info.parameterValues;

        // Only the first parameter group is read; a null or empty group list or entries list hides
        // the row, and any dialog from an earlier bind stays in the field but cannot be reached.
        if (parameterValues == null || parameterValues.size() == 0 || info.parameterValues.get(0)
                .entries == null || info.parameterValues.get(0).entries.size() == 0) {
            paramsLayout.setVisibility(GONE);
        } else {
            // At least one entry exists here, so get(0) below is in range.
            paramsLayout.setVisibility(VISIBLE);

            List<ProductInfo.ParameterValuesBean.EntriesBean> entriesBeans = new ArrayList<>(info.parameterValues.get(0).entries);

            // The summary shows the first entry as name, a space, then value, e.g. name "Size" and
            // value "10g" give "Size 10g".
            paramsText.setText(entriesBeans.get(0).name + " " +entriesBeans.get(0).value);

            ProductInfo.ParameterValuesBean.EntriesBean sn = new ProductInfo.ParameterValuesBean.EntriesBean();
            sn.name = ResourceUtil.getString(R.string.product_sn);
            sn.value = info.sn;
            // Inserts into a copy of info's entries list, so the dialog lists the product sn first.
            entriesBeans.add(0, sn);
            // A new dialog is built on every bind with parameters, replacing the previous one.
            paramsDialog = new ProductIntroduceDialog(getContext(), entriesBeans);
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Listeners set on this view go to the coupon text only; calls made while couponText is
        // still null are dropped.
        if (couponText != null) {
            couponText.setOnClickListener(l);
        }
    }
}
