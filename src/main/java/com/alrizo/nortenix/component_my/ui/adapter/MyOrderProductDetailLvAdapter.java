/*
 * Binds each order item on the order detail screen to a row: the image, a price with a smaller
 * first character, the quantity, the name, a nested list for package items, and after-sales
 * controls gated by afterSalesEnabled. A click on the after-sales button goes through g. g builds
 * an AspectJ join point and a NavigateAfterSalesCall closure and passes both to
 * SingleClickAspect's around advice. The closure runs doNavigateToApplyAfterSales, which starts an
 * asynchronous CC call carrying the bean. The static initializer fills navigateStaticPart before
 * any click can happen, and bindView reads the flags set by setDataWithProcessType and
 * setAfterSalesEnabled on every rebind.
 */
package com.alrizo.nortenix.component_my.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.billy.cc.core.component.CC;
import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.list.ViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.NListView;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.OrderInfo;
import com.alrizo.nortenix.component_my.helper.OrderItemHelper;

import java.lang.annotation.Annotation;
import java.util.List;
import image.loader.ImageLoader;
import app.common.aop.click.SingleClick;
import app.common.aop.click.SingleClickAspect;

/**
 * 描述:我的订单 商品单个适配器
 */


public class MyOrderProductDetailLvAdapter extends BaseListAdapter<OrderInfo.ItemsBean> {
    /**
     * Built once in initStaticPart and reused for every join point that g creates.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart navigateStaticPart;
    /**
     * The SingleClick annotation of g, found by reflection on the first click and cached here for
     * every later click.
     */
    private static Annotation navigateAnnotation;
    /**
     * One span of 10dp (true means device-independent pixels), reused for the first character of
     * every price text.
     */
    private AbsoluteSizeSpan priceSpan = new AbsoluteSizeSpan(10, true);
    private boolean afterSalesEnabled = false;//是否可以申请售后
    private boolean processTypeVisible = false;/*是否展示处理方式*/

    static {
        // Runs when the class loads, so navigateStaticPart is already set before any instance can
        // receive a click.
        initStaticPart();
    }

    public MyOrderProductDetailLvAdapter(Context context) {
        super(context, R.layout.my_item_lv_my_order_detail_product);
    }

    /**
     * 创建申请售后跳转方法的切点信息
     */
    private static void initStaticPart() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MyOrderProductDetailLvAdapter.java", MyOrderProductDetailLvAdapter.class);
        navigateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "navigateToApplyAfterSales",
                        "com.alrizo.nortenix.component_my.ui.adapter.MyOrderProductDetailLvAdapter",
                        "android.view.View:com.alrizo.nortenix.component_my.entity.OrderInfo$ItemsBean", "v:bean", "", "void"),
                82);
    }

    /**
     * 绑定商品基本信息
     * */
    private void bindProductInfo(ViewHolder helper, String img, String name, double price, int quantity) {
        // Java string conversion of a double always keeps a decimal: a price of 12.5 gives the
        // unit followed by 12.5, and a price of 12 gives 12.0.
        SpannableString spanPrice = new SpannableString(ResourceUtil.getString(R.string.rmb_unit) + price);
        // Only the range 0 to 1 gets the 10dp size, so only the first character of the currency
        // unit shrinks and the amount keeps the view's own size.
        spanPrice.setSpan(priceSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ViewHolderHelper holderHelper = helper.getHelper();
        // The callback loads url into the row's image view through ImageLoader.
        holderHelper.setImage(R.id.item_my_order_product_img, img, new ViewHolderHelper.ImageLoadCallback() {
            @Override
            public void loadImage(ImageView iv, String url) {
                ImageLoader imageRequest = ImageLoader.create();
                imageRequest.load(url);
                imageRequest.into(iv);
            }
        });
        holderHelper.setText(R.id.item_my_order_product_num_tv, ResourceUtil.getFormattedString(R.string.quantity_str, quantity));
        holderHelper.setText(R.id.item_my_order_product_price_tv, spanPrice);
    }


    @Override
    public void bindView(ViewHolder helper, final int position, final OrderInfo.ItemsBean bean) {
        // Type 2 marks a package item, whose id and image come from the first entry of goodses, so
        // goodses must be non-empty for such items.
        boolean isPackage = bean.type == 2;
        String goodsId = isPackage ? bean.goodses.get(0).goodsId : bean.goodsId;
        String goodsImage = isPackage ? bean.goodses.get(0).image : bean.image;
        // Writes the chosen id back into the bean, so the bean passed to the click listeners and
        // to the after-sales call carries the package's first goods id.
        bean.goodsId = goodsId;

        bindProductInfo(helper, goodsImage, "", bean.price, bean.quantity);

        // The apply button shows only when the feature is on, no after-sales order exists (status
        // 0) and the item still allows applying.
        boolean afterSalesVisible = afterSalesEnabled
                && bean.afterSalesServiceStatus == 0//售后单不存在
                && bean.canApplyAfterSales;//该商品可以申请售后

        // The status text shows when the feature is on, a status above 0 exists and applying is
        // not allowed; with status 0 and canApplyAfterSales false, neither view shows.
        boolean afterSalesStatusVisible = afterSalesEnabled
                && bean.afterSalesServiceStatus > 0
                && !bean.canApplyAfterSales;


        ViewHolderHelper holderHelper = helper.getHelper();

        holderHelper.setVisibility(R.id.item_my_order_product_lv, isPackage ? View.VISIBLE : View.GONE);
        // INVISIBLE instead of GONE keeps the space of hidden views, so the row layout stays the
        // same whether they show or not.
        holderHelper.setVisibility(R.id.item_my_order_product_after_sales_tv, afterSalesVisible ? View.VISIBLE : View.INVISIBLE);
        holderHelper.setVisibility(R.id.item_my_order_product_after_sales_status_tv, afterSalesStatusVisible ? View.VISIBLE : View.INVISIBLE);

        holderHelper.setVisibility(R.id.tv_process_type, processTypeVisible ? View.VISIBLE : View.INVISIBLE);

        // The text is set even when the view is hidden; a code with no case in
        // afterSalesStatusText gives an empty string.
        holderHelper.setText(R.id.item_my_order_product_after_sales_status_tv, this.afterSalesStatusText(bean.afterSalesServiceStatus));
        holderHelper.setText(R.id.item_my_order_product_name_tv, OrderItemHelper.formatItemName(bean));
        // The listener captures this row's bean, so a recycled row gets a new listener for its new
        // item on every bind.
        holderHelper.setOnClickListener(R.id.item_my_order_product_after_sales_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                g(v, bean);
            }
        });

        /*点击商品项，回调给外部监听*/
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mOnLvViewClick is read when the click happens, so a listener registered after
                // binding still receives clicks.
                if (mOnLvViewClick != null) {
                    mOnLvViewClick.onViewClick(v, bean, position);
                }
            }
        });

        if (isPackage) {
            // On every bind of a package row, the nested list view gets a new
            // OrderPackageProductAdapter filled with that package's goodses.
            ListView lv = (NListView) helper.getHelper().getView(R.id.item_my_order_product_lv);
            BaseListAdapter<OrderInfo.ItemsBean.GoodsesBean> adapter = new OrderPackageProductAdapter(helper.getConvertView().getContext());
            adapter.setData(bean.goodses);
            lv.setAdapter(adapter);
        }

    }

    /**
     * 是否展示商品处理方式
     */
    public void setDataWithProcessType(List<OrderInfo.ItemsBean> orderItems, boolean processTypeVisible) {
        // The flag is stored before the data call, so rows bound by the following notify read the
        // new value; the adapter keeps the list returned by OrderItemHelper.expandCombinedGoods,
        // not orderItems itself.
        this.processTypeVisible = processTypeVisible;
        super.setDataAndNotify(OrderItemHelper.expandCombinedGoods(orderItems));
    }

    /**
     * 设置是否可以申请售后
     */
    public void setAfterSalesEnabled(boolean enabled) {
        this.afterSalesEnabled = enabled;
        // Rebinds the visible rows so the after-sales visibility rules in bindView use the new
        // flag.
        notifyDataSetChanged();
    }


    /**
     * 通过切面执行申请售后跳转，方法名 "g" 用于反射查找注解
     */
    @SingleClick
    private void g(View v, OrderInfo.ItemsBean bean) {
        try {
            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(navigateStaticPart, this, this, v, bean);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The order of this array (adapter, view, bean, join point) must match the slots that
            // NavigateAfterSalesCall.run casts and reads.
            Object[] state = {this, v, bean, joinPoint};
            org.aspectj.lang.ProceedingJoinPoint aspectCall = new NavigateAfterSalesCall(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = navigateAnnotation;
            // The lookup happens only while the cache is empty and finds the method by the literal
            // name g with these parameter types, so renaming g or changing its parameters makes
            // every click throw NoSuchMethodException.
            if (annotation == null) {
                annotation = MyOrderProductDetailLvAdapter.class.getDeclaredMethod("g", View.class, OrderInfo.ItemsBean.class)
                        .getAnnotation(SingleClick.class);
                navigateAnnotation = annotation;
            }
            // The advice gets the closure and the annotation, and navigation happens only if the
            // advice proceeds through the closure.
            aspect.aroundSingleClick(aspectCall, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Every Throwable, including checked ones from the reflective lookup, is rethrown as
            // is without wrapping.
            throw sneakyThrow(throwable);
        }
    }

    static final void doNavigateToApplyAfterSales(MyOrderProductDetailLvAdapter lvAdapter, View v, OrderInfo.ItemsBean bean, org.aspectj.lang.JoinPoint joinPoint) {
        // Builds a CC call to component MY with action NAVIGATE_APPLY_AFTER_SALES and the bean
        // under KEY_ORDER_ITEM, then starts it asynchronously without waiting for a result.
        CC.Builder cc = CC.obtainBuilder("MY");
        cc.setActionName("NAVIGATE_APPLY_AFTER_SALES");
        cc.addParam("KEY_ORDER_ITEM", bean);
        cc.build().callAsync();
    }


    /**
     * Maps a status code to its display text; 21 and 31 give the same text, and any unlisted code
     * such as 0 or 4 returns an empty string.
     */
    private String afterSalesStatusText(int afterSalesServiceStatus) {
        String statusStr = "";
        switch (afterSalesServiceStatus) {
            case 1:
                statusStr = "商家审核中";
                break;
            case 2:
                statusStr = "商家处理中";
                break;
            case 3:
                statusStr = "售后申请不通过";
                break;
            case 11:
                statusStr = "退款已处理，请注意查收";
                break;
            case 12:
                statusStr = "拒绝退款";
                break;
            case 21:
                statusStr = "商品已寄回, 等待商家处理";
                break;
            case 22:
                statusStr = "商家已收货";
                break;
            case 23:
                statusStr = "商家拒绝收货";
                break;
            case 24:
                statusStr = "商家已发货";
                break;
            case 25:
                statusStr = "售后处理完成";
                break;
            case 31:
                statusStr = "商品已寄回, 等待商家处理";
                break;
            case 32:
                statusStr = "商家已发货";
                break;
            case 33:
                statusStr = "商家拒绝收货";
                break;
            case 34:
                statusStr = "售后处理完成";
                break;
            case 35:
                statusStr = "拒绝退款";
                break;
        }
        return statusStr;
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged;
        // the RuntimeException return type only lets callers write throw sneakyThrow(t), and the
        // method never returns.
        throw (T) thrown;
    }
}
