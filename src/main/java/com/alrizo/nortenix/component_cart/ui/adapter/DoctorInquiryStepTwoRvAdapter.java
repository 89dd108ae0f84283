/*
 * Fills the step-two row of the online consultation flow from a Recipel: a patient summary line, a
 * description built from its prescribed goods, and the signed-in user's avatar. It joins a vlayout
 * delegate as a linear section with view type 2 and keeps at most one recycled view of that type.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.Recipel;
import com.alrizo.nortenix.component_cart.entity.RecipelGoodsListItem;

import image.loader.ImageLoader;

/**
 * 在线问诊第二页Adapter
 */
public class DoctorInquiryStepTwoRvAdapter extends BaseDelegateAdapter<Recipel> {

    @Override
    public LayoutHelper createLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cart_item_rv_doctor_inquiry_step_two;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, Recipel data, int position) {
        ViewHolderHelper helper = holder.getHelper();
        // Gender code "1" maps to the male string and any other value to female. The line reads
        // name, separator, gender, then age with the years suffix. patientGender must be non-null
        // here.
        helper.setText(R.id.tv_patient_info, data.patientName + " | " + ResourceUtil.getString(data.patientGender.equals("1") ? R.string.male : R.string.female) + " " + data.patientAge + "岁");
        helper.setText(R.id.tv_illness_description_info, buildIllnessDescription(data));
        // The avatar comes from the user session rather than the Recipel, and it loads with
        // cropping enabled.
        helper.setImage(R.id.iv_user_picture, UserSessionManager.getInstance().getAvatar(), new ViewHolderHelper.ImageLoadCallback() {
            @Override
            public void loadImage(ImageView imageView, String path) {
                ImageLoader requestBuilder = ImageLoader.create();
                requestBuilder.load(path);
                requestBuilder.enableCrop();
                requestBuilder.into(imageView);
            }
        });
    }

    /**
     * 构建病情描述
     */
    private String buildIllnessDescription(Recipel data) {
        StringBuilder illnessDescriptionStr = new StringBuilder();
        for (RecipelGoodsListItem goods : data.recipelGoodsList) {

            // Goods with empty disease text add only the medicine line, so no blank disease part
            // is printed.
            if (!TextUtils.isEmpty(goods.diseases)) {
                illnessDescriptionStr.append(goods.diseases).append(",\n");
            }
            illnessDescriptionStr.append("需开药:");
            illnessDescriptionStr.append(goods.goodsName).append(goods.specification).append("。\n");
        }
        // The input hint always comes last, so an empty goods list yields just the hint. Example:
        // one goods with disease "cold", name "A" and specification "10mg" gives "cold," and a
        // newline, then the medicine label with "A10mg" and a full stop, then the hint.
        return illnessDescriptionStr.append(ResourceUtil.getString(R.string.input_rx_info_hint)).toString();
    }

    @Override
    public int getMaxRecycledViews() {
        return 1;
    }
}
