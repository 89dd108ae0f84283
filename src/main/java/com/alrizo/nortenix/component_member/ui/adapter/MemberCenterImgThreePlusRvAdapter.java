/*
 * Module with four image slots that keeps the three-image binding and click routing, swapping in
 * its own layout, slot ids and view type 5.
 */
package com.alrizo.nortenix.component_member.ui.adapter;

import com.alrizo.nortenix.component_member.R;

/**
 * 用户中心 3图plus item
 */
public class MemberCenterImgThreePlusRvAdapter extends MemberCenterImgThreeRvAdapter {

    public MemberCenterImgThreePlusRvAdapter() {
        // Overwrites the three ids the parent constructor set; subclasses without their own
        // constructor keep these four.
        imageIds = new int[]{
                R.id.item_member_center_img_1,
                R.id.item_member_center_img_2,
                R.id.item_member_center_img_3,
                R.id.item_member_center_img_4,
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.member_item_rv_member_center_img_three_plus;
    }

    @Override
    public int getViewType() {
        return 5;
    }

    @Override
    public int getMaxRecycledViews() {
        return 4;
    }

}
