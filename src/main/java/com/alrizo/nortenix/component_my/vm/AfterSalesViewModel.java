/*
 * View model for the after-sales screens. It checks the user's input before applying for, editing
 * or shipping back an after-sales request, sends the requests through AfterSalesApi and
 * ApiService, and reports each outcome to the UI. Results go out through getMessageEvent() as
 * ResultEvent objects tagged with a status string such as "SUCCESS" or "RESULT_CODE_SEND_BACK".
 * City picker data has its own cityDataEvent. When a check fails, a toast is shown and the method
 * returns before any request is made, and every subscription or callback result is passed to
 * addDisposable.
 */
package com.alrizo.nortenix.component_my.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.base.jetpack.SingleLiveEvent;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.util.PhoneUtil;
import com.nortenix.baselibrary.util.ListUtil;
import com.nortenix.framelibrary.base.ApiService;
import com.nortenix.framelibrary.entity.request.RequestDialogCallback;
import com.nortenix.framelibrary.entity.request.RequestListObserver;
import com.nortenix.framelibrary.entity.request.RequestObserver;
import com.nortenix.framelibrary.entity.request.RequestResult;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.widget.citypicker.CityInfo;
import com.nortenix.framelibrary.widget.citypicker.CityPickerHelper;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.api.AfterSalesApi;
import com.alrizo.nortenix.component_my.entity.AfterSalesItem;
import com.alrizo.nortenix.component_my.entity.AfterSalesItemAndSellerAddress;
import com.alrizo.nortenix.component_my.entity.ApplyAfterSalesReasons;
import com.alrizo.nortenix.component_my.entity.LogisticsCompany;
import com.alrizo.nortenix.component_my.entity.SellerAddress;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import app.cache.net.JsonRx;

/**
 * 售后服务
 */
public class AfterSalesViewModel extends BaseViewModel {

    /**
     * Despite its name, this ApiService instance serves both the area tree in loadCityData and the
     * image upload in uploadPicture.
     */
    private ApiService cityRepository = new ApiService();
    /**
     * Serves the apply, update, detail, seller address, send-back, reasons, list, logistics
     * company and accept requests.
     */
    private AfterSalesApi afterSalesApi = new AfterSalesApi();

    /**
     * 售后订单列表
     */
    private List<AfterSalesItem> afterSalesItems = new ArrayList<>();

    /**
     * 地址选择器数据
     */
    private SingleLiveEvent<ResultEvent> cityDataEvent = new SingleLiveEvent<>();

    public AfterSalesViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 申请售后，售后编号不为空时修改已有的申请
     *
     * @param afterSalesNo 售后订单号
     * @param orderNo 商品订单号
     * @param type 申请售后类型
     * @param buyNum 购买数量
     * @param applyReason 申请售后原因
     * @param imagePathList 凭证图片路径
     * @param applyDesc 申请售后的描述
     */
    public void applyAfterSales(String afterSalesNo, String orderNo, int type, int buyNum,
                                String applyReason, List<String> imagePathList, String applyDesc) {
        // The checks run in order and stop at the first failure, so the user sees one toast at a
        // time. The reason is checked before the images.
        if (TextUtils.isEmpty(applyReason)) {
            ToastHelper.show(ResourceUtil.getString(R.string.please_choose_apply_reason));
            return;
        }
        // imagePathList must not be null, because size() on null throws NullPointerException
        // before any toast. At least one proof image is required.
        if (imagePathList.size() == 0) {
            ToastHelper.show(ResourceUtil.getString(R.string.please_upload_certificate));
            return;
        }
        // TextUtils.isEmpty treats null and "" the same, so either one submits a new application.
        // Any other value, for example "A123", edits that existing application instead.
        if (TextUtils.isEmpty(afterSalesNo)) {
            submitApplyAfterSales(orderNo, type, buyNum, applyReason, imagePathList, applyDesc);
        } else {
            editApplyAfterSales(afterSalesNo, orderNo, type, buyNum, applyReason, imagePathList, applyDesc);
        }
    }

    /**
     * 提交申请售后
     *
     * @param orderNo 商品订单号
     * @param type 售后类型
     * @param buyNum 购买数量
     * @param applyReason 申请售后原因
     * @param imagePathList 凭证图片路径
     * @param applyDesc 申请售后的描述
     */
    private void submitApplyAfterSales(String orderNo, int type, int buyNum, String applyReason,
                                       List<String> imagePathList, String applyDesc) {
        // ListUtil.join turns the list of image paths into a single argument for the request.
        Observable applyAfterSalesResult = afterSalesApi.applyAfterSales(orderNo, type,
                buyNum, applyReason, ListUtil.join(imagePathList), applyDesc)
                .compose(JsonRx.ioToMainTransformer());
        RequestObserver observer = new RequestObserver(){

            @Override
            public void onRequestSuccess(Object data, String message) {
                ToastHelper.show(ResourceUtil.getString(R.string.commit_success));
                // Uses the same status string as editApplyAfterSales, so the screen handles a new
                // application and an edited one in the same way after the toast.
                getMessageEvent().setValue(ResultEvent.createWithStatus("RESULT_CODE_APPLY_AFTER_SALES"));
            }
        };
        applyAfterSalesResult.subscribeWith(observer);
        // The observer is also the subscription here, so it is registered through addDisposable
        // once subscribeWith has started the request.
        addDisposable(observer);
    }

    /**
     * 编辑申请售后
     *
     * @param afterSalesNo 售后订单号
     * @param orderNo 商品订单号
     * @param type 售后类型
     * @param buyNum 购买数量
     * @param applyReason 申请售后原因
     * @param imagePathList 凭证图片路径
     * @param applyDesc 申请售后的描述
     */
    private void editApplyAfterSales(String afterSalesNo, String orderNo, int type, int buyNum,
                                     String applyReason, List<String> imagePathList, String applyDesc) {
        Observable editOrderResult = afterSalesApi.updateAfterSalesApply(afterSalesNo, orderNo,
                type, buyNum, applyReason, ListUtil.join(imagePathList), applyDesc)
                .compose(JsonRx.ioToMainTransformer());
        RequestObserver observer = new RequestObserver(){

            @Override
            public void onRequestSuccess(Object data, String message) {
                // Only the toast text differs from submitApplyAfterSales. The message event is
                // identical.
                ToastHelper.show(ResourceUtil.getString(R.string.alter_success));
                getMessageEvent().setValue(ResultEvent.createWithStatus("RESULT_CODE_APPLY_AFTER_SALES"));
            }
        };
        editOrderResult.subscribeWith(observer);
        addDisposable(observer);
    }

    /**
     * 查询售后详情和商家地址
     *
     * @param afterSalesNo 售后编号
     */
    public void loadAfterSalesDetail(String afterSalesNo) {
        // The detail request is keyed by afterSalesNo. The seller address request takes no
        // arguments.
        Observable<RequestResult<AfterSalesItem>> afterSalesResult = afterSalesApi.getAfterSalesDetail(afterSalesNo);
        Observable<RequestResult<SellerAddress>> sellerAddressResult = afterSalesApi.getSellerAddress();
        // zipWith pairs the first result of each request into one AfterSalesItemAndSellerAddress.
        // If either request fails, the zipped stream fails and the error consumer runs instead, so
        // the screen never receives only half the data. Both RequestResult wrappers are passed
        // through as they are, so any result codes inside them are left to whoever reads the
        // event.
        io.reactivex.disposables.Disposable disposable = afterSalesResult.zipWith(sellerAddressResult, new io.reactivex.functions.BiFunction<RequestResult<AfterSalesItem>, RequestResult<SellerAddress>, AfterSalesItemAndSellerAddress>() {
            @Override
            public AfterSalesItemAndSellerAddress apply(RequestResult<AfterSalesItem> afterSalesItemRequestResult, RequestResult<SellerAddress> sellerAddressRequestResult) {
                return new AfterSalesItemAndSellerAddress(afterSalesItemRequestResult, sellerAddressRequestResult);
            }
        }).compose(JsonRx.ioToMainTransformer())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) {
                        // Shows the loading dialog when the zipped stream is subscribed. Both the
                        // success consumer and the error consumer hide it again.
                        showLoadingDialog();
                    }
                })
                .subscribe(new Consumer<AfterSalesItemAndSellerAddress>() {
                    @Override
                    public void accept(AfterSalesItemAndSellerAddress afterSalesItemAndSellerAddress) {
                        hideLoadingDialog();
                        // Switches the page to its normal state before posting the combined object
                        // under "SUCCESS".
                        showNormal();
                        getMessageEvent().setValue(ResultEvent.createWithStatusAndData("SUCCESS", afterSalesItemAndSellerAddress));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideLoadingDialog();
                        // On failure the page switches to its error state, and no message event is
                        // posted.
                        showError();
                    }
                });
        // Here the Disposable comes from subscribe itself, unlike the observer-based methods.
        addDisposable(disposable);
    }

    /**
     * 提交退货物流
     *
     * @param afterSalesNo 订单售后编号
     * @param logisticsNo 物流单号
     * @param logisticsCompany 物流公司
     * @param contactPhone 联系电话
     * @param describe 描述
     * @param imagePaths 图片
     * @param isSame 是否不需要填写收货信息
     * @param contactName 联系姓名
     * @param phone 电话
     * @param region 地区
     * @param contactAddress 地址
     */
    public void submitSendBack(String afterSalesNo, String logisticsNo, LogisticsCompany logisticsCompany,
                               String contactPhone, String describe, String imagePaths, boolean isSame,
                               String contactName, String phone, String region, String contactAddress) {
        // The checks run in a fixed order: logistics number, company, contact phone presence and
        // then its format. The receiver details are checked only when isSame is false.
        if (TextUtils.isEmpty(logisticsNo)) {
            ToastHelper.show(ResourceUtil.getString(R.string.please_fill_out_logistics_number));
            return;
        }

        if (logisticsCompany == null) {
            ToastHelper.show(ResourceUtil.getString(R.string.please_choose_logistics_company));
            return;
        }

        // The company is split into its name and its code, and both are sent as separate
        // arguments.
        String logisticsName = logisticsCompany.name;
        String logisticsCode = logisticsCompany.code;

        if (TextUtils.isEmpty(contactPhone)) {
            ToastHelper.show(ResourceUtil.getString(R.string.please_input_contact_phone_number));
            return;
        }

        // A non-empty contact phone must also pass PhoneUtil.isPhoneNumber before anything is
        // sent.
        if (!PhoneUtil.isPhoneNumber(contactPhone)) {
            ToastHelper.show(ResourceUtil.getString(R.string.please_input_correct_phone_number));
            return;
        }

        // When isSame is true, all five receiver checks are skipped. contactName, phone, region
        // and contactAddress are still passed to the request exactly as given, even if empty.
        if (!isSame) {
            if (TextUtils.isEmpty(contactName)) {
                ToastHelper.show(ResourceUtil.getString(R.string.please_input_contact_name));
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                ToastHelper.show(ResourceUtil.getString(R.string.please_input_contact_phone_number));
                return;
            }
            // Applies the same PhoneUtil format check used for contactPhone to the receiver's
            // phone.
            if (!PhoneUtil.isPhoneNumber(phone)) {
                ToastHelper.show(ResourceUtil.getString(R.string.please_input_correct_phone_number));
                return;
            }

            if (TextUtils.isEmpty(region)) {
                ToastHelper.show(ResourceUtil.getString(R.string.please_choose_region));
                return;
            }
            if (TextUtils.isEmpty(contactAddress)) {
                ToastHelper.show(ResourceUtil.getString(R.string.please_input_contact_address));
                return;
            }
        }

        // Uses execute with a RequestDialogCallback bound to getStatusEvent(), not the Observable
        // and RequestObserver pattern used elsewhere. The last two arguments are always null from
        // here, and the value execute returns goes to addDisposable.
        addDisposable(afterSalesApi.sendBackAfterSales(afterSalesNo, logisticsNo, logisticsName, logisticsCode,
                contactPhone, describe, imagePaths, isSame, contactName, phone, region, contactAddress, null, null)
                .execute(new RequestDialogCallback(getStatusEvent()) {
                    @Override
                    public void onRequestSuccess(Object data, String message) {
                        ToastHelper.show(ResourceUtil.getString(R.string.commit_success));
                        // The distinct status lets the screen tell a completed send-back apart
                        // from an application result.
                        getMessageEvent().setValue(ResultEvent.createWithStatus("RESULT_CODE_SEND_BACK"));

                    }
                }));
    }

    /**
     * 根据售后类型和状态获取状态标题和说明
     *
     * @param type 售后类型
     * @param status 售后状态
     * @return 标题和说明
     */
    public String[] getStatusText(int type, int status){
        // Index 0 holds the title and index 1 the description. Both start empty and stay empty for
        // any type and status pair not listed below.
        String[] breadCrumbs = {"","",};
        //退款
        if (type==1){
            // Statuses 1, 2 and 3 exist for all three types, each with its own text. Beyond those,
            // refunds use 11–12, exchanges use 21–25 and return-refunds use 31–35.
            if (status == 1) {
                breadCrumbs[0] = "商家审核中";
                breadCrumbs[1] = "您已成功发起退款申请，请耐心等待商家处理。";
            }
            if (status == 2) {
                breadCrumbs[0] = "等待商家处理";
                breadCrumbs[1] = "财务工作人员正在为您处理退款，在1-3个工作日内安排为您处理退款。（退款金额会原路返回您的支付账户，请注意查收！）";
            }
            if (status == 3) {
                breadCrumbs[0] = "退款申请不通过";
                breadCrumbs[1] = "因您的订单不符合退款要求，审核失败。\n如您的问题未解决，您可以联系我们的客服人员";
            }
            if (status == 11) {
                breadCrumbs[0] = "退款成功，请注意查收";
                breadCrumbs[1] = "财务工作人员已为您处理退款，(退款金额已原路返回您的账户，请注意查收！) 如有疑问请联系我们的客服人员。";
            }
            if (status == 12) {
                breadCrumbs[0] = "退款失败";
                breadCrumbs[1] = "退款失败，如您的问题未解决，您可以联系我们的客服人员！";
            }
        }

        //换货
        if (type == 2){
            if (status == 1) {
                breadCrumbs[0] = "商家审核中";
                breadCrumbs[1] = "您已成功发起换货申请，请耐心等待商家处理。";
            }
            if (status == 2) {
                breadCrumbs[0] = "请退货并填写物流信息";
                breadCrumbs[1] = "商家已经同意换货申请，请尽早将物品寄回。";
            }
            if (status == 3) {
                breadCrumbs[0] = "拒绝换货";
                breadCrumbs[1] = "因您的订单不符合换货要求，审核失败。\n如您的问题未解决，您可以联系我们的客服人员";
            }
            if (status == 21) {
                breadCrumbs[0] = "物流信息已提交，等待审核";
                breadCrumbs[1] = "如果商家收到货并验货无误，将会给您重新发货！";
            }
            if (status == 22) {
                breadCrumbs[0] = "商家已收到货，请等待发货";
                breadCrumbs[1] = "商家已收到货并且验货无误，将会给您重新发货！";
            }
            if (status == 23) {
                breadCrumbs[0] = "商家拒绝收货";
                breadCrumbs[1] = "商家拒绝收货，货品将原路返回！\n如您的问题未解决，您可以联系我们的客服人员。";
            }
            if (status == 24) {
                breadCrumbs[0] = "商家已经重新发货";
                breadCrumbs[1] = "商家已经重新发货，详情请查看物流信息！";
            }
            if (status == 25) {
                breadCrumbs[0] = "已签收";
                breadCrumbs[1] = "货品已签收，感谢您的支持！";
            }
        }

        //退款退货
        if (type == 3){
            if (status == 1) {
                breadCrumbs[0] = "商家审核中";
                breadCrumbs[1] = "您已成功发起退货退款申请，请耐心等待商家处理。";
            }
            if (status == 2) {
                breadCrumbs[0] = "请退货并填写物流信息";
                breadCrumbs[1] = "商家已经同意退货退款申请，请尽早将物品寄回。";
            }
            if (status == 3) {
                breadCrumbs[0] = "拒绝退款退货";
                breadCrumbs[1] = "因您的订单不符合退款要求，审核失败。\n如您的问题未解决，您可以联系我们的客服人员";
            }
            if (status == 31) {
                breadCrumbs[0] = "物流信息已提交，等待审核";
                breadCrumbs[1] = "如果商家收到货并验货无误，财务工作人员会在1-3个工作日内安排为您处理退款。（退款金额会原路返回您的支付账户，请注意查收！）";
            }
            if (status == 32) {
                breadCrumbs[0] = "商家已收到货，请等待退款";
                breadCrumbs[1] = "商家已收到货并且验货无误，将会给您安排退款！";
            }
            if (status == 33) {
                breadCrumbs[0] = "商家拒绝收货";
                breadCrumbs[1] = "商家拒绝收货，货品将原路返回！\n如您的问题未解决，您可以联系我们的客服人员。";
            }
            if (status == 34) {
                breadCrumbs[0] = "退款成功，请注意查收";
                breadCrumbs[1] = "财务工作人员已为您处理退款，(退款金额已原路返回您的账户，请注意查收！) 如有疑问请联系我们的客服人员。";
            }
            if (status == 35) {
                breadCrumbs[0] = "退款失败";
                breadCrumbs[1] = "退款失败，如您的问题未解决，您可以联系我们的客服人员！";
            }
        }
        // Example: (3, 32) returns "商家已收到货，请等待退款" with its description. (1, 21) returns two empty
        // strings, because 21 is checked only when type is 2.
        return breadCrumbs;
    }

    /**
     * 加载售后订单列表
     *
     * @param pageNo 页号
     */
    public void loadAfterSalesList(int pageNo) {
        // pageNo goes both to the request and to RequestListObserver, together with the status
        // event.
        Observable orderResult = afterSalesApi.listAfterSales(pageNo)
                .compose(JsonRx.ioToMainTransformer());
        RequestListObserver observer = new RequestListObserver<AfterSalesItem>(getStatusEvent(), pageNo) {

            @Override
            public void onRequestSuccess(List<AfterSalesItem> list, String message) {
                // Page 1 resets the held list and later pages append to it. For example, page 1
                // returning 10 items leaves 10, and page 2 returning 10 more posts a list of 20.
                if (pageNo == 1) {
                    afterSalesItems.clear();
                }
                afterSalesItems.addAll(list);
                // The same list instance is posted each time, so a receiver that keeps it will see
                // it grow as later pages arrive.
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("SUCCESS", afterSalesItems));
            }
        };
        orderResult.subscribeWith(observer);
        addDisposable(observer);
    }

    /**
     * 加载申请售后原因
     */
    public void loadApplyReasons() {
        // A typed RequestDialogCallback delivers ApplyAfterSalesReasons directly to
        // onRequestSuccess.
        addDisposable(afterSalesApi.getAfterSalesReasons().execute(new RequestDialogCallback<ApplyAfterSalesReasons>(getStatusEvent()) {
            @Override
            public void onRequestSuccess(ApplyAfterSalesReasons applyAfterSalesReasons, String message) {
                // Restores the normal page state before posting the reasons under their own
                // status.
                showNormal();
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_APPLY_AFTER_SALES_REASONS", applyAfterSalesReasons));
            }

            @Override
            public void onRequestFail(String reason, String code) {
                // Failure only switches the page to its error state. No message event is posted.
                showError();
            }
        }));
    }

    /**
     * 加载地址选择数据
     */
    public void loadCityData() {
        // CityPickerHelper is a singleton, so the area tree it holds outlives this view model and
        // is shared with any other caller of getInstance().
        List<CityInfo> cityInfoList = CityPickerHelper.getInstance().getData();
        // Any non-null cached list, even an empty one, skips the network. "EMPTY" is posted in
        // that case and also after a fetch, so observers get the same signal either way. The event
        // itself carries no city data.
        if (cityInfoList != null) {
            cityDataEvent.setValue(ResultEvent.createWithStatus("EMPTY"));
            return;
        }

        // Requests the area tree through the ApiService instance.
        Observable resultFlowable = cityRepository.fetchAreaTree();
        Observable cityFlow = resultFlowable
                .compose(JsonRx.ioToMainTransformer())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) {
                        showLoadingDialog();
                    }
                });
        RequestObserver observer = new RequestObserver<List<CityInfo>>() {
            @Override
            public void onRequestFail(String reason, String code) {
                // On failure the dialog is hidden, and nothing is posted on cityDataEvent.
                hideLoadingDialog();
            }

            @Override
            public void onRequestSuccess(List<CityInfo> data, String message) {
                hideLoadingDialog();
                // The data is stored in the helper before the event is posted. Since the event
                // carries no data, the helper must already hold the tree when observers react.
                CityPickerHelper.getInstance().setData(data);
                cityDataEvent.setValue(ResultEvent.createWithStatus("EMPTY"));
            }
        };
        cityFlow.subscribeWith(observer);
        addDisposable(observer);
    }

    /**
     * Kept separate from getMessageEvent(), so city picker signals do not mix with the other
     * "SUCCESS" and result-code events.
     */
    public SingleLiveEvent<ResultEvent> getCityDataEvent() {
        return cityDataEvent;
    }

    /**
     * 加载物流公司列表
     */
    public void loadLogisticsCompanies() {
        Observable result = afterSalesApi.listDeliveryCorps()
                .compose(JsonRx.ioToMainTransformer());
        RequestObserver observer = new RequestObserver<List<LogisticsCompany>>() {
            @Override
            public void onRequestSuccess(List<LogisticsCompany> data, String message) {
                // Shares the "SUCCESS" status with loadAfterSalesDetail and loadAfterSalesList.
                // Only the type of the attached data differs.
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("SUCCESS", data));
            }
        };
        result.subscribeWith(observer);
        addDisposable(observer);
    }

    /**
     * 上传图片
     *
     * @param file 图片文件
     */
    public void uploadPicture(File file) {
        // Uploads through ApiService. The String returned on success is posted under
        // "RESULT_CODE_UPLOAD_PICTURE".
        Observable resultFlowable = cityRepository.uploadImage(file)
                .compose(JsonRx.ioToMainTransformer())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) {
                        showLoadingDialog();
                    }
                });
        RequestObserver observer = new RequestObserver<String>() {
            @Override
            public void onRequestSuccess(String data, String message) {
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_UPLOAD_PICTURE", data));
            }

            // The loading dialog is hidden here in onRequestComplete, not in onRequestSuccess.
            @Override
            public void onRequestComplete(String message) {
                hideLoadingDialog();
            }
        };
        resultFlowable.subscribeWith(observer);
        addDisposable(observer);
    }

    /**
     * 确认收货，成功后重新加载售后详情
     */
    public void confirmReceipt(String afterSalesNo) {
        // The same afterSalesNo drives both the accept call and the detail reload that follows it.
        addDisposable(afterSalesApi.acceptAfterSales(afterSalesNo)
                .execute(new RequestDialogCallback(getStatusEvent()) {
                    @Override
                    public void onRequestSuccess(Object secondData, String message) {
                        ToastHelper.show(ResourceUtil.getString(R.string.confirm_receipt_success));
                        // The reload shows the loading dialog again and, on success, posts a fresh
                        // "SUCCESS" event with the updated detail and seller address.
                        loadAfterSalesDetail(afterSalesNo);
                    }
                }));
    }

}
