/*
 * Shows the doctor's prescription as the sixth inquiry step: a patient line, the diagnosis, a
 * nested list of prescribed drugs, and a hint ending in a tappable buy-now phrase. The buy button
 * and that phrase both report the Recipel to selectListener. The detail link opens the
 * prescription by id through MyNavigator. LinkSpan sets the look of the clickable phrase.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.NListView;
import com.nortenix.framelibrary.util.navigator.MyNavigator;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.Recipel;
import com.alrizo.nortenix.component_cart.entity.RecipelGoodsListItem;

/**
 * 问诊第六步 适配器
 *
 * <p> 医生开具处方 </>
 */
public class DoctorInquiryStepSixRvAdapter extends BaseDelegateAdapter<Recipel> {

	@Override
	public LayoutHelper createLayoutHelper() {
		return new LinearLayoutHelper();
	}

	@Override
	public void bindItem(BaseRvViewHolder holder, Recipel item, int position) {
		ViewHolderHelper helper = holder.getHelper();

		// Gender code "1" maps to the male string and any other value to female. The line reads
		// name, a bar, the gender, then the age followed by 岁.
		helper.setText(R.id.tv_patient_info, item.patientName + " | " + ResourceUtil.getString(item.patientGender.equals("1") ? R.string.male : R.string.female) + " " + item.patientAge + "岁");// 病人信息
		helper.setText(R.id.tv_diagnose_info, item.diagnose);// 诊断信息
		helper.setText(R.id.tv_order_hint, buildHintText(item));
		helper.setOnClickListener(R.id.tv_prescription_detail, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyNavigator.openRxDetail(item.id);
			}
		});
		helper.setOnClickListener(R.id.btn_buy_at_once, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectListener != null) selectListener.onItemSelected(v, item, position);
			}
		});

		// LinkMovementMethod lets the ClickableSpan in the hint receive taps; without it the
		// buy-now phrase would render but not respond.
		TextView tv_order_hint = (TextView) holder.getHelper().getView(R.id.tv_order_hint);
		tv_order_hint.setLinksClickable(true);
		tv_order_hint.setMovementMethod(LinkMovementMethod.getInstance());

		ListView drugListView = (NListView) holder.getHelper().getView(R.id.lv_drug);
		// A new InquiryDrugAdapter is created on every bind and filled with recipelGoodsList, so a
		// recycled row never shows the previous prescription's drugs.
		BaseListAdapter<RecipelGoodsListItem> adapter = new InquiryDrugAdapter(holder.getItemView().getContext());
		adapter.setData(item.recipelGoodsList);
		drugListView.setAdapter(adapter);

	}

	@Override
	public int getLayoutId() {
		return R.layout.cart_item_rv_doctor_inquiry_step_six;
	}

	@Override
	public int getViewType() {
		return 6;
	}

	@Override
	public int getMaxRecycledViews() {
		return 1;
	}

	private SpannableString buildHintText(Recipel item) {
		StringBuilder hintText = new StringBuilder();
		hintText.append("医生已为您开具处方，请在");
		hintText.append(item.expireDate);

		// A remaining time of zero or less leaves out the hours note. Otherwise the note carries
		// the count, for example 有效期剩余5小时.
		if (item.expireHour <= 0) {
			hintText.append("前凭处方购买，处方失效后，需重新问诊开方。");
		} else {
			hintText.append("前凭处方购买(有效期剩余" + item.expireHour + "小时)，处方失效后，需重新问诊开方。");
		}

		hintText.append("立即购买");
		// The appended phrase 立即购买 is four characters long, so length - 4 to length covers exactly
		// it; changing that text means changing the 4.
		int httpIndexStart = hintText.length() - 4;
		int httpIndexEnd = hintText.length();

		SpannableString spannableString = new SpannableString(hintText.toString());
		spannableString.setSpan(new LinkSpan() {
			@Override
			public void onClick(@NonNull View widget) {
				// Reports the item with position 0, since buildHintText receives no adapter
				// position.
				if (selectListener != null) selectListener.onItemSelected(widget, item, 0);
			}
		}, httpIndexStart, httpIndexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return spannableString;
	}

	/**
	 * Subclasses only supply onClick. Every span drawn with it takes the color_ff5900 colour and
	 * has no underline.
	 */
	public abstract static class LinkSpan extends ClickableSpan {
		@Override
		public void updateDrawState(@NonNull TextPaint ds) {
			ds.setColor(ResourceUtil.getColor(R.color.color_ff5900)); // 设置字体颜色
			ds.setUnderlineText(false); // 设置为没有下划线
		}
	}
}
