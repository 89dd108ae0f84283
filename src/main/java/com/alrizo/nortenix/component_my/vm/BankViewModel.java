/*
 * Manages the user's bank cards and the list of banks: adding a card, unbinding the checked cards,
 * and loading both lists into the message event under SUCCESS. Unbinding works on the caller's own
 * card list. The ids of checked cards are joined into one comma-separated string for a single
 * delete request, and on success that same list is pruned in place and republished. A failed load
 * switches the page to its error state, and an empty card list switches it to its empty state.
 */
package com.alrizo.nortenix.component_my.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.entity.request.RequestDialogCallback;
import com.nortenix.framelibrary.util.ToastHelper;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.api.BankCardApi;
import com.alrizo.nortenix.component_my.entity.Bank;
import com.alrizo.nortenix.component_my.entity.BankCard;

import java.util.Iterator;
import java.util.List;

public class BankViewModel extends BaseViewModel {

    private BankCardApi bankApi = new BankCardApi();

    public BankViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Removes through the iterator, so deleting while walking the list does not throw
     * ConcurrentModificationException. The list passed in is itself changed and then returned.
     */
    private List<BankCard> removeCheckedCards(List<BankCard> cards) {
        Iterator<BankCard> iterator = cards.iterator();
        while (iterator.hasNext()) {
            BankCard card = iterator.next();
            if (card.isChecked) {
                iterator.remove();
            }
        }
        return cards;
    }

    /**
     * Joins the ids of checked cards in list order. With ids 3 and 7 checked, the builder holds
     * "3,7," and "3,7" is returned. With no card checked the result is null, which unbindCards
     * treats as nothing to do.
     */
    private String joinCheckedCardIds(List<BankCard> cards) {
        String cardIds;
        StringBuilder idBuilder = new StringBuilder();
        for (BankCard info : cards) {
            if (info.isChecked) {
                idBuilder.append(info.id + ",");
            }
        }
        cardIds = idBuilder.toString();
        if (TextUtils.isEmpty(cardIds)) {
            return null;
        }
        // Drop the trailing comma
        return cardIds.substring(0, cardIds.length() - 1);
    }

    /**
     * showNormal runs first and showEmpty last, so an empty list ends in the empty state while the
     * event still carries that empty list.
     */
    private void refreshCards(List<BankCard> cards) {
        showNormal();
        getMessageEvent().setValue(ResultEvent.createWithStatusAndData("SUCCESS", cards));
        if (cards.size() == 0) {
            showEmpty();
        }
    }

    public void addBank(String accountName, String cardNo, String bankCode, String bankName,
                        String subbankName, String reservedMobile) {
        addDisposable(bankApi.addBankCard(accountName, cardNo, bankCode, bankName, subbankName, reservedMobile)
                .execute(new RequestDialogCallback(getStatusEvent()) {
                    @Override
                    public void onRequestSuccess(Object data, String msg) {
                        ToastHelper.show(ResourceUtil.getString(R.string.add_success));
                        getMessageEvent().setValue(ResultEvent.createWithStatus("SUCCESS"));
                    }
                }));
    }

    public void unbindCards(final List<BankCard> cards) {
        String cardIds = joinCheckedCardIds(cards);
        // No card is checked, so no request is sent and nothing is posted.
        if (TextUtils.isEmpty(cardIds)) {
            return;
        }
        addDisposable(bankApi.deleteBankCards(cardIds)
                .execute(new RequestDialogCallback(getStatusEvent()) {
                    @Override
                    public void onRequestSuccess(Object data, String msg) {
                        ToastHelper.show(ResourceUtil.getString(R.string.unbind_success));
                        // Pruning waits for success, so a failed request leaves the caller's
                        // checked cards intact. The list passed in is the one changed and posted.
                        removeCheckedCards(cards);
                        refreshCards(cards);
                    }
                }));
    }

    public void loadBankCards() {
        addDisposable(bankApi.listBankCards()
                .execute(new RequestDialogCallback<List<BankCard>>(getStatusEvent()) {
                    @Override
                    public void onRequestFail(String errCode, String errMessage) {
                        // A failed load shows the error state instead of a toast.
                        showError();
                    }

                    @Override
                    public void onRequestSuccess(List<BankCard> cards, String msg) {
                        refreshCards(cards);
                    }
                }));
    }

    public void loadBanks() {
        addDisposable(bankApi.listBanks()
                .execute(new RequestDialogCallback<List<Bank>>(getStatusEvent()) {
                    @Override
                    public void onRequestFail(String errCode, String errMessage) {
                        showError();
                    }

                    @Override
                    public void onRequestSuccess(List<Bank> banks, String msg) {
                        showNormal();
                        getMessageEvent().setValue(ResultEvent.createWithStatusAndData("SUCCESS", banks));
                    }
                }));
    }

}
