/*
 * Lets the user pick a medication user and attach pictures, then hands the user list back to the
 * caller that navigated here through the CC component framework. The list arrives from the view
 * model as a message event, or a chooser component can replace it. Both paths recompute
 * selectedIndex and redraw through updateView. Adding a user goes through the dialog and the view
 * model, and the reloaded list then arrives as a message event. Confirm writes the joined picture
 * paths into the selected entry before finishing, and onDestroy sends the list to the caller.
 */
package com.alrizo.nortenix.component_cart.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.billy.cc.core.component.IComponentCallback;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ListUtil;
import com.nortenix.baselibrary.widget.shape.ShapeLinearLayout;
import com.nortenix.baselibrary.widget.shape.SuperTextView;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.DrugUserInfo;
import com.alrizo.nortenix.component_cart.ui.adapter.UploadPictureAdapter;
import com.alrizo.nortenix.component_cart.dialog.DrugUserDialog;
import com.alrizo.nortenix.component_cart.vm.DrugUserViewModel;
import com.alrizo.nortenix.component_cart.widget.DrugUserInfoView;
import com.alrizo.nortenix.component_cart.widget.SelectPictureGridView;

import java.util.List;

/**
 * 用药人信息界面
 * 选择用药人并上传图片，关闭时把用药人列表回传给调用方
 */
public class DrugUserInfoActivity extends AppActivity<DrugUserViewModel> {
    private FrameLayout addUserContainer;
    private DrugUserInfoView userInfoView;
    private ShapeLinearLayout infoLayout;
    private SelectPictureGridView pictureGrid;
    private FrameLayout confirmContainer;
    private SuperTextView confirmText;
    private UploadPictureAdapter pictureAdapter;
    private DrugUserDialog userInfoAdapter;
    /**
     * CC call id of the navigation that opened this screen; when it is empty, onDestroy sends
     * nothing.
     */
    private String callbackKey;
    /**
     * Null until the first list arrives; updateView and the confirm click both dereference it.
     */
    private List<DrugUserInfo> userInfoList;
    /**
     * The caller's preselected user, used only to find the starting index by id after each list
     * load; picking another user does not change it.
     */
    private DrugUserInfo selectedUserInfo = null;
    /**
     * Index of the shown user in userInfoList; confirm writes the pictures to this entry.
     */
    private int selectedIndex = 0;

    /**
     * An empty list shows only the add-user block. Otherwise the entry at position is flagged
     * chosen and shown, so position must be valid; both index helpers fall back to 0, which is
     * valid for a non-empty list.
     */
    private void updateView(int position) {
        boolean hasData = userInfoList.size() != 0;
        addUserContainer.setVisibility(hasData ? View.GONE : View.VISIBLE);
        userInfoView.setVisibility(hasData ? View.VISIBLE : View.GONE);
        infoLayout.setVisibility(hasData ? View.VISIBLE : View.GONE);
        confirmContainer.setVisibility(hasData ? View.VISIBLE : View.GONE);
        if (hasData) {
            DrugUserInfo drugUserInfo = userInfoList.get(position);
            drugUserInfo.isChoose = true;
            userInfoView.setData(drugUserInfo);
        }
    }

    /**
     * Returns the first entry flagged isChoose, or 0 if none is flagged.
     */
    private int findChosenIndex() {
        for (int i = 0; i < userInfoList.size(); i++) {
            if (userInfoList.get(i).isChoose) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Matches by id, so a different object for the same user still counts; every entry needs a
     * non-null id. Example: ids [a, b, c] with b selected give 1; a null or unknown user gives 0.
     */
    private int indexOfUserInfo(DrugUserInfo drugUserInfo) {
        if (drugUserInfo == null) {
            return 0;
        }
        for (int i = 0; i < userInfoList.size(); i++) {
            if (userInfoList.get(i).id.equals(drugUserInfo.id)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cart_activity_drug_user_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both values come from the CC navigation. selectedUserInfo is passed as its own default,
        // so it stays null when no param was sent.
        callbackKey = CCUtil.getNavigateCallId(this);
        selectedUserInfo = CCUtil.getNavigateParam(this, "CC_NULL_KEY", selectedUserInfo);
        onLoadRetry();
    }

    @Override
    protected void initListener() {
        userInfoAdapter.setListener(new DrugUserDialog.DrugUserSaveListener() {
            @Override
            public void onSaved(DrugUserInfo userInfo) {
                viewModel.saveDrugUser(userInfo);
            }
        });
        // Picture picking is delegated to the MY component, and the callback runs on the main
        // thread. A failed call or an empty path adds nothing.
        pictureGrid.setOnSelectPictureListener(new SelectPictureGridView.PictureAddListener() {
            @Override
            public void onAddPicture() {
                CC.Builder builder = CC.obtainBuilder("MY");
                builder.setActionName("NAVIGATE_SELECT_PICTURE");
                builder.build().callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        if (!result.isSuccess()) {
                            return;
                        }
                        String path = result.getDataItemWithNoKey();
                        if (!TextUtils.isEmpty(path)) {
                            pictureGrid.addPicture(path);
                        }
                    }
                });
            }
        });
        addUserContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userInfoAdapter.showAdd();
            }
        });
        userInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the current list to the chooser and takes the returned list whole. The
                // shown user is then the one flagged chosen in that list, not selectedUserInfo.
                CC.Builder builder = CC.obtainBuilder("CART");
                builder.setActionName("NAVIGATE_CHOOSE_DRUG_USER_INFO");
                builder.setParamWithNoKey(userInfoList);
                builder.build().callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        if (!result.isSuccess()) {
                            return;
                        }
                        List<DrugUserInfo> list = result.getDataItemWithNoKey();
                        if (list == null) {
                            return;
                        }
                        userInfoList = list;
                        selectedIndex = findChosenIndex();
                        updateView(selectedIndex);
                    }
                });
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pictures are stored on the user entry itself as one joined string, so they
                // reach the caller inside the list sent from onDestroy.
                DrugUserInfo drugUserInfo = userInfoList.get(selectedIndex);
                drugUserInfo.imageStr = ListUtil.join(pictureGrid.getImageList());
                finish();
            }
        });
        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent resultEvent) {
                String resultCode = resultEvent.getStatus();
                switch (resultCode) {
                    case "RESULT_CODE_SAVE_DELETE_DRUG_USER_INFO": // 保存后重新拉取的列表
                    case "RESULT_CODE_GET_DRUG_USER_INFO_LIST":
                        // After a save, the selection returns to the caller's preselected user
                        // rather than the one just saved.
                        userInfoList = (List<DrugUserInfo>) resultEvent.getData();
                        selectedIndex = indexOfUserInfo(selectedUserInfo);
                        updateView(selectedIndex);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.setTitle(R.string.drug_user_info);
        builder.addLeftIcon(R.drawable.ic_black_left_arrow);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                finish();
            }
        });
        builder.setDarkStatusBar();
        builder.build();
    }

    @Override
    protected void initView() {
        // initListener uses these views and the dialog, so this must run before it.
        addUserContainer = findViewById(R.id.fl_add_drug_user);
        userInfoView = findViewById(R.id.drug_user_info_view);
        infoLayout = findViewById(R.id.ll_drug_user_info);
        pictureGrid = findViewById(R.id.gv_upload_picture);
        confirmContainer = findViewById(R.id.fl_confirm);
        confirmText = findViewById(R.id.tv_confirm);
        pictureAdapter = new UploadPictureAdapter(this);
        pictureGrid.setSelectPictureGvAdapter(pictureAdapter);
        userInfoAdapter = new DrugUserDialog(this);
    }

    @Override
    protected void onLoadRetry() {
        viewModel.fetchDrugUserList();
    }

    @Override
    protected void onDestroy() {
        // Sending the result here means every way of closing (confirm, back arrow, system back)
        // answers the caller, but only when there is a call id. If no list was ever received,
        // CCResult.error(null) is sent instead.
        if (!TextUtils.isEmpty(callbackKey) && !isChangingConfigurations()) {
            // The isChangingConfigurations check keeps a destroy caused by a configuration change
            // from answering the caller.
            if (userInfoList != null) {
                CC.sendCCResult(callbackKey, CCResult.successWithNoKey(userInfoList));
            } else {
                CC.sendCCResult(callbackKey, CCResult.error(null));
            }
        }
        super.onDestroy();
    }
}
