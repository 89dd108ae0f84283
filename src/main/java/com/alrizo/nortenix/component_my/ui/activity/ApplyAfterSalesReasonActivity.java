/*
 * Collects an after-sales request for one order item and submits it through the view model, then
 * reports the outcome to the component caller. The quantity can go up to the purchased quantity,
 * the reason comes from a dialog filled with server-loaded reasons for the current type, and
 * pictures are uploaded one at a time before being added to the grid. Each server reply comes back
 * as a status string on the view model's message event, and a single observer dispatches it. A
 * successful submit sets submitted and finishes, and onDestroy turns that flag into a success or
 * error result for the caller.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.shape.ShapeButton;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.widget.AddSubView;
import com.nortenix.framelibrary.widget.EnhancedItem;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.widget.dialog.ApplyAfterSalesDialog;
import com.alrizo.nortenix.component_my.entity.ApplyAfterSalesReasons;
import com.alrizo.nortenix.component_my.entity.OrderInfo;
import com.alrizo.nortenix.component_my.helper.ImagePicker;
import com.alrizo.nortenix.component_my.ui.adapter.AfterSalesPictureAdapter;
import com.alrizo.nortenix.component_my.vm.AfterSalesViewModel;
import com.alrizo.nortenix.component_my.widget.OrderItemView;
import com.alrizo.nortenix.component_my.widget.picture.SelectPictureGridView;

import java.io.File;
import java.util.List;

/**
 * 申请售后
 *
 */
public class ApplyAfterSalesReasonActivity extends AppActivity<AfterSalesViewModel> {
    private String callId;
    private String afterSalesId;
    /**
     * After-sales kind: 3 and 2 pick their own title and reason list, and any other value,
     * including the default 0, falls back to refund.
     */
    private int type;
    /**
     * May be null when no item was passed; initData and the commit button both handle that case.
     */
    private OrderInfo.ItemsBean orderItem;

    /** 选择图片 */
    private ImagePicker pictureSelector;
    /** 理由选择 */
    private ApplyAfterSalesDialog reasonAdapter;

    /** 订单项 */
    private OrderItemView orderItemView;
    /** 数量 */
    private AddSubView quantityView;
    /** 选择理由 */
    private EnhancedItem chooseReasonItem;
    /** 理由编辑 */
    private EditText reasonEdit;
    /** 选图 */
    private SelectPictureGridView pictureGrid;
    /** 提交按钮 */
    private ShapeButton commitButton;

    /** 是否提交了数据 */
    private boolean submitted = false;

    /** 理由代码 */
    private String reasonCode = null;

    @Override
    protected void readExtras(Bundle bundle) {
        callId = CCUtil.getNavigateCallId(this);
        afterSalesId = CCUtil.getNavigateParam(this, "KEY_AFTER_SALES_ID", null);
        type = CCUtil.getNavigateParam(this, "KEY_TYPE", 0);
        orderItem = CCUtil.getNavigateParam(this, "KEY_ORDER_ITEM", null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_apply_after_sales_reason;
    }

    /**
     * Relies on initView having already assigned the views and on readExtras having set orderItem,
     * because it writes the item and quantity limit into them.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        pictureSelector = new ImagePicker(this, false);
        reasonAdapter = new ApplyAfterSalesDialog(this);

        orderItemView.setData(orderItem);

        // The quantity limit is the item's purchased quantity, or 1 when no item was passed. For
        // example, an item bought 3 times allows 1 to 3.
        quantityView.setBuyMax(orderItem == null ? 1 : orderItem.quantity);
        quantityView.refresh();
    }

    @Override
    protected void initListener() {
        reasonAdapter.setReasonListener(new ApplyAfterSalesDialog.OnReasonSelectedListener() {
            @Override
            public void onReasonSelected(ApplyAfterSalesReasons.Reason reason) {
                reasonCode = reason.code;
                // 选择了原因
                chooseReasonItem.setRightText(reason.label);
                chooseReasonItem.setRightTextColor(ResourceUtil.getColor(R.color.color_313131));
            }
        });

        // Reasons are fetched again on every click, and the dialog only opens once the
        // RESULT_CODE_APPLY_AFTER_SALES_REASONS reply arrives in the observer below.
        chooseReasonItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 加载售后理由
                viewModel.loadApplyReasons();
            }
        });

        // A picked file is uploaded first, and the grid only gets the picture when
        // RESULT_CODE_UPLOAD_PICTURE returns its string data.
        pictureSelector.setFileCallback(new ImagePicker.FileCallback() {
            @Override
            public void onFileSelected(File file) {
                viewModel.uploadPicture(file);
            }
        });

        pictureGrid.setOnSelectPictureListener(new SelectPictureGridView.OnPictureChangedListener() {
            @Override
            public void onChanged() {
                // The add cell and "select again" open the picker dialog.
                pictureSelector.showPickDialog();
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 提交
                if (orderItem == null) {
                    return;
                }
                // Sends the current quantity, the chosen reason code, the uploaded picture list
                // and the free text as they are, with no check for a missing reason or empty text.
                viewModel.applyAfterSales(afterSalesId, orderItem.id, quantityView.getCurNumber(), type, reasonCode, pictureGrid.getImageList(), reasonEdit.getText().toString());
            }
        });

        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent result) {
                // The status string tells the three replies apart, and any other status is
                // ignored.
                switch (result.getStatus()) {
                    case "RESULT_CODE_APPLY_AFTER_SALES_REASONS":
                        ApplyAfterSalesReasons reasons = (ApplyAfterSalesReasons) result.getData();
                        // The dialog shows only the list matching type. For example, type 3 uses
                        // reasons.returnsRefund.
                        reasonAdapter.setReasons(getReasonsForType(reasons));
                        reasonAdapter.show();
                        break;
                    case "RESULT_CODE_UPLOAD_PICTURE":
                        // 上传图片成功
                        pictureGrid.addPicture((String) result.getData());
                        break;
                    case "RESULT_CODE_APPLY_AFTER_SALES":
                        // 售后申请成功
                        submitted = true;
                        finish();
                        break;
                    default:
                }
            }
        });
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        // Example: type 3 gives the return goods and refund title, 2 gives exchange, and anything
        // else gives refund.
        builder.setTitle(getTitleResId(type));
        builder.addLeftIcon(R.drawable.ic_black_left_arrow)
                .setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Leaving by the back arrow keeps submitted false, so the caller receives
                        // an error result.
                        finish();
                    }
                });
        builder.setDarkStatusBar();
        builder.setDividerColor(ResourceUtil.getColor(R.color.color_f4f4f4));
        builder.build();
    }

    @Override
    protected void initView() {
        orderItemView = (OrderItemView) findViewById(R.id.apply_after_sales_reason_order_item_view);
        // 售后数量
        quantityView = (AddSubView) findViewById(R.id.apply_after_sales_reason_asv);
        chooseReasonItem = (EnhancedItem) findViewById(R.id.apply_after_sales_reason_choose_reason_item);
        reasonEdit = (EditText) findViewById(R.id.apply_after_sales_reason_reason_edit);
        pictureGrid = (SelectPictureGridView) findViewById(R.id.apply_after_sales_reason_select_picture_gv);
        commitButton = (ShapeButton) findViewById(R.id.apply_after_sales_reason_commit_btn);

        pictureGrid.setSelectPictureGvAdapter(new AfterSalesPictureAdapter(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the picker, which is how a chosen image reaches the file
        // callback.
        pictureSelector.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // A result goes back only when the screen was opened through a component call with an id,
        // and never during a configuration change, so rotating the screen does not end the call
        // early.
        if (!TextUtils.isEmpty(callId) && !isChangingConfigurations()) {
            if (submitted) {
                // 提交成功
                CC.sendCCResult(callId, CCResult.success());
            } else {
                CC.sendCCResult(callId, CCResult.error(null));
            }
        }
        super.onDestroy();
    }

    private int getTitleResId(int type) {
        switch (type) {
            case 3:
                return R.string.return_goods_and_refund;
            case 2:
                return R.string.exchange_goods;
            default:
                return R.string.refund;
        }
    }

    private List<ApplyAfterSalesReasons.Reason> getReasonsForType(ApplyAfterSalesReasons reasons) {
        switch (type) {
            case 3:
                return reasons.returnsRefund;
            case 2:
                return reasons.returns;
            default:
                return reasons.refund;
        }
    }
}
