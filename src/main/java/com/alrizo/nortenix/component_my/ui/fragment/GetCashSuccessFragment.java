/*
 * Result screen after a withdrawal. It takes the amount string from its arguments, shows it with
 * the currency-unit suffix, and finishes the host activity when the finish button is tapped.
 */
package com.alrizo.nortenix.component_my.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.shape.ShapeButton;
import com.nortenix.baselibrary.widget.shape.SuperTextView;
import com.nortenix.framelibrary.base.AppFragment;
import com.alrizo.nortenix.component_my.R;

public class GetCashSuccessFragment extends AppFragment {

    private SuperTextView moneyText;
    private ShapeButton finishButton;

    private String money;

    public static GetCashSuccessFragment newInstance(String money) {
        Bundle bundle = new Bundle();
        // Key read back in readArguments. The amount stays a string exactly as the caller passed
        // it.
        bundle.putString("KEY_DATA", money);
        GetCashSuccessFragment fragment = new GetCashSuccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        money = arguments.getString("KEY_DATA");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_fragment_get_cash_success;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

        moneyText = getView().findViewById(R.id.get_cash_money_tv);
        finishButton = getView().findViewById(R.id.get_cash_finish_btn);

        // The amount is shown without reformatting. For example, "50.5" displays as "50.5"
        // followed by the unit string.
        moneyText.setText(money + ResourceUtil.getString(R.string.yuan));
    }

    @Override
    protected void initListener() {

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole activity rather than popping this fragment, so the user
                // leaves the withdrawal flow.
                getActivity().finish();
            }
        });

    }

}
