/*
 * Lists payment plugins and starts a payment with the one the user taps. The view model's pay list
 * result is filtered and shown in the adapter. A tap requests pay info for that plugin and the
 * data string, and that result goes to startPay. startPay maps the plugin to a pay type, builds a
 * PaymentLauncher with the order's bizNo and, on success, flags the activity and replaces the list
 * with TopUpSuccessFragment. selectedPlugin is shared state: it blocks new taps while it is set
 * and is cleared by startPay and hideLoadingDialog.
 */
package com.alrizo.nortenix.component_my.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.framelibrary.base.AppFragment;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.mylibrary.PaymentLauncher;
import com.nortenix.mylibrary.core.PayCallback;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.PayInfo;
import com.alrizo.nortenix.component_my.ui.activity.TopUpActivity;
import com.alrizo.nortenix.component_my.ui.adapter.PayListRvAdapter;
import com.alrizo.nortenix.component_my.vm.PayViewModel;

import java.util.Iterator;
import java.util.List;

public class TopUpPayListFragment extends AppFragment<PayViewModel> {
    private static final String KEY_DATA = "KEY_DATA";

    /**
     * data goes into the arguments Bundle under KEY_DATA, and readArguments copies it back into
     * the data field.
     */
    public static TopUpPayListFragment newInstance(String data) {
        final Bundle bundle = new Bundle();
        bundle.putString(KEY_DATA, data);
        final TopUpPayListFragment fragment = new TopUpPayListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private RecyclerView recyclerView;
    private PayListRvAdapter payListAdapter;
    /**
     * Sent with every pay info request and passed on unchanged to TopUpSuccessFragment. It is null
     * if the argument was never set.
     */
    private String data;

    @Override
    protected int getLayoutId() {
        return R.layout.my_fragment_top_up_pay_list;
    }

    @Override
    protected void initView() {
        recyclerView = getView().findViewById(R.id.top_up_pay_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        payListAdapter = new PayListRvAdapter();
        recyclerView.setAdapter(payListAdapter);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The first load and a retry send the same pay list request, because both go through
        // onLoadRetry.
        onLoadRetry();
    }

    @Override
    protected void initListener() {
        payListAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String s, int position) {
                // Set before the request so startPay and getPayType read the plugin that was
                // clicked. A click that comes before the previous result is ignored.
                if (!TextUtils.isEmpty(selectedPlugin)) return;
                selectedPlugin = s;
                viewModel.loadPayInfo(s, data);
            }
        });

        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent event) {
                // Events with any status other than these two are ignored.
                switch (event.getStatus()) {
                    case "RESULT_CODE_PAY_LIST":
                        // The list is filtered in place, so the adapter gets the same list object
                        // the event carried.
                        final List<String> list = (List<String>) event.getData();
                        payListAdapter.setData(filterPlugins(list));
                        payListAdapter.notifyDataSetChanged();
                        break;
                    case "RESULT_CODE_PAY_INFO":
                        final PayInfo info = (PayInfo) event.getData();
                        startPay(info);
                        break;
                }
            }
        });
    }

    @Override
    protected boolean isLoadingEnabled() {
        return true;
    }

    @Override
    public void hideLoadingDialog() {
        super.hideLoadingDialog();
        // The pay info request has ended, a failed one too, so a plugin may be picked again.
        selectedPlugin = null;
    }

    @Override
    protected void onLoadRetry() {
        viewModel.loadPayList();
    }

    @Override
    protected void readArguments(Bundle bundle) {
        data = bundle.getString(KEY_DATA);
    }

    /**
     * Holds the id of the tapped plugin from the tap until the pay info result or the end of
     * loading; empty or null means no request is pending.
     */
    private String selectedPlugin;

    private void startPay(PayInfo info) {
        // A pay info result that arrives with no plugin selected is dropped, because no pay type
        // could be derived from it.
        if (TextUtils.isEmpty(selectedPlugin)) return;

        // getPayType reads selectedPlugin, so it must run before the field is cleared on the next
        // line; clearing it lets the next tap through.
        final int payType = getPayType();
        selectedPlugin = null;
        final PaymentLauncher.PaymentBuilder builder = PaymentLauncher.createBuilder(payType, TopUpPayListFragment.this);
        builder.setOrderInfo(info.bizNo);
        builder.setCallback(new PayCallback() {
            @Override
            public void onSuccess() {
                ToastHelper.show(getString(R.string.pay_success));
                ((TopUpActivity) getActivity()).setPaySuccess(true);
                // The same data string is shown by the success screen as the amount.
                replaceChildFragment(TopUpSuccessFragment.newInstance(data));
            }

            @Override
            public void onFail() {
                ToastHelper.show(getString(R.string.pay_fail));
            }

            @Override
            public void onCancel() {
                ToastHelper.show(getString(R.string.pay_cancel));
            }
        });
        builder.build();
    }

    /**
     * The two known plugin ids map to 1 and 0, and any other id maps to -1. For example,
     * "weixinMobilePaymentPlugin" returns 0. The switch must not get null, which startPay prevents
     * by its empty check.
     */
    private int getPayType() {
        switch (selectedPlugin) {
            case "alipayMobilePaymentPlugin":
                return 1;
            case "weixinMobilePaymentPlugin":
                return 0;
            default:
                return -1;
        }
    }

    /**
     * Removes, in place, each entry whose lowercased name does not contain "plugin", so
     * "alipayMobilePaymentPlugin" stays and "balance" is dropped. Removal goes through the
     * iterator to avoid a ConcurrentModificationException. A list that cannot be changed would
     * throw on remove.
     */
    private List<String> filterPlugins(List<String> list) {
        for (Iterator<String> iterator = list.iterator(); iterator.hasNext(); ) {
            final String next = iterator.next();
            if (!next.toLowerCase().contains("plugin")) {
                iterator.remove();
            }
        }
        return list;
    }
}
