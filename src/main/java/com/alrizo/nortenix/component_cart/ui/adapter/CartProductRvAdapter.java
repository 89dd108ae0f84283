/*
 * Renders each cart entry, either a single product or a combination, as a row. The full
 * onBindViewHolder fills image, tagged title, price, status, checkbox, the nested package or gift
 * list, navigation and quantity controls, while the payload path refreshes only quantity and
 * checkbox. Selection lives on each CartInfo.ItemsBean's isChecked flag and is changed here
 * directly. Checkbox, recommendation, move-to-collection and delete clicks go to the inherited
 * selectListener, and quantity changes go to QuantityChangeListener. setEditMode changes whether
 * invalid rows can be selected and triggers the payload refresh; updateWithDiff carries checked
 * state across reloads by cartItemId.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;

import app.common.aop.click.SingleClick;
import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.adapter.rv.DiffCallback;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.NListView;
import com.nortenix.framelibrary.util.TagSpanFactory;
import com.nortenix.framelibrary.util.navigator.ProductNavigator;
import com.nortenix.framelibrary.widget.AddSubView;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.CartInfo;
import image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车商品、组合 适配器
 */
public class CartProductRvAdapter extends BaseDelegateAdapter<CartInfo.ItemsBean> {
    /**
     * Read on both bind paths. It decides whether invalid items keep an enabled
     * checkbox and whether their selection is cleared.
     */
    private boolean editMode = false;
    private QuantityChangeListener quantityChangeListener;
    /**
     * 15dp, used as top padding only for the first row and as bottom padding for every row, see
     * bindItemBackground.
     */
    private int itemPadding = DensityUtil.dp2px(15.0F);
    /**
     * One shared span of 10dp (the true flag means dip), applied to the first character of every
     * price string.
     */
    private AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(10, true);
    /**
     * cartItemIds that were checked before a diff update; collectSelectedIds clears and rebuilds
     * it each time.
     */
    private List<String> selectedIds = new ArrayList<>();

    /**
     * 跳链接至商品详情
     */
    @SingleClick
    private void navigationToProduct(View v, String id) {
        ProductNavigator.openProductFromSource(id, "shopcart", null);
    }

    /**
     * Forwards to navigationToProduct on the given adapter; the JoinPoint parameter is not read
     * here.
     */
    static final void openProductPage(CartProductRvAdapter adapter, View v, String id, org.aspectj.lang.JoinPoint joinPoint) {
        adapter.navigationToProduct(v, id);
    }

    /**
     * 跳链接至组合详情
     */
    @SingleClick
    private void navigateToCombination(View v, String id) {
        ProductNavigator.openCombinationDetail(id);
    }

    /**
     * Same forwarding as openProductPage, but to the combination detail page.
     */
    static final void openCombinationPage(CartProductRvAdapter adapter, View v, String id, org.aspectj.lang.JoinPoint joinPoint) {
        adapter.navigateToCombination(v, id);
    }

    /**
     * 绑定药包容器、赠品容器数据
     */
    private void bindGoodsAndGifts(BaseRvViewHolder holder, CartInfo.ItemsBean item) {
        boolean packValid = false;  // 是否存在有效的药包数据
        boolean giftValid;          // 是否存在有效的赠品数据
        String url;
        String specification;
        double price;

        if (item.goodses != null && item.goodses.size() > 0) {
            packValid = true;
        }

        giftValid = item.fullReturnResults != null && !item.fullReturnResults.isEmpty();

        // A package row shows the image of its first package product instead of the item's own
        // image.
        url = packValid ? item.goodses.get(0).image : item.image;
        specification = item.specification;
        price = item.price;

        bindTitle(holder, item, packValid);
        bindPriceAndImage(holder, url, specification, price);

        ViewHolderHelper b = holder.getViewHelper();
        // 有药包时隐藏规格
        b.setVisibility(R.id.item_cart_product_specification_tv, packValid ? View.INVISIBLE : View.VISIBLE);
        // 有药包或赠品时展示LV
        b.setVisibility(R.id.item_cart_product_lv, packValid || giftValid ? View.VISIBLE : View.GONE);

        // When there is neither package nor gift data the list is GONE, so whatever adapter a
        // recycled row's list still holds is not shown; a fresh adapter is created on every bind
        // that needs one.
        ListView lv = (NListView) holder.getViewHelper().getView(R.id.item_cart_product_lv);
        // 药包子项LV
        if (packValid) {
            PackageProductRvAdapter adapter = new PackageProductRvAdapter(holder.getItemView().getContext());
            adapter.setDataAndNotify(item.goodses);
            lv.setAdapter(adapter);
        }

        // 赠品子项LV
        if (giftValid) {
            FreeGiftRvAdapter adapter = new FreeGiftRvAdapter(holder.getItemView().getContext());
            adapter.setDataAndNotify(item.fullReturnResults);
            lv.setAdapter(adapter);
        }
    }

    /**
     * 绑定 商品选择、上下架、售罄 状态
     */
    private void bindStatusAndCheckbox(BaseRvViewHolder holder, CartInfo.ItemsBean item) {
        // Combinations (type 2) are never sold out; any other type is sold out when stock is 0 or
        // less, e.g. type 1 with stock 0 is sold out, type 2 with stock 0 is not. An item with
        // status false is invalid as well.
        boolean soldOut = !(item.type == 2 || item.stock > 0);
        boolean invalid = !item.status || soldOut;

        // Invalid rows show the status image and recommendation view and hide the quantity
        // control; INVISIBLE instead of GONE keeps the space those views take.
        int state = invalid ? View.VISIBLE : View.INVISIBLE;
        ViewHolderHelper b = holder.getViewHelper();
        b.setVisibility(R.id.item_cart_product_status_img, state);
        b.setVisibility(R.id.item_cart_product_pharmacist_recommendation_tv, state);
        b.setVisibility(R.id.item_cart_product_asv, invalid ? View.INVISIBLE : View.VISIBLE);
        b.setTextColor(R.id.item_cart_product_name_tv, ResourceUtil.getColor(invalid ? R.color.color_8d8d8d : R.color.color_313131));
        b.setTextColor(R.id.item_cart_product_price_tv, ResourceUtil.getColor(invalid ? R.color.color_8d8d8d : R.color.color_ff5900));

        // The position is read from the holder at click time, not captured at bind time.
        b.setOnClickListener(R.id.item_cart_product_pharmacist_recommendation_tv, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onItemSelected(v, item, holder.getAdapterPosition());
                }
            }
        });

        // 初始化选择状态
        CheckBox cb = (CheckBox) holder.getViewHelper().getView(R.id.item_cart_product_cb);
        // Outside edit mode invalid items cannot be toggled by the user and their selection is
        // cleared.
        cb.setEnabled(editMode || !invalid);
        if (!editMode && invalid) {
            item.isChecked = false;
        }
        cb.setChecked(item.isChecked);
        // The model flag is flipped first and the checkbox is set from it, so isChecked on the
        // item stays the source of truth and the listener sees the new value.
        cb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                item.isChecked = !item.isChecked;
                cb.setChecked(item.isChecked);
                if (selectListener != null) {
                    selectListener.onItemSelected(v, item, holder.getAdapterPosition());
                }
            }
        });

        if (!item.status) {
            holder.getViewHelper().setImageResource(R.id.item_cart_product_status_img, R.drawable.ic_the_shelves);
        }

        // Checked after the off-shelf case, so an item that is both off shelf and sold out ends up
        // with the sold-out icon.
        if (soldOut) {
            holder.getViewHelper().setImageResource(R.id.item_cart_product_status_img, R.drawable.ic_sold_out);
        }
    }

    /**
     * 绑定Item的背景和位置Padding
     */
    private void bindItemBackground(BaseRvViewHolder holder, int position) {
        // 根据数量和位置，设置背景不同切圆角
        LinearLayout llRoot = (LinearLayout) holder.getViewHelper().getView(R.id.ll_root);
        // Only the first row adds space above; every row keeps bottom padding.
        llRoot.setPadding(llRoot.getPaddingLeft(), position == 0 ? itemPadding : 0,
                llRoot.getPaddingRight(), itemPadding);
        // Example with three rows: row 0 gets the top background, row 1 the center one and row 2
        // the bottom one; a lone row gets the fully rounded background.
        if (getItems().size() == 1) {
            llRoot.setBackgroundResource(R.drawable.cart_bg_cart_item);
        } else if (position == 0) {
            llRoot.setBackgroundResource(R.drawable.cart_bg_cart_item_top);
        } else if (position == getItems().size() - 1) {
            llRoot.setBackgroundResource(R.drawable.cart_bg_cart_item_bottom);
        } else {
            llRoot.setBackgroundResource(R.drawable.cart_bg_cart_item_center);
        }
    }

    /**
     * 绑定Title
     */
    private void bindTitle(BaseRvViewHolder holder, CartInfo.ItemsBean item, boolean packValid) {
        String tag = null;

        // Types 2 to 5 get a tag drawn before the name by TagSpanFactory; any other type, or a tag
        // string that resolves empty, shows the plain name.
        switch (item.type) {
            case 2:
            tag = ResourceUtil.getString(R.string.combination);
            break;

            case 3:
            tag = ResourceUtil.getString(R.string.limited_time_sec_kill);
            break;

            case 4:
            tag = ResourceUtil.getString(R.string.thanksgiving_feedback);
            break;

            case 5:
            tag = ResourceUtil.getString(R.string.new_customer_price);
            break;
        }

        if (!TextUtils.isEmpty(tag)) {
            holder.getViewHelper().setText(R.id.item_cart_product_name_tv, TagSpanFactory.goodsTag(tag, item.name));
        } else {
            holder.getViewHelper().setText(R.id.item_cart_product_name_tv, item.name);
        }
    }

    /**
     * 绑定Price和Img
     */
    private void bindPriceAndImage(BaseRvViewHolder holder, String url, String specification, double price) {
        // The price is appended with a double's default string form, e.g. 12.5 gives the unit
        // followed by 12.5 and 12 gives the unit followed by 12.0; the size span covers index 0 to
        // 1 only, the first character of the unit string.
        SpannableString priceText = new SpannableString(ResourceUtil.getString(R.string.rmb_unit) + price);
        priceText.setSpan(sizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ViewHolderHelper b = holder.getViewHelper();
        // The callback loads the URL into the view through ImageLoader.
        b.setImageUrl(R.id.item_cart_product_img, url, new ViewHolderHelper.ImageLoadCallback() {
            @Override
            public void loadImage(ImageView view, String imgUrl) {
                ImageLoader builder = ImageLoader.create();
                builder.load(imgUrl);
                builder.into(view);
            }
        });
        b.setText(R.id.item_cart_product_specification_tv, specification);
        b.setText(R.id.item_cart_product_price_tv, priceText);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRvViewHolder holder, int position, @NonNull List<Object> payloads) {
        // 有 payload 时只刷新数量和 CB
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Partial refresh, the path setEditMode triggers: validity is recomputed with the same
            // rules as bindStatusAndCheckbox but applied only to the checkbox and quantity; image,
            // title and listeners from the last full bind stay as they are.
            CartInfo.ItemsBean item = getItems().get(position);
            AddSubView asv = (AddSubView) holder.getViewHelper().getView(R.id.item_cart_product_asv);
            asv.setCurNumber(getItems().get(position).quantity);

            boolean soldOut = !(item.type == 2 || item.stock > 0);
            boolean invalid = !item.status || soldOut;

            CheckBox ck = (CheckBox) holder.getViewHelper().getView(R.id.item_cart_product_cb);
            // Equivalent to editMode || !invalid, the same enablement as the full bind.
            ck.setEnabled(!editMode && invalid ? false : true);
            ck.setChecked(item.isChecked);

            // 非编辑模式下，无效商品取消选中
            if (!editMode && ck.isChecked() && invalid) {
                item.isChecked = false;
                ck.setChecked(false);
            }
        }
        // Backgrounds depend on position and list size, so they are reapplied after either path.
        bindItemBackground(holder, position);
    }


    @Override
    public com.alibaba.android.vlayout.LayoutHelper createLayoutHelper() {
        return new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cart_item_rv_cart_product;
    }

    /**
     * Left empty because all binding happens in the overridden onBindViewHolder methods.
     */
    @Override
    public void bindItem(BaseRvViewHolder holder, CartInfo.ItemsBean item, int position) {
    }

    @Override
    public void onBindViewHolder(BaseRvViewHolder holder, int position) {
        CartInfo.ItemsBean item = getItems().get(position);
        // 绑定Item数据
        bindGoodsAndGifts(holder, item);
        bindStatusAndCheckbox(holder, item);

        // 跳转
        OnClickListener toProductOrCombination = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.type == 2) {
                    navigateToCombination(v, item.combinationId);
                } else {
                    navigationToProduct(v, item.goodsId);
                }
            }
        };
        holder.getViewHelper().setOnClickListener(R.id.item_cart_product_fl, toProductOrCombination);
        holder.getViewHelper().setOnClickListener(R.id.item_cart_product_name_tv, toProductOrCombination);
        holder.getViewHelper().setOnClickListener(R.id.item_cart_product_specification_tv, toProductOrCombination);

        // Move-to-collection and delete report through the same selectListener call as the
        // checkbox; the receiver tells them apart by the clicked view.
        holder.getViewHelper().setOnClickListener(R.id.item_cart_product_move_to_collection_tv, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onItemSelected(v, item, holder.getAdapterPosition());
                }
            }
        });

        holder.getViewHelper().setOnClickListener(R.id.item_cart_product_delete_tv, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onItemSelected(v, item, holder.getAdapterPosition());
                }
            }
        });

        // 数量
        AddSubView asv = (AddSubView) holder.getViewHelper().getView(R.id.item_cart_product_asv);
        asv.setCurNumber(item.quantity);
        // Reports the holder's position at change time and the new count; the item's quantity
        // field is left untouched here.
        asv.setOnChangeListener(new AddSubView.OnChangeListener() {
            @Override
            public void onChanged(int curNum, int broadType) {
                if (quantityChangeListener != null) {
                    quantityChangeListener.onQuantityChanged(holder.getAdapterPosition(), curNum);
                }
            }
        });
    }

    /**
     * 切换编辑模式，带 payload 刷新，只更新数量和 CB 状态
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Payload 0 makes the payload list non-empty, so every row takes the partial path in
        // onBindViewHolder instead of a full rebind.
        notifyItemRangeChanged(0, getItemCount(), 0);
    }

    /**
     * 记录当前选中项的 cartItemId
     */
    private void collectSelectedIds() {
        // Reads the current items, so it has to run before super.updateWithDiff replaces them.
        selectedIds.clear();
        if (getItems() != null && getItems().size() > 0) {
            for (CartInfo.ItemsBean bean : getItems()) {
                if (bean.isChecked) selectedIds.add(bean.cartItemId);
            }
        }
    }

    /**
     * 在新数据中恢复之前的选中状态
     */
    private void restoreSelection(List<CartInfo.ItemsBean> items) {
        // Only ever sets flags to true: a new item keeps its own isChecked unless its cartItemId
        // was checked before. Example: old checked ids A and B, new list A and C gives A checked
        // and C unchanged.
        if (selectedIds.size() > 0) {
            for (CartInfo.ItemsBean bean : items) {
                if (selectedIds.contains(bean.cartItemId)) {
                    bean.isChecked = true;
                }
            }
        }
    }

    /**
     * 差量更新时保留选中状态
     */
    @Override
    public void updateWithDiff(List<CartInfo.ItemsBean> newItems, DiffCallback callback) {
        // Flags are restored on the new list before the diff runs, so the diff and the binds that
        // follow already see them.
        collectSelectedIds();
        restoreSelection(newItems);
        super.updateWithDiff(newItems, callback);
    }

    @Override
    public int getViewType() {
        return 2;
    }

    @Override
    public int getMaxRecycledViews() {
        // Keeps up to 8 product rows in the recycled pool for this view type.
        return 2 * 4;
    }

    /**
     * Gets the holder's adapter position at change time and the new count reported by AddSubView.
     */
    public interface QuantityChangeListener {
        void onQuantityChanged(int adapterPosition, int curNum);
    }

    public void setQuantityChangeListener(QuantityChangeListener quantityChangeListener) {
        this.quantityChangeListener = quantityChangeListener;
    }
}
