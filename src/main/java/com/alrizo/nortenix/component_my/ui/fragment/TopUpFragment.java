/*
 * Collects a top-up amount and, when it parses to more than zero, opens TopUpPayListFragment with
 * the entered text. MoneyInputFilter shapes what can be typed, a FormValidator toggles the Next
 * button, and the click handler does the final numeric check.
 */
package com.alrizo.nortenix.component_my.ui.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.nortenix.baselibrary.util.KeyboardUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.shape.ShapeButton;
import com.nortenix.framelibrary.base.AppFragment;
import com.nortenix.framelibrary.util.FormValidator;
import com.nortenix.framelibrary.util.ToastHelper;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.helper.MoneyInputFilter;

public class TopUpFragment extends AppFragment {

    private EditText amountEdit;

    private ShapeButton nextButton;

    public static TopUpFragment newInstance() {
        return new TopUpFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_fragment_top_up;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        amountEdit = (EditText) getView().findViewById(R.id.top_up_money_edit);
        nextButton = (ShapeButton) getView().findViewById(R.id.top_up_next_step_btn);

        // Replaces any filters the EditText already had with this single filter.
        amountEdit.setFilters(new InputFilter[]{
                new MoneyInputFilter()
        });
    }

    @Override
    protected void initListener() {
        // The validator watches amountEdit and reports overall validity, which directly sets
        // whether Next is enabled.
        final FormValidator.FormValidatorBuilder builder = FormValidator.builder();
        builder.addInput(amountEdit);
        builder.setValidityListener(new FormValidator.ValidityCallback() {
            @Override
            public void onValidityChanged(boolean isAllValid) {
                nextButton.setEnabled(isAllValid);
            }
        });
        builder.build();

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before any check, so it closes even when the click then
                // does nothing.
                KeyboardUtil.hideKeyboard(amountEdit);
                final String amount = amountEdit.getText().toString().trim();
                // Blank or whitespace-only text returns silently.
                if (TextUtils.isEmpty(amount)) {
                    return;
                }
                // Zero is rejected: 0 or 0.00 parses to 0.0 and shows the hint. 12.5 passes, and
                // the trimmed string 12.5, not the parsed number, goes to the next page.
                if (Double.valueOf(amount) > 0) {
                    loadRootFragment(TopUpPayListFragment.newInstance(amount));
                } else {
                    ToastHelper.show(ResourceUtil.getString(R.string.top_up_hint));
                }
            }
        });
    }
}
