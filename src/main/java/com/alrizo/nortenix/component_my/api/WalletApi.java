/*
 * Builds requests for a member's wallet: paged income and expense queries and a withdrawal
 * application. The constructor reads the session user once and copies its member id and
 * authorization token, so every request from one instance carries the values captured then, and a
 * new instance is needed after the session user changes. Two methods return their request without
 * executing it, for the caller to run, while findIncomeExpenses executes its request itself and
 * returns the parsed result as an Observable.
 */
package com.alrizo.nortenix.component_my.api;

import com.nortenix.framelibrary.entity.UserInfo;
import com.nortenix.framelibrary.entity.global.Constant;
import com.nortenix.framelibrary.entity.request.RequestResult;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.alrizo.nortenix.component_my.entity.IncomeExpensesData;

import java.util.List;

import app.http.EasyHttp;
import app.cache.request.GetRequest;
import app.cache.request.FormRequest;
import com.google.gson.reflect.TypeToken;
import io.reactivex.Observable;

public class WalletApi {

    private String memberId;
    private String authorization;

    /**
     * Must be constructed while a user is in session, because the user info and its member are
     * dereferenced here without checks.
     */
    public WalletApi() {
        UserInfo userInfo = UserSessionManager.getInstance().getUserInfo();

        this.authorization = userInfo.authorization;
        this.memberId = userInfo.member.id;
    }

    /**
     * 查询收支明细的请求参数
     *
     * @param expenditure 收支类型
     * @param pageNumber  页码
     * @return GetRequest
     */
    public GetRequest getInOutParams(int expenditure, int pageNumber) {
        // The member goes in as a query parameter and expenditure selects the income or expense
        // type; the page size is fixed to Constant.PAGE_SIZE, so pageNumber counts pages of that
        // size.
        GetRequest params = EasyHttp.get("member/wallet/find/InOut");
        return params.addParam("memberId", this.memberId)
                .addParam("expenditure", expenditure)
                .addParam("pageNumber", pageNumber)
                .addParam("pageSize", Constant.PAGE_SIZE);
    }

    /**
     * 查找收入支出明细
     *
     * @param pageNumber 页码
     * @return 请求结果
     */
    public Observable<RequestResult<List<IncomeExpensesData>>> findIncomeExpenses(int pageNumber) {
        // Unlike getInOutParams, the member id is appended to the path rather than sent as a
        // parameter. The anonymous TypeToken subclass keeps the full generic type so Gson can
        // parse the nested list.
        GetRequest params = EasyHttp.get("member/wallet/find/" + memberId);
        return params.addParam("pageNumber", pageNumber)
                .addParam("pageSize", Constant.PAGE_SIZE)
                .executeAs(new TypeToken<RequestResult<List<IncomeExpensesData>>>() {
                });
    }

    /**
     * 申请提现
     *
     * @param amountYuan 金额
     * @param cardHolder 姓名
     * @param cardNumber 卡号
     * @param bank       银行
     * @param branchBank 支行
     * @return FormRequest
     */
    public FormRequest saveWithdrawal(String amountYuan, String cardHolder, String cardNumber, String bank, String branchBank) {
        FormRequest params = EasyHttp.post("member/withdrawal/save");
        // The amount string is passed unchanged, and the stored authorization token is sent as the
        // accessToken form field.
        return params.addParam("amount", amountYuan)
                .addParam("memberId", memberId)
                .addParam("cardHolder", cardHolder)
                .addParam("cardNumber", cardNumber)
                .addParam("branchBank", branchBank)
                .addParam("bank", bank)
                .addParam("accessToken", authorization);
    }
}
