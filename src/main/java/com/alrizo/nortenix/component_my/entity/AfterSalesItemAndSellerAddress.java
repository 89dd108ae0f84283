/*
 * Pairs an after-sales record with a seller address, keeping both request results and their
 * unwrapped payloads.
 */
package com.alrizo.nortenix.component_my.entity;

import com.nortenix.framelibrary.entity.request.RequestResult;

public class AfterSalesItemAndSellerAddress{

    public RequestResult<AfterSalesItem> afterSalesItemRequestResult;
    public RequestResult<SellerAddress> sellerAddressRequestResult;

    public AfterSalesItem afterSalesItem;
    public SellerAddress sellerAddress;

    /**
     * Both results must be non-null, because getData is called on each at once; the payloads are
     * read only here, so a later reassignment inside a wrapper does not update the shortcut
     * fields.
     */
    public AfterSalesItemAndSellerAddress(RequestResult<AfterSalesItem> afterSalesItemRequestResult, RequestResult<SellerAddress> sellerAddressRequestResult) {
        this.afterSalesItemRequestResult = afterSalesItemRequestResult;
        this.sellerAddressRequestResult = sellerAddressRequestResult;
        this.afterSalesItem = this.afterSalesItemRequestResult.getData();
        this.sellerAddress = this.sellerAddressRequestResult.getData();
    }
}
