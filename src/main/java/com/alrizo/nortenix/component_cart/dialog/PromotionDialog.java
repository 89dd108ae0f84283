/*
 * Shows a product's promotions and coupons in one RecyclerView built by VLayoutHelper from the
 * promotion adapter, then the coupon adapter. setProductInfo fills both, ordering coupons of type
 * 3 first, then type 4, then all others. A coupon tap goes through UrlRouter.openLoginThen,
 * records the tapped position and asks the view model to receive that coupon. The caller then
 * calls markCouponGot, which uses the recorded position to flag that coupon as received and
 * refresh the list.
 */
package com.alrizo.nortenix.component_cart.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.nortenix.baselibrary.util.ScreenUtil;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.nortenix.framelibrary.widget.dialog.BottomSheetDialog;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.nortenix.framelibrary.widget.vlayout.VLayoutHelper;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.ProductInfo;
import com.alrizo.nortenix.component_cart.entity.ProductInfo.DiscountsBean;
import com.alrizo.nortenix.component_cart.entity.ProductInfo.PromotionsBean;
import com.alrizo.nortenix.component_cart.ui.adapter.DialogProductDiscountRvAdapter;
import com.alrizo.nortenix.component_cart.ui.adapter.DialogProductPromotionRvAdapter;
import com.alrizo.nortenix.component_cart.vm.ProductViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PromotionDialog {
    private DialogProductPromotionRvAdapter promotionAdapter = new DialogProductPromotionRvAdapter();
    private DialogProductDiscountRvAdapter discountAdapter = new DialogProductDiscountRvAdapter();
    private Context context;
    private View view;
    private BottomSheetDialog dialog;
    private ProductViewModel viewModel;
    private ImageView closeButton;
    private RecyclerView promotionRecycler;
    /**
     * Reused on every setDiscounts call and handed to the coupon adapter as its item list.
     */
    private List<DiscountsBean> discountList = new ArrayList<>();
    /**
     * 正在领取的优惠券位置
     */
    private int selectedIndex = -1;

    public PromotionDialog(Context context) {
        this.context = context;
        dialog = new BottomSheetDialog(this.context);
        dialog.setContentView(R.layout.cart_dialog_product_promotion);
        view = dialog.getContentView();
        ViewGroup.LayoutParams param = view.getLayoutParams();
        param.height = (int) (ScreenUtil.getScreenHeight() * 0.8);
        // 设置 高度
        view.setLayoutParams(param);
        // The context must be a FragmentActivity; the activity scope gives this dialog the same
        // ProductViewModel as the other dialogs of that activity.
        viewModel = ViewModelProviders.of((FragmentActivity) context).get(ProductViewModel.class);
        initViews();
        bindDiscountAdapter();
    }

    /***
     * 优惠券点击领取监听
     */
    private void bindDiscountAdapter() {
        discountAdapter.setSelectListener(new BaseDelegateAdapter.OnItemSelectListener<ProductInfo.DiscountsBean>() {
            @Override
            public void onItemSelected(View view, DiscountsBean discountsBean, int position) {
                // The tapped position and coupon id are recorded only when the runnable passed to
                // openLoginThen runs.
                UrlRouter.openLoginThen(new Runnable() {
                    @Override
                    public void run() {
                        selectedIndex = position;
                        viewModel.receiveCoupon(discountsBean.couponId);
                    }
                });

            }
        });
    }

    private void initViews() {
        closeButton = view.findViewById(R.id.product_promotion_close_img);
        promotionRecycler = view.findViewById(R.id.product_promotion_rv);
        VLayoutHelper.Builder builder = VLayoutHelper.builder();
        builder.setContext(context);
        builder.setRecyclerView(promotionRecycler);
        builder.addAdapter(promotionAdapter);
        // The adapters are added promotions first, then coupons.
        builder.addAdapter(discountAdapter);
        builder.build();
        closeButton.setOnClickListener(v -> dismiss());
    }

    /**
     * 填充优惠券
     *
     * @param productDiscounts 产品优惠券
     */
    private void setDiscounts(List<DiscountsBean> productDiscounts) {
        // 重置
        discountList.clear();
        // Working on a copy keeps the removals in collectDiscountsByType from changing the
        // product's own list.
        productDiscounts = productDiscounts == null ? null : new ArrayList<>(productDiscounts);
        // 类型为3、4的优惠券依次排在前面
        collectDiscountsByType(productDiscounts, 3);
        collectDiscountsByType(productDiscounts, 4);
        if (productDiscounts != null) {
            discountList.addAll(productDiscounts);
        }
        discountAdapter.setItems(discountList);
    }

    private void setPromotions(List<PromotionsBean> productPromotions) {
        promotionAdapter.setItems(productPromotions);
    }

    /**
     * 收集对应的类型优惠券
     */
    private void collectDiscountsByType(List<ProductInfo.DiscountsBean> productDiscounts, int type) {
        // A null list adds nothing, leaving the coupon list empty after the clear.
        if (productDiscounts == null) {
            return;
        }
        Iterator<DiscountsBean> iterator = productDiscounts.iterator();
        while (iterator.hasNext()) {
            DiscountsBean bean = iterator.next();
            if (bean.couponTypeCode == type) {
                discountList.add(bean);
                // Removing through the iterator avoids a ConcurrentModificationException and keeps
                // a moved coupon from being added again with the leftovers.
                iterator.remove();
            }
        }
    }

    /**
     * 关闭弹窗
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 标记优惠券已被领取
     */
    public void markCouponGot() {
        if (selectedIndex != -1) {
            // 修改数据
            List<DiscountsBean> discounts = discountAdapter.getItems();
            discounts.get(selectedIndex).isGet = true;
            discountAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置显示数据
     *
     * @param productInfo 商品信息
     */
    public void setProductInfo(ProductInfo productInfo) {
        // A null product leaves both lists as they were.
        if (productInfo == null) {
            return;
        }
        setPromotions(productInfo.promotions);
        setDiscounts(productInfo.discounts);
    }

    /**
     * 显示
     */
    public void show() {
        dialog.show();
    }
}
