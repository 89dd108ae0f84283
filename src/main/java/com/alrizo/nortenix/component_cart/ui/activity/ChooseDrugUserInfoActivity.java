/*
 * Shows a panel of drug users for the caller to pick from, opened through CC navigation with a
 * callback id. The incoming pick, either one user or a list, becomes selectedDrugUser; the view
 * model then loads the list, and each list event is drawn through markChosenAndShow with at most
 * one entry flagged. Edits, additions and deletions go through DrugUserDialog and the view model,
 * and their result event redraws the list while keeping the adapter's current choice. The close,
 * confirm and outside-tap handlers all just finish the activity, and onDestroy sends the latest
 * list back to the caller.
 */
package com.alrizo.nortenix.component_cart.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ScreenUtil;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.nortenix.framelibrary.widget.vlayout.VLayoutHelper;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.dialog.DrugUserDialog;
import com.alrizo.nortenix.component_cart.entity.DrugUserInfo;
import com.alrizo.nortenix.component_cart.ui.adapter.AddDrugUserRvAdapter;
import com.alrizo.nortenix.component_cart.ui.adapter.ChooseDrugUserRvAdapter;
import com.alrizo.nortenix.component_cart.vm.DrugUserViewModel;

import java.util.List;

/**
 * 选择就诊人弹窗
 */
public class ChooseDrugUserInfoActivity extends AppActivity<DrugUserViewModel> {

    /**
     * Created in initView, so initView has to run before initListener attaches the save listener
     * to it.
     */
    private DrugUserDialog drugUserEditHelper;
    /**
     * 回调 id
     */
    private String callbackId;
    /**
     * Assigned in initView; initData hands it to VLayoutHelper, so it must already be found when
     * initData builds the layout.
     */
    private RecyclerView recyclerView;
    /**
     * 已选中的就诊人信息
     */
    private DrugUserInfo selectedDrugUser = null;
    /**
     * 就诊人列表
     */
    private List<DrugUserInfo> drugUserList = null;

    /**
     * The two adapters are added to VLayoutHelper in this order, so the user rows come before the
     * add-user entry.
     */
    private ChooseDrugUserRvAdapter chooseDrugUserAdapter = new ChooseDrugUserRvAdapter();
    private AddDrugUserRvAdapter addDrugUserAdapter = new AddDrugUserRvAdapter();

    /**
     * 标记选中并展示
     */
    private void markChosenAndShow(List<DrugUserInfo> drugUserList, int index) {
        // An index outside 0..size-1, for example -1, flags nothing but the list is still shown;
        // with three users and index 3, all three rows appear unflagged.
        if (drugUserList != null && index >= 0 && index < drugUserList.size()) {
            drugUserList.get(index).isChoose = true;
        }
        chooseDrugUserAdapter.setItems(drugUserList);
    }

    @Override
    protected void applyEnterAnimation() {
        // Passing 0 for both animations turns off the window transition, so the panel appears and
        // leaves without any animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void applyExitAnimation() {
        overridePendingTransition(0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cart_activity_choose_drug_user_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 读取跳转参数
        callbackId = CCUtil.getNavigateCallId(this);
        // Callers pass the chosen user, or their whole list (the chosen one flagged).
        Object chosen = CCUtil.getNavigateParam(this, "CC_NULL_KEY", (Object) selectedDrugUser);
        // A List is resolved through the view model to its chosen entry; anything else is cast, so
        // a missing parameter leaves selectedDrugUser null, since the default passed in was still
        // null.
        selectedDrugUser = chosen instanceof List ? viewModel.getChosenDrugUser((List<DrugUserInfo>) chosen) : (DrugUserInfo) chosen;
        VLayoutHelper.Builder builder = VLayoutHelper.builder();
        builder.setContext(this);
        builder.setRecyclerView(recyclerView);
        builder.addAdapter(chooseDrugUserAdapter);
        builder.addAdapter(addDrugUserAdapter);
        builder.build();
        // The first fetch goes through onLoadRetry, the same hook used for retries, so both paths
        // start the same load.
        onLoadRetry();
    }

    @Override
    protected void initListener() {
        // A click that reaches the root layout, not consumed by any child, closes the panel just
        // like the close button.
        findViewById(R.id.fl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 点击关闭
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 点击确认
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does nothing beyond finishing; the selection reaches the caller only
                // through onDestroy.
                finish();
            }
        });

        // 监听编辑就诊人弹窗的点击
        drugUserEditHelper.setListener(new DrugUserDialog.DrugUserSaveListener() {
            @Override
            public void onSaved(DrugUserInfo item) {
                // The dialog's saved item is handed to the view model; the list is redrawn when
                // the RESULT_CODE_SAVE_DELETE_DRUG_USER_INFO branch below receives its event.
                viewModel.saveDrugUser(item);
            }
        });

        // 点击已选就诊人界面编辑/删除
        chooseDrugUserAdapter.setSelectListener(new BaseDelegateAdapter.OnItemSelectListener<DrugUserInfo>() {
            @Override
            public void onItemSelected(View view, DrugUserInfo item, int position) {
                // Edit and delete report through the same select listener, so the clicked view id
                // decides between opening the dialog and deleting.
                int id = view.getId();
                if (id == R.id.tv_edit) {
                    drugUserEditHelper.showEdit(item);
                } else if (id == R.id.tv_delete) {
                    // The delete call receives the row position together with the list currently
                    // held here.
                    viewModel.deleteDrugUser(item, position, drugUserList);
                }
            }
        });

        // 点击新增就诊人界面 显示弹窗
        addDrugUserAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<Object>() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                drugUserEditHelper.showAdd();
            }
        });

        // 监听消息
        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent event) {
                switch (event.getStatus()) {
                    case "RESULT_CODE_GET_DRUG_USER_INFO_LIST":
                        // 获取就诊人列表
                        drugUserList = (List<DrugUserInfo>) event.getData();
                        // The first load flags the entry that matches the pick passed in by the
                        // caller.
                        markChosenAndShow(drugUserList, viewModel.indexOfDrugUser(selectedDrugUser, drugUserList));
                        break;
                    case "RESULT_CODE_SAVE_DELETE_DRUG_USER_INFO":
                        // 保存/删除就诊人
                        drugUserList = (List<DrugUserInfo>) event.getData();
                        // After a save or delete the adapter's current choice is used instead, so
                        // a pick the user changed in this panel survives the refresh.
                        markChosenAndShow(drugUserList, chooseDrugUserAdapter.resolveSelectedIndex(drugUserList));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initView() {
        StatusBarUtil.setTransparentStatusBar(this);
        ConstraintLayout clChooseDrugUser = findViewById(R.id.cl_choose_drug_user);
        recyclerView = findViewById(R.id.rv_choose_drug_user);

        ViewGroup.LayoutParams layoutParams = clChooseDrugUser.getLayoutParams();
        // The panel is sized to 70% of the screen height; on a 2000-pixel screen that is 1400
        // pixels, with any fraction dropped by the int cast.
        layoutParams.height = (int) (ScreenUtil.getScreenHeight() * 0.7);
        clChooseDrugUser.setLayoutParams(layoutParams);
        drugUserEditHelper = new DrugUserDialog(this);
    }

    @Override
    protected void onLoadRetry() {
        viewModel.fetchDrugUserList();
    }

    /**
     * The callback is skipped while the activity is recreated for a configuration change, so the
     * caller gets a single result, when the panel really closes.
     */
    @Override
    protected void onDestroy() {
        // 回调给选择结果
        if (!TextUtils.isEmpty(callbackId) && !isChangingConfigurations()) {
            // Only runs when a callback id was passed in. Once loaded, the whole list goes back to
            // the caller; before any load, CCResult.error(null) is sent instead.
            if (drugUserList != null) {
                CC.sendCCResult(callbackId, CCResult.successWithNoKey(drugUserList));
            } else {
                CC.sendCCResult(callbackId, CCResult.error(null));
            }
        }
        super.onDestroy();
    }

    @Override
    protected void initLoading() {
    }
}
