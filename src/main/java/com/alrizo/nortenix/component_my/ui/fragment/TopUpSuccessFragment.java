/*
 * Shows the top-up amount given to newInstance, followed by the unit string, and closes the host
 * activity when the finish button is tapped.
 */
package com.alrizo.nortenix.component_my.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.shape.ShapeButton;
import com.nortenix.baselibrary.widget.shape.SuperTextView;
import com.nortenix.framelibrary.base.AppFragment;
import com.alrizo.nortenix.component_my.R;

public class TopUpSuccessFragment extends AppFragment {
    private static final String KEY_DATA = "KEY_DATA";

    public static TopUpSuccessFragment newInstance(String data) {
        final Bundle bundle = new Bundle();
        bundle.putString(KEY_DATA, data);
        final TopUpSuccessFragment fragment = new TopUpSuccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private SuperTextView moneyText;
    private ShapeButton finishButton;

    private String data;

    @Override
    protected int getLayoutId() {
        return R.layout.my_fragment_top_up_success;
    }

    @Override
    protected void initView() {
        moneyText = getView().findViewById(R.id.top_up_money_tv);
        finishButton = getView().findViewById(R.id.top_up_finish_btn);

        // data is set by readArguments. If the argument is missing, string concatenation prints
        // "null" before the unit.
        moneyText.setText(data + ResourceUtil.getString(R.string.yuan));
    }

    /**
     * Nothing is loaded here; all content comes from the arguments.
     */
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    @Override
    protected void readArguments(Bundle bundle) {
        data = bundle.getString(KEY_DATA);
    }
}
