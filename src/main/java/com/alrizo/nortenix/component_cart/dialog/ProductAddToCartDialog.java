/*
 * Lets the user pick a product specification (relation), an optional treatment package, an
 * optional decoction service and a quantity, then either adds the relation to the cart or, for
 * products with tag 11, opens order submission. setProduct fills the adapters and shows the
 * relation that the specification adapter reports as selected. Specification taps, package taps,
 * service taps and quantity changes all go through updatePrice, which adds the decoction fee when
 * that service is picked. The dialog shares the activity-scoped ProductViewModel: it posts package
 * indices on the index event and observes the number event to restore a package choice. The
 * non-tag-11 confirm reads selectedRelation, which setProduct sets when the product has at least
 * one relation.
 */
package com.alrizo.nortenix.component_cart.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import image.loader.ImageLoader;
import com.billy.cc.core.component.CC;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.util.ScreenUtil;
import com.nortenix.baselibrary.widget.shape.ShapeButton;
import com.nortenix.baselibrary.widget.shape.SuperTextView;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.widget.AddSubView;
import com.nortenix.framelibrary.widget.dialog.BottomSheetDialog;
import com.nortenix.framelibrary.widget.flowLayout.TagFlowLayout;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.ProductInfo;
import com.alrizo.nortenix.component_cart.ui.adapter.AdditionalServiceFlowAdapter;
import com.alrizo.nortenix.component_cart.ui.adapter.PackageTagAdapter;
import com.alrizo.nortenix.component_cart.ui.adapter.SpecificationFlowAdapter;
import com.alrizo.nortenix.component_cart.vm.ProductViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 添加商品到购物车弹窗
 */
public class ProductAddToCartDialog {
    private Context context;
    private View contentView;
    private BottomSheetDialog dialog;
    private SpecificationFlowAdapter specificationAdapter;
    private PackageTagAdapter treatmentAdapter;
    private AdditionalServiceFlowAdapter additionalAdapter;
    private ImageView productImage;
    private TextView nameText;
    private ImageView closeButton;
    private SuperTextView priceText;
    private SuperTextView numText;
    private TagFlowLayout specificationFlow;
    private TagFlowLayout treatmentPackageFlow;
    private SuperTextView treatmentPackageLabel;
    private SuperTextView additionalServicesLabel;
    private TagFlowLayout additionalServicesFlow;
    private AddSubView addSubView;
    private ShapeButton confirmButton;
    /**
     * One 11 dip span (the second argument is true) is reused by every updatePrice call to shrink
     * the first character of the price text.
     */
    private AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(11, true);
    private ProductInfo productInfo;
    /**
     * 所选的规格
     */
    private ProductInfo.RelationResultsBean selectedRelation;
    /**
     * 当前选择的规格index
     */
    private int selectedIndex = -1;
    /**
     * 条目的价格
     */
    private float currentPrice = 0f;
    /**
     * 套餐条目的集合
     */
    private List<ProductInfo.RelationResultsBean.GoodsMemberRankTreatmentResultsBean> treatmentList;
    /**
     * 附加条目的名称
     */
    private ArrayList<String> additionalServiceNames = new ArrayList<>();
    private ProductViewModel viewModel;

    public ProductAddToCartDialog(Context context) {
        // The context must be a FragmentActivity; the activity scope lets this ViewModel be shared
        // with other dialogs and observers of the same activity.
        viewModel = ViewModelProviders.of((FragmentActivity) context).get(ProductViewModel.class);
        this.context = context;
        dialog = new BottomSheetDialog(this.context);
        dialog.setContentView(R.layout.cart_dialog_product_add_to_cart);
        contentView = dialog.getContentView();
        ViewGroup.LayoutParams param = contentView.getLayoutParams();
        // Sets the sheet to 80% of the screen height, e.g. 1600 px on a 2000 px screen.
        param.height = (int) (ScreenUtil.getScreenHeight() * 0.8);
        // 设置 高度
        contentView.setLayoutParams(param);
        // The adapters must exist before findViews, because findViews attaches them to the flow
        // layouts.
        specificationAdapter = new SpecificationFlowAdapter(context);
        treatmentAdapter = new PackageTagAdapter(context);
        additionalAdapter = new AdditionalServiceFlowAdapter(context);
        findViews();
        bindListeners();
    }

    private void bindListeners() {
        closeButton.setOnClickListener(v -> dismiss());
        // A tap on a specification is ignored until a product with relations is set; only a
        // relation whose status is true and whose stock is above zero becomes selected.
        specificationFlow.setOnTagClickListener((view, position, parent) -> {
            if (productInfo == null) {
                return false;
            }
            if (productInfo.relationResults == null) {
                return false;
            }
            // 获取所选的条目的信息
            ProductInfo.RelationResultsBean relation = productInfo.relationResults.get(position);
            // 判断是否有效
            if (relation.status && relation.stock > 0) {
                selectedIndex = position;
                selectedRelation = relation;
                // 数量初始化为 1
                addSubView.setCurNumber(1);
                addSubView.setBuyMax(selectedRelation.stock);
                showRelation(selectedRelation);
                // After the package list is replaced and cleared, -1 is posted on the same index
                // event that package taps post their position to.
                viewModel.getIndexEvent().postValue(-1);
            }
            return false;
        });
        // A package tap shows the package price and sets the quantity to the package quantity.
        treatmentPackageFlow.setOnTagClickListener((view, position, parent) -> {
            if (treatmentList == null) {
                return false;
            }
            ProductInfo.RelationResultsBean.GoodsMemberRankTreatmentResultsBean treatmentBean = treatmentList.get(position);
            int quantity = treatmentBean.quantity;
            // 更新界面价格
            updatePrice(treatmentBean.price);
            // 数量设置为套餐的数量
            addSubView.setCurNumber(quantity);
            // 当前的条目是适配器选中的规格时才通知
            if (selectedIndex == specificationAdapter.getSelectedPosition()) {
                viewModel.getIndexEvent().postValue(position);
            }
            return false;
        });
        // A service tap recomputes the price from currentPrice, the relation base price, so any
        // package price shown before is replaced by base price plus the fee if decoction is
        // selected.
        additionalServicesFlow.setOnTagClickListener((view, position, parent) -> {
            if (productInfo == null) {
                return false;
            }
            // 重新计算价格更新界面
            updatePrice(currentPrice);
            return false;
        });
        // The change listener finds the first package whose quantity exceeds the new number and
        // steps back one. With quantities 3, 5 and 10 and a number of 6, index 2 becomes 1 (the
        // 5-package). A number of 12 finds none, so 3 becomes 2. A number of 2 gives index 0,
        // which becomes -1 and takes the else branch.
        addSubView.setOnChangeListener((number, lastAmount) -> {
            if (treatmentList == null) {
                return;
            }
            int index = -1;
            for (int i = 0; i < treatmentList.size(); i++) {
                ProductInfo.RelationResultsBean.GoodsMemberRankTreatmentResultsBean treatmentBean = treatmentList.get(i);
                if (treatmentBean.quantity > number) {
                    index = i;
                    break;
                }
            }
            if (index == -1) {
                index = treatmentList.size();
            }
            // 取数量不超过当前数量的最后一个套餐
            index -= 1;
            if (index >= 0 && index < treatmentList.size()) {
                updatePrice(treatmentList.get(index).price);
                treatmentAdapter.setSelectedList(index);
            } else {
                // Below the smallest package, no package is highlighted and the relation's own
                // price is shown; this needs a valid selectedIndex.
                treatmentAdapter.clearSelected();
                updatePrice(productInfo.relationResults.get(selectedIndex).price);
            }
        });
        addSubView.setOnLimitListener(new AddSubView.OnLimitListener() {
            @Override
            public void onBuyMaxLimit(int buyMax) {
                ToastHelper.show(ResourceUtil.getFormattedString(R.string.max_buy_tip, buyMax));
            }

            @Override
            public void onInventoryLimit(int inventory) {
                ToastHelper.show(ResourceUtil.getFormattedString(R.string.lack_of_stock_tip, inventory));
            }
        });
        // Both paths dismiss the sheet; a tap before any product is set does nothing.
        confirmButton.setOnClickListener(v -> {
            if (productInfo == null) {
                return;
            }
            // Products with tag 11 skip the cart and call the CART component's
            // NAVIGATE_SUBMIT_ORDER action with the product id, the quantity and whether decoction
            // is selected.
            if (productInfo.tag == 11) {
                CC.Builder cc = CC.obtainBuilder("CART");
                cc.setActionName("NAVIGATE_SUBMIT_ORDER");
                cc.addParam("KEY_ID", productInfo.id);
                cc.addParam("KEY_NUMBER", addSubView.getCurNumber());
                // 是否选中了代煎
                cc.addParam("KEY_IS_DECOCTION", isDecoctionSelected());
                cc.build().call();
            } else {
                // Other products are added by relation id, not product id.
                viewModel.addToCart(selectedRelation.id, addSubView.getCurNumber());
            }
            dismiss();
        });
        FragmentActivity activity = (FragmentActivity) context;
        // The observer is tied to the activity lifecycle, and each dialog instance registers its
        // own observer.
        viewModel.getNumberEvent().observe(activity, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer number) {
                if (productInfo == null) {
                    return;
                }
                // A negative number is ignored; any other number resets the dialog with
                // setProduct, then sets quantity 1 and the stock cap.
                if (number < 0) {
                    return;
                }
                setProduct(productInfo);
                addSubView.setCurNumber(1);
                addSubView.setBuyMax(selectedRelation.stock);
                List<ProductInfo.RelationResultsBean.GoodsMemberRankTreatmentResultsBean> treatmentBeans = selectedRelation.goodsMemberRankTreatmentResults;
                if (treatmentBeans != null) {
                    // A number within the package list selects that package, its price and its
                    // quantity; with 3 packages, 1 picks the second, and 3 or more leaves the base
                    // price.
                    if (treatmentBeans == null || number < treatmentBeans.size()) {
                        treatmentAdapter.setSelectedList(number);
                        ProductInfo.RelationResultsBean.GoodsMemberRankTreatmentResultsBean treatmentResultsBean = treatmentBeans.get(number);
                        updatePrice(treatmentResultsBean.price);
                        addSubView.setCurNumber(treatmentResultsBean.quantity);
                    }
                }
            }
        });
    }

    /**
     * 更新界面（产品图片，商品名称，商品价格等信息）
     *
     * @param image 图标的地址
     * @param name  名称
     * @param price 价格
     * @param sn    对应的编号
     */
    private void fillProduct(String image, String name, float price, String sn) {
        // Stored before updatePrice so later service taps recompute from this relation's base
        // price.
        this.currentPrice = price;
        ImageLoader builder = ImageLoader.create();
        builder.load(image);
        builder.into(productImage);
        nameText.setText(name);
        updatePrice(price);
        numText.setText(ResourceUtil.getFormattedString(R.string.product_sn_str, sn));
    }

    /**
     * 设置关联的商品信息
     */
    private void showRelation(ProductInfo.RelationResultsBean relationResults) {
        // Refreshes the product header and then replaces the package list with this relation's
        // packages.
        fillProduct(relationResults.image, relationResults.fullname, relationResults.price, relationResults.sn);
        setTreatmentPackages(relationResults.goodsMemberRankTreatmentResults);
    }

    /***
     * 更新界面的价格
     * @param price 价格
     */
    private void updatePrice(float price) {
        // 产品实体为空，那么不进行显示
        if (productInfo == null) {
            return;
        }
        // 可代煎且选中了代煎时，加上代煎费
        if (productInfo.isDecoction && isDecoctionSelected()) {
            // The fee is added only when the product allows decoction and the decoction entry is
            // selected; for example, 30 plus a fee of 5 shows 35.0.
            price += productInfo.decoctionFee;
        }
        // The float is appended with Java's default formatting, so a price of 35 displays as 35.0
        // after the unit string.
        SpannableString priceString = new SpannableString(ResourceUtil.getString(R.string.rmb_unit) + price);
        // Only the first character, the start of the unit string, gets the smaller size.
        priceString.setSpan(sizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        priceText.setText(priceString);
    }

    /**
     * 设置套餐的信息
     */
    private void setTreatmentPackages(List<ProductInfo.RelationResultsBean.GoodsMemberRankTreatmentResultsBean> treatmentBeans) {
        // 先设置相关的值
        treatmentList = treatmentBeans;
        int size = treatmentBeans == null ? 0 : treatmentBeans.size();
        if (size > 0) {
            // 套餐显示
            treatmentPackageLabel.setVisibility(View.VISIBLE);
            treatmentPackageFlow.setVisibility(View.VISIBLE);
            treatmentAdapter.setTagList(treatmentBeans);
            // Clearing the selection keeps a highlight from the previous relation's package list
            // from carrying over to the new one.
            treatmentAdapter.clearSelected();
        } else {
            treatmentPackageLabel.setVisibility(View.GONE);
            treatmentPackageFlow.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化加载View控件
     */
    private void findViews() {
        // 产品图片
        productImage = contentView.findViewById(R.id.product_add_to_cart_product_img);
        // 产品名称
        nameText = contentView.findViewById(R.id.product_add_to_cart_name_tv);
        // 关闭按钮
        closeButton = contentView.findViewById(R.id.product_add_to_cart_close_img);
        // 产品价格
        priceText = contentView.findViewById(R.id.product_add_to_cart_product_price_tv);
        // 产品编号
        numText = contentView.findViewById(R.id.product_add_to_cart_product_num_tv);
        // 规格
        specificationFlow = contentView.findViewById(R.id.product_add_to_cart_specification_tfl);
        // 套餐标签
        treatmentPackageFlow = contentView.findViewById(R.id.product_add_to_cart_treatment_package_tfl);
        // 套餐标题
        treatmentPackageLabel = contentView.findViewById(R.id.product_add_to_cart_treatment_package_tv);
        // 附加服务
        additionalServicesLabel = contentView.findViewById(R.id.tv_additional_services);
        additionalServicesFlow = contentView.findViewById(R.id.tfl_additional_services);
        // 产品数量选择器 (加减)
        addSubView = contentView.findViewById(R.id.product_add_to_cart_asv);
        // Called here, before bindListeners installs the real change listener on this view.
        addSubView.useEmptyChangeListener();
        // 确定
        confirmButton = contentView.findViewById(R.id.product_add_to_cart_confirm_tv);
        // 初始化tagAdapter
        specificationFlow.setAdapter(specificationAdapter);
        // The adapters are attached once here; the later setTagList calls only change their data.
        treatmentPackageFlow.setAdapter(treatmentAdapter);
        additionalServicesFlow.setAdapter(additionalAdapter);
    }

    /**
     * 是否选中了代煎
     */
    private boolean isDecoctionSelected() {
        // Checks flow position 1, the decoction entry that setProduct adds second after the
        // self-decoction entry at position 0.
        Set<Integer> selectedSet = additionalServicesFlow.getSelectedList();
        return selectedSet.contains(1);
    }

    /**
     * 关闭弹窗
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 设置商品并填充数据
     *
     * @param product 商品信息
     */
    public void setProduct(ProductInfo product) {
        // A null product is ignored and the previously set product stays shown.
        if (product == null) {
            return;
        }
        productInfo = product;
        // The adapter gets the whole product, and its getSelectedPosition later decides which
        // relation the dialog shows first.
        specificationAdapter.setProduct(productInfo);
        specificationAdapter.setTagList(productInfo.relationResults);
        specificationAdapter.notifyDataChanged();
        // 可代煎时显示附加服务
        additionalServicesLabel.setVisibility(productInfo.isDecoction ? View.VISIBLE : View.GONE);
        additionalServicesFlow.setVisibility(productInfo.isDecoction ? View.VISIBLE : View.GONE);
        if (productInfo.isDecoction) {
            // The list is cleared so repeated setProduct calls do not stack duplicate entries.
            additionalServiceNames.clear();
            // 自煎条目
            additionalServiceNames.add(ResourceUtil.getString(R.string.zi_jian));
            // The decoction label embeds the fee as a float, so a fee of 5 appears as 5.0.
            String decoction = "代煎（" + productInfo.decoctionFee + "元/剂）";
            additionalServiceNames.add(decoction);
            additionalAdapter.setTagList(additionalServiceNames);
            additionalAdapter.notifyDataChanged();
        }
        List<ProductInfo.RelationResultsBean> relationBeans = productInfo.relationResults;
        int count = relationBeans == null ? 0 : relationBeans.size();
        if (count > 0) {
            // 选中规格适配器当前选中的条目
            selectedIndex = specificationAdapter.getSelectedPosition();
            selectedRelation = relationBeans.get(selectedIndex);
            showRelation(selectedRelation);
        }
    }

    /**
     * 显示弹窗
     */
    public void show() {
        dialog.show();
    }
}
