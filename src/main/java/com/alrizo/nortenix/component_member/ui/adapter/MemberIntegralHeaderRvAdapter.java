/*
 * Binds the single header row of the member points page with the member's nickname and points
 * total, and sends taps on its rule and sign-in texts to the inherited selectListener.
 */
package com.alrizo.nortenix.component_member.ui.adapter;

import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.framelibrary.entity.UserInfo;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_member.R;

/** 会员积分头部区域绑定（昵称、积分、规则、签到） */
public class MemberIntegralHeaderRvAdapter extends BaseDelegateAdapter<UserInfo.MemberInfo> {

    @Override
    public LayoutHelper createLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getLayoutId() {
        return R.layout.member_item_rv_member_integral_header;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, UserInfo.MemberInfo info, int position) {
        // With no member info the row keeps whatever texts and listeners it had before.
        if (info == null) {return;}
        ViewHolderHelper helper = holder.getViewHelper();
        helper.setText(R.id.item_member_integral_name_tv, info.nickname);
        helper.setText(R.id.item_member_integral_num_tv, String.valueOf(info.integrate));

        helper.setOnClickListener(R.id.item_member_integral_rule_tv,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectListener != null) {
                            // Both tap handlers pass the same info and position, so the listener
                            // must tell the rule tap from the sign-in tap by the clicked view.
                            selectListener.onItemSelected(v, info, position);
                        }
                    }
                });

        helper.setOnClickListener(R.id.item_member_integral_sign_tv,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectListener != null) {
                            selectListener.onItemSelected(v, info, position);
                        }
                    }
                });
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getItemCount() {
        // Reports exactly one row whatever item is set, which is why bindItem checks for null.
        return 1;
    }

    @Override
    public int getMaxRecycledViews() {
        return 1;
    }

}
