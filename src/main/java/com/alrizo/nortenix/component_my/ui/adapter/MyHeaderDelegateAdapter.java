/*
 * Renders the single header row: avatar, account name, masked mobile number, order shortcuts and
 * badge counts on three of them. Each bind reads login state and member data from
 * UserSessionManager, so the row reflects the session at bind time, and setOrderNum swaps the
 * counts and forces a rebind. Every click target shares one listener that forwards the view, item
 * and position to selectListener, so the receiver tells the buttons apart by view id.
 */
package com.alrizo.nortenix.component_my.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.MobileMaskUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.entity.UserInfo;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.nortenix.framelibrary.widget.BadgeView;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.OrderNum;

import image.loader.ImageLoader;

public class MyHeaderDelegateAdapter extends BaseDelegateAdapter<Object> {

    /**
     * Loaded once when the adapter is built and used as both the placeholder and the error image
     * for the avatar.
     */
    private Drawable defaultAvatar = ResourceUtil.getDrawable(R.drawable.ic_default_head_portrait);
    /**
     * Starts as a fresh OrderNum so the badges can be bound before any counts arrive through
     * setOrderNum.
     */
    private OrderNum orderNum = new OrderNum();
    private UserInfo.MemberInfo memberInfo;

    public MyHeaderDelegateAdapter() {
        super();
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, final Object item, final int position) {
        boolean isLogin = UserSessionManager.getInstance().isLoggedIn();
        // Re-read on every bind. When logged out the member is fetched but never dereferenced,
        // because each field read below is guarded by isLogin.
        memberInfo = UserSessionManager.getInstance().getMember();
        String portraitUrl = isLogin ? memberInfo.avatar : "";
        String accountName = isLogin ? memberInfo.nickname : ResourceUtil.getString(R.string.login_or_register);
        String accountInfo = isLogin ? MobileMaskUtil.maskMobile(memberInfo.mobile) : ResourceUtil.getString(R.string.welcome_to_hwj);
        // Null or empty values become "", so the image callback's url.equals call and setText
        // always receive a non-null string.
        portraitUrl = TextUtils.isEmpty(portraitUrl) ? "" : portraitUrl;
        accountName = TextUtils.isEmpty(accountName) ? "" : accountName;

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectListener is inherited from the base adapter; taps made before it is set
                // are dropped.
                if (null != selectListener) {
                    selectListener.onItemSelected(v, item, position);
                }
            }
        };

        ViewHolderHelper helper = holder.getHelper();
        helper.setImage(R.id.my_portrait_img, portraitUrl, new ViewHolderHelper.ImageLoadCallback() {
            @Override
            public void loadImage(ImageView view, String url) {
                // The tag holds the last URL requested for this ImageView. An equal URL skips the
                // request, so a rebind that only changes badge counts does not reload the avatar.
                Object targetTag = view.getTag(R.id.index_tag);
                if (!url.equals(targetTag)) {
                    ImageLoader requestBuilder = ImageLoader.create();
                    requestBuilder.load(url);
                    requestBuilder.setScaleType(0);
                    requestBuilder.setError(defaultAvatar);
                    requestBuilder.setPlaceholder(defaultAvatar);
                    requestBuilder.enableCrop();
                    // The tag is written only after the request is started, so a view that has
                    // never loaded anything always triggers a load.
                    requestBuilder.into(view);
                    // 将url设置给ImageView
                    view.setTag(R.id.index_tag, url);
                }
            }
        });
        helper.setText(R.id.my_click_to_login_tv, accountName);
        helper.setText(R.id.my_login_to_get_account_info_tv, accountInfo);
        // 点击监听
        helper.setOnClickListener(R.id.my_portrait_img, listener);
        helper.setOnClickListener(R.id.my_click_to_login_tv, listener);
        helper.setOnClickListener(R.id.my_get_all_orders_tv, listener);
        helper.setOnClickListener(R.id.my_order_pay_ll, listener);
        helper.setOnClickListener(R.id.my_order_send_ll, listener);
        helper.setOnClickListener(R.id.my_order_take_ll, listener);
        helper.setOnClickListener(R.id.my_order_finish_ll, listener);
        helper.setOnClickListener(R.id.my_order_service_ll, listener);

        // Only the pay, send and take shortcuts have badges; the finish and service shortcuts get
        // clicks but no count.
        BadgeView bvPay = (BadgeView) holder.getHelper().getView(R.id.my_order_pay_bv);
        BadgeView bvSend = (BadgeView) holder.getHelper().getView(R.id.my_order_send_bv);
        BadgeView bvTake = (BadgeView) holder.getHelper().getView(R.id.my_order_take_bv);

        // Counts come from the most recent OrderNum passed to setOrderNum, or from the initial
        // empty one.
        bvPay.setBadgeNum(orderNum.getUnPaidCount());
        bvSend.setBadgeNum(orderNum.getUnShippingCount());
        bvTake.setBadgeNum(orderNum.getUnConfirmCount());
    }

    @Override
    public LayoutHelper createLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public int getItemCount() {
        // Always exactly one header row, independent of any item list.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_item_rv_my_header;
    }

    public void setOrderNum(OrderNum orderNum) {
        this.orderNum = orderNum;
        // Rebinding the row shows the new badge counts and also re-reads the login state.
        notifyDataSetChanged();
    }

    @Override
    public int getMaxRecycledViews() {
        // The header is a single row, so one recycled view is enough.
        return 1;
    }
}
