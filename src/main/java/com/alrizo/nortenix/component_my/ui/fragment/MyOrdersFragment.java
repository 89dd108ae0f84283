/*
 * Shows a paged, refreshable order list chosen either by a data filter (type 0) or by a search
 * keyword (type 1); both go to MyOrdersViewModel.loadOrderList with the page number. Row actions
 * from MyOrdersRvAdapter call the view model directly, open another page, or, for cancel and
 * delete, store the order id in selectedOrderId and show a confirmation dialog whose confirm
 * button sends that id on. View-model results come back as message events: order lists are handed
 * to the adapter with a diff callback, a request-data event triggers refresh, and a pay event
 * starts payment and opens the order detail on success. The list reloads each time the fragment
 * becomes visible.
 */
package com.alrizo.nortenix.component_my.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.billy.android.loading.Gloading;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.widget.DividerDecoration;
import com.nortenix.framelibrary.base.AppListFragment;
import com.nortenix.framelibrary.entity.PayOrderInfo;
import com.nortenix.framelibrary.util.navigator.MyNavigator;
import com.nortenix.framelibrary.util.navigator.ProductNavigator;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.nortenix.framelibrary.widget.dialog.HintDialog;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.OrderInfo;
import com.alrizo.nortenix.component_my.ui.adapter.MyOrdersEmptyStatusAdapter;
import com.alrizo.nortenix.component_my.ui.adapter.MyOrdersRvAdapter;
import com.alrizo.nortenix.component_my.ui.adapter.diff.OrderInfoDiffCallback;
import com.alrizo.nortenix.component_my.vm.MyOrdersViewModel;

import java.util.List;

/**
 * 我的订单 - 主页面
 */
public class MyOrdersFragment extends AppListFragment<MyOrdersViewModel> {

    /**
     * All three values go into the arguments bundle so readArguments can restore them; type 1
     * means keyword mode, where loadData refuses to load while the keyword is empty.
     */
    public static MyOrdersFragment newInstance(String data, String keyword, int type) {
        MyOrdersFragment fragment = new MyOrdersFragment();
        Bundle args = new Bundle();
        args.putString("KEY_DATA", data);
        args.putString("KEY_KEYWORD", keyword);
        args.putInt("KEY_TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    public static MyOrdersFragment newInstanceByKeyword(String keyword) {
        // Keyword mode: data is null and type is 1, so nothing loads until search supplies a
        // non-empty keyword.
        return MyOrdersFragment.newInstance(null, keyword, 1);
    }

    public static MyOrdersFragment newInstanceByData(String data) {
        // Data mode: keyword is null and type is 0, so loadData always sends a request.
        return MyOrdersFragment.newInstance(data, null, 0);
    }

    private String data;
    private String keyword;
    private int type;
    /**
     * Order id the two confirmation dialogs act on; it is set just before a dialog is shown, and a
     * later cancel or delete tap overwrites it.
     */
    private String selectedOrderId;
    private MyOrdersRvAdapter orderAdapter = new MyOrdersRvAdapter();
    private OrderInfoDiffCallback diffCallback = new OrderInfoDiffCallback();
    private HintDialog cancelOrderDialog;
    private HintDialog deleteOrderDialog;

    private void initDialogs() {
        // 取消订单提示对话框
        HintDialog.Builder cancelOrderDialogBuilder = new HintDialog.Builder(getActivity());
        // Not cancelable, so the dialog closes only through its buttons; the left button gets no
        // listener.
        cancelOrderDialogBuilder.setCancelable(false);
        cancelOrderDialogBuilder.setTitle(getString(R.string.hint));
        cancelOrderDialogBuilder.setMessage(getString(R.string.cancel_order_hint));
        cancelOrderDialogBuilder.setLeftButton(getString(R.string.cancel), null);
        cancelOrderDialogBuilder.setRightButton(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads selectedOrderId at click time, not when the dialog was built, so the
                // dialog can be reused for any order.
                viewModel.cancelOrder(selectedOrderId);
            }
        });
        cancelOrderDialog = cancelOrderDialogBuilder.build();
        // 删除订单提示对话框
        HintDialog.Builder deleteOrderDialogBuilder = new HintDialog.Builder(getActivity());
        deleteOrderDialogBuilder.setCancelable(false);
        deleteOrderDialogBuilder.setTitle(getString(R.string.hint));
        deleteOrderDialogBuilder.setMessage(getString(R.string.delete_order_hint));
        deleteOrderDialogBuilder.setLeftButton(getString(R.string.cancel), null);
        deleteOrderDialogBuilder.setRightButton(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion and the list refresh that follows are both left to the view model.
                viewModel.deleteOrderAndRefresh(selectedOrderId);
            }
        });
        deleteOrderDialog = deleteOrderDialogBuilder.build();
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // Missing keys yield null strings and a type of 0, which selects data mode.
        data = bundle.getString("KEY_DATA");
        keyword = bundle.getString("KEY_KEYWORD");
        type = bundle.getInt("KEY_TYPE");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 弹层
        initDialogs();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // 订单操作监听
        orderAdapter.setOnOrderActionListener(new MyOrdersRvAdapter.OrderActionListener() {
            @Override
            public void onPay(String orderId, double amount) {
                viewModel.payOrder(orderId, amount);
            }

            @Override
            public void onDelete(String orderId) {
                selectedOrderId = orderId;
                deleteOrderDialog.show();
            }

            @Override
            public void onConfirmReceipt(String orderId) {
                viewModel.confirmReceipt(orderId);
            }

            @Override
            public void onBuyAgain(OrderInfo orderInfo) {
                // Classic-formula orders open the first item's product page instead of calling
                // buyAgain; such an order with no items does nothing.
                if (orderInfo.isClassicFormula) {
                    // 老配方
                    if (!orderInfo.items.isEmpty()) {
                        ProductNavigator.openProductFromSource(orderInfo.items.get(0).goodsId, "other", null);
                    }
                } else {
                    viewModel.buyAgain(orderInfo.id);
                }
            }

            @Override
            public void onCancel(String orderId) {
                selectedOrderId = orderId;
                cancelOrderDialog.show();
            }

            @Override
            public void onLogistics(String orderId) {
                MyNavigator.openLogisticsByOrder(orderId);
            }
        });
        // 接收viewModel的消息
        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent resultEvent) {
                // 逻辑处理
                switch (resultEvent.getStatus()) {
                    case "RESULT_CODE_ORDER_LIST":
                        // 订单列表
                        List orderInfos = (List) resultEvent.getData();
                        // The list is cast without a type check, so the view model must post a
                        // List of the rows the adapter expects.
                        orderAdapter.setDiffData(orderInfos, diffCallback);

                        break;
                    case "RESULT_CODE_REQUEST_DATA":
                        // 加载数据
                        refresh();
                        break;
                    case "RESULT_CODE_PAY":
                        // 调起支付
                        PayOrderInfo payOrderInfo = (PayOrderInfo) resultEvent.getData();
                        // Payment runs through a component call, and only a successful result
                        // continues.
                        UrlRouter.openPayOrder(payOrderInfo, new IComponentCallback() {
                            @Override
                            public void onResult(CC cc, CCResult result) {
                                if (result.isSuccess()) {
                                    // 支付成功，打开订单详情
                                    CC.Builder builder = CC.obtainBuilder("MY");
                                    builder.setActionName("NAVIGATE_ORDER_DETAIL");
                                    builder.setParamWithNoKey(payOrderInfo.id);
                                    builder.build().call();
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected Gloading.Adapter getLoadingTarget() {
        return new MyOrdersEmptyStatusAdapter();
    }

    @Override
    protected void initView() {
        super.initView();
        // Load-more is enabled, so later pages reach loadData with higher page numbers.
        refreshLayout.setEnableLoadMore(true);
        // Gap of 10dp, converted to pixels before being passed to the decoration.
        refreshLayout.addItemDecoration(new DividerDecoration(0, DensityUtil.dp2px(10.0F)));
        refreshLayout.setRecyclerPadding(12, 10, 12, 10);
        refreshLayout.setAdapter(orderAdapter);
    }

    @Override
    protected void loadData(boolean isRefresh, int pageNumber) {
        // In keyword mode, a null or empty keyword skips the request; for example, a keyword
        // fragment loads nothing before its first search.
        if (type == 1 && TextUtils.isEmpty(keyword)) {
            return;
        }
        // Both filters are sent; in data mode keyword is null, and in keyword mode data is null.
        viewModel.loadOrderList(pageNumber, data, keyword);
    }

    public void search(String keyword) {
        this.keyword = keyword;
        // Page number is reset to 1 before refresh, so the new keyword's results start from the
        // first page.
        refreshLayout.setPageNumber(1);
        refresh();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloads on every visibility, so returning from payment, logistics or detail pages shows
        // current order states.
        refresh();
    }
}
