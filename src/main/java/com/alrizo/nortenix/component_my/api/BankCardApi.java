/*
 * Builds unsent requests for the member's bank cards: adding a card, deleting several at once,
 * listing the member's cards and listing the banks to choose from. The member id is read from the
 * session at construction. Adding a card sends it as a parameter and the card list puts it in the
 * path, while batch delete and the bank list send no member id.
 */
package com.alrizo.nortenix.component_my.api;

import app.http.EasyHttp;
import app.cache.request.FormRequest;
import app.cache.request.GetRequest;
import com.nortenix.framelibrary.util.UserSessionManager;

public class BankCardApi {
    private final String memberId;

    public BankCardApi(){
        memberId = UserSessionManager.getInstance().getMemberId();
    }

    /**
     * 添加银行卡
     */
    public FormRequest addBankCard(String holder, String numbers, String bank, String branchBank, String bindMobile, String logo) {
        FormRequest request = EasyHttp.post("member/subscriber_card/add")
                .addParam("holder", holder)
                .addParam("numbers", numbers)
                .addParam("bank", bank)
                .addParam("branchBank", branchBank)
                .addParam("bindMobile", bindMobile)
                .addParam("memberId", memberId)
                .addParam("logo", logo);
        return request;
    }

    /**
     * 批量删除银行卡
     */
    public FormRequest deleteBankCards(String ids) {
        // ids is a single string that carries every card to delete. Its format is not built here,
        // so the caller must supply it in the form the server expects.
        FormRequest request = EasyHttp.post("member/subscriber_card/deletes")
                .addParam("ids", ids);
        return request;
    }

    public GetRequest listBankCards() {
        GetRequest request = EasyHttp.get("member/subscriber_card/all/" + memberId);
        return request;
    }

    public GetRequest listBanks() {
        // This request is not tied to the member, so it is the same for every user.
        GetRequest request = EasyHttp.get("system/bank/list");
        return request;
    }


}
