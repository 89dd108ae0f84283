/*
 * Drives the wallet screens: paged income and expense records, the balance together with those
 * records, and withdrawal requests. Records of every loaded page accumulate in incomeExpenses,
 * which is cleared again on a page-1 success. loadBalanceAndIncome fetches the balance first,
 * stores it in the balance field, and only then requests the records, so both values reach the
 * view in one event.
 */
package com.alrizo.nortenix.component_my.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import app.cache.net.JsonRx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.framelibrary.base.ApiService;
import com.nortenix.framelibrary.entity.request.RequestCallback;
import com.nortenix.framelibrary.entity.request.RequestListCallback;
import com.nortenix.framelibrary.entity.request.RequestListObserver;
import com.nortenix.framelibrary.entity.request.RequestResult;
import com.alrizo.nortenix.component_my.api.WalletApi;
import com.alrizo.nortenix.component_my.entity.IncomeExpensesData;

import java.util.ArrayList;
import java.util.List;

public class WalletViewModel extends BaseViewModel {
    private WalletApi walletRepository = new WalletApi();
    private ApiService commonRepository = new ApiService();
    /**
     * Records of every page loaded since the last page-1 success, shared by both load methods.
     */
    private List<IncomeExpensesData> incomeExpenses = new ArrayList<>();
    /**
     * Written by loadBalanceAndIncome before the record request starts and read when the records
     * arrive; it stays null until the first balance request succeeds.
     */
    private String balance;

    public WalletViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 加载收入支出
     *
     * @param type 收支类型
     * @param page 页
     */
    public void loadIncomeExpenses(int type, int page) {
        // `page` drives paging and the reset on page 1. `type` is only forwarded to
        // getInOutParams.
        RequestListCallback<IncomeExpensesData> observer = new RequestListCallback<IncomeExpensesData>(getStatusEvent(), page) {
            @Override
            public void onRequestSuccess(List<IncomeExpensesData> data, String msg) {
                if (page == 1) {
                    incomeExpenses.clear();
                }
                incomeExpenses.addAll(data);
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("SUCCESS", incomeExpenses));
            }
        };
        addDisposable(walletRepository.getInOutParams(type, page).execute(observer));
    }

    /**
     * 加载余额和收入支出
     *
     * @param page 页
     */
    public void loadBalanceAndIncome(int page) {
        // Two chained requests: a failed balance ends the chain, so records are fetched only once
        // a balance is known.
        RequestListObserver<IncomeExpensesData> observer = commonRepository.fetchWalletBalance()
                .flatMap(new Function<RequestResult<Float>, ObservableSource<RequestResult<List<IncomeExpensesData>>>>() {
                    @Override
                    public ObservableSource<RequestResult<List<IncomeExpensesData>>> apply(RequestResult<Float> walletBalanceRequestResult) {
                        if (walletBalanceRequestResult.isSuccess()) {
                            // String.valueOf turns the Float into text; for example, 12.5 becomes
                            // "12.5".
                            balance = String.valueOf(walletBalanceRequestResult.getData());
                            return walletRepository.findIncomeExpenses(page);
                        } else {
                            // The error carries no message or code, so the observer gets no server
                            // detail for this failure.
                            return Observable.error(new Throwable());
                        }
                    }

                })
                .compose(JsonRx.ioToMainTransformer())
                .subscribeWith(new RequestListObserver<IncomeExpensesData>(getStatusEvent(), page) {
                    @Override
                    public void onRequestSuccess(List<IncomeExpensesData> data, String msg) {
                        // Same page-1 reset and append as loadIncomeExpenses, but the event
                        // carries the balance and list as extras instead of status and data.
                        if (page == 1) {
                            incomeExpenses.clear();
                        }
                        incomeExpenses.addAll(data);
                        ResultEvent resultEvent = ResultEvent.create();
                        resultEvent.putExtra("KEY_BALANCE", balance);
                        resultEvent.putExtra("KEY_DATA", incomeExpenses);
                        getMessageEvent().setValue(resultEvent);
                    }

                    @Override
                    public void onRequestSuccessDeal(List<IncomeExpensesData> data) {
                        // After the superclass handling, the balance and current list are posted
                        // again under the same keys as in onRequestSuccess.
                        super.onRequestSuccessDeal(data);
                        ResultEvent resultEvent = ResultEvent.create();
                        resultEvent.putExtra("KEY_BALANCE", balance);
                        resultEvent.putExtra("KEY_DATA", incomeExpenses);
                        getMessageEvent().setValue(resultEvent);
                    }
                });

        addDisposable(observer);
    }

    /**
     * 提现
     *
     * @param amount      数额
     * @param account     帐户
     * @param bank        银行
     * @param accountName 帐户名
     * @param remark      备注
     */
    public void withdraw(String amount, String account, String bank, String accountName, String remark) {
        // A plain RequestCallback is used, so the dialog is shown here before the request, and
        // each of the two callbacks below hides it.
        showLoadingDialog();
        RequestCallback<Object> observer = new RequestCallback<Object>() {
            @Override
            public void onRequestFail(String msg, String code) {
                hideLoadingDialog();
                // Hides the dialog first, then keeps the default failure handling.
                super.onRequestFail(msg, code);
            }

            @Override
            public void onRequestSuccess(Object data, String msg) {
                hideLoadingDialog();
                // An empty event signals success; no withdrawal data is returned to the view.
                getMessageEvent().setValue(ResultEvent.create());
            }
        };
        addDisposable(walletRepository.saveWithdrawal(amount, account, bank, accountName, remark).execute(observer));
    }

}
