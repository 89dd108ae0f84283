/*
 * Six-image module reusing the three-image binding; its constructor runs after the parent's and
 * replaces the three slot ids with six.
 */
package com.alrizo.nortenix.component_member.ui.adapter;

import com.alrizo.nortenix.component_member.R;

/**
 * 用户中心 6图 item
 */
public class MemberCenterImgSixRvAdapter extends MemberCenterImgThreeRvAdapter {

    /**
     * The layout for this type must contain all six ids, since bindItem looks up each one.
     */
    public MemberCenterImgSixRvAdapter() {
        imageIds = new int[]{
                R.id.item_member_center_img_1,
                R.id.item_member_center_img_2,
                R.id.item_member_center_img_3,

                R.id.item_member_center_img_4,
                R.id.item_member_center_img_5,
                R.id.item_member_center_img_6,
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.member_item_rv_member_center_img_six;
    }

    @Override
    public int getViewType() {
        return 7;
    }

    @Override
    public int getMaxRecycledViews() {
        return 4;
    }
}
