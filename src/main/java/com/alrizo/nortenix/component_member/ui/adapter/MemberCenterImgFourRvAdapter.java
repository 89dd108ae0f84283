/*
 * Four-image module that reuses the three-plus binding and its four image slots, changing only the
 * layout, the view type (6) and the pool size.
 */
package com.alrizo.nortenix.component_member.ui.adapter;

import com.alrizo.nortenix.component_member.R;

/**
 * 用户中心 4图 item
 */
public class MemberCenterImgFourRvAdapter extends MemberCenterImgThreePlusRvAdapter {

    @Override
    public int getLayoutId() {
        return R.layout.member_item_rv_member_center_img_four;
    }

    @Override
    public int getViewType() {
        return 6;
    }

    @Override
    public int getMaxRecycledViews() {
        return 4;
    }

}
