/*
 * Collects prescription details before an Rx order is created: the person taking the drugs, the
 * diseases that apply to each inquiry result, and uploaded pictures. launch puts the inquiry
 * results in a static list and passes them, with the preselected user, through the Intent;
 * readExtras reads them back and seeds selection sets. The recipelList entries are edited in place
 * by the illness dialog and shown by ConfirmedCaseAdapter. The drug-user list comes from
 * DrugUserViewModel and can be swapped through a CC call. The confirm button sends the user id,
 * images and case data to InputRxInfoViewModel, whose result opens DoctorInquiryActivity.
 */
package com.alrizo.nortenix.component_cart.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.DividerDecoration;
import com.nortenix.baselibrary.widget.NListView;
import com.nortenix.baselibrary.widget.shape.ShapeButton;
import com.nortenix.baselibrary.widget.shape.ShapeConstraintLayout;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.DrugUserInfo;
import com.alrizo.nortenix.component_cart.entity.Recipel;
import com.alrizo.nortenix.component_cart.entity.RecipelInquiryResult;
import com.alrizo.nortenix.component_cart.ui.adapter.ConfirmedCaseAdapter;
import com.alrizo.nortenix.component_cart.ui.adapter.DrugUserInfoRvAdapter;
import com.alrizo.nortenix.component_cart.ui.adapter.LimitedUploadPictureAdapter;
import com.alrizo.nortenix.component_cart.dialog.IllnessDialog;
import com.alrizo.nortenix.component_cart.vm.DrugUserViewModel;
import com.alrizo.nortenix.component_cart.vm.InputRxInfoViewModel;
import com.alrizo.nortenix.component_cart.widget.SelectPictureGridView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InputRxInfoActivity extends AppActivity<InputRxInfoViewModel> {

    private TextView addEditView;
    private RecyclerView drugUserRecycler;
    private NListView drugListView;
    private SelectPictureGridView pictureGrid;
    private CheckBox confirmCheckBox;
    private ShapeButton addIllnessButton;
    private ShapeConstraintLayout caseLayout;
    private LimitedUploadPictureAdapter pictureAdapter;
    private DrugUserInfoRvAdapter drugUserAdapter = new DrugUserInfoRvAdapter();
    private ConfirmedCaseAdapter rxAdapter;
    private IllnessDialog illnessDialog;
    private List<DrugUserInfo> drugUserList;
    private int selectedIndex = 0; // 选中的用药人下标
    private DrugUserInfo selectedUser = null; // 上个页面传入的用药人
    private DrugUserViewModel drugUserViewModel;
    /**
     * 上个页面传递过来的数据
     */
    private ArrayList<RecipelInquiryResult> recipelList;
    /**
     * Static holder reused by every launch call; it is cleared and refilled each time, then put
     * into the Bundle.
     */
    private static ArrayList<RecipelInquiryResult> recipelResults = new ArrayList<>();

    /**
     * 点击添加疾病的下标
     */
    private int currentPos = 0;

    public static void launch(Context context, DrugUserInfo drugUserInfo, List<RecipelInquiryResult> recipelInquiryResults) {
        // Clearing first keeps entries from an earlier launch out of this one.
        // putParcelableArrayList takes an ArrayList, so the given List is copied into one.
        recipelResults.clear();
        recipelResults.addAll(recipelInquiryResults);
        Intent intent = new Intent(context, InputRxInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("DRUG_USER_INFO", drugUserInfo);
        bundle.putParcelableArrayList("RECIPEL_INQUIRY_RESULTS", recipelResults);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void readExtras(@Nullable Bundle extras) {
        // extras is dereferenced directly, so this screen must be started with a Bundle like the
        // one launch builds.
        selectedUser = extras.getParcelable("DRUG_USER_INFO");
        recipelList = extras.getParcelableArrayList("RECIPEL_INQUIRY_RESULTS");
        for (RecipelInquiryResult result: recipelList) {
            List<String> list = result.diseases;
            // Only results that already have diseases get a selection set, and it starts empty, so
            // nothing is preselected. Results without diseases keep whatever selectPosSet they
            // arrived with.
            if (list != null && !list.isEmpty()) {
                Set<Integer> set = new HashSet<>();
                result.selectPosSet = set;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cart_activity_input_rx_info;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The dialog and drugUserViewModel are built here because initListener attaches listeners
        // and observers to both.
        illnessDialog = new IllnessDialog(this);
        drugUserViewModel = createViewModel(DrugUserViewModel.class);
        // The list arrives through getMessageEvent, which is handled in initListener.
        drugUserViewModel.fetchDrugUserList();
    }

    @Override
    protected void initListener() {
        illnessDialog.setListener(new IllnessDialog.IllnessAddListener() {
            @Override
            public void onIllnessAdded(String illness) {
                // When there are no inquiry results, or currentPos is out of range, nothing
                // changes and the adapter is not refreshed.
                if (recipelList == null || (recipelList != null && recipelList.isEmpty())) {
                    // 数据为空退出
                    return;
                }
                if (currentPos >= recipelList.size()) {
                    return;
                }
                RecipelInquiryResult recipelInquiryResult = recipelList.get(currentPos);
                List<String> illnessList = recipelInquiryResult.diseases;
                if (illnessList == null) {
                    illnessList = new ArrayList<>();
                    recipelInquiryResult.diseases = illnessList;
                }

                // A disease already in the list is not added again and the selections stay as they
                // were, but the adapter is still refreshed.
                if (!illnessList.contains(illness)) {
                    // Inserting at index 0 moves every existing disease down by one, so the
                    // selected indexes are shifted to match. For example, {0, 2} becomes {1, 3},
                    // then 0 is added for the new entry, giving {0, 1, 3}.
                    illnessList.add(0, illness);

                    Set<Integer> selectPosSet = recipelInquiryResult.selectPosSet;
                    // A null selection set is treated as empty; the new disease is always
                    // preselected.
                    Set<Integer> newSelectPosSet = new HashSet<>();
                    if (selectPosSet != null) {
                        for (int pos : selectPosSet) {
                            newSelectPosSet.add(pos + 1);
                        }
                    }
                    // 新添加的疾病选中
                    newSelectPosSet.add(0);
                    recipelInquiryResult.selectPosSet = newSelectPosSet;
                }
                // Passes the same list object the adapter was given in initView; setting it again
                // and notifying redraws the rows.
                rxAdapter.setData(recipelList);
                rxAdapter.notifyDataSetChanged();
            }
        });

        rxAdapter.setSelectCallback(new ConfirmedCaseAdapter.SelectCallback() {
            @Override
            public void onAllSelectedChanged(boolean isAllSelected) {
                // The background switches between the all-selected and not-all-selected drawables
                // each time the adapter reports a change.
                caseLayout.setBackgroundResource(isAllSelected ? R.drawable.cart_bg_all_choose_case : R.drawable.cart_bg_un_all_choose_case);
            }
        });

        rxAdapter.setOnLvViewClickListener(new BaseListAdapter.OnLvViewClickListener<RecipelInquiryResult>() {
            @Override
            public void onViewClick(View view, RecipelInquiryResult item, int position) {
                // Records which row asked to add a disease, so onIllnessAdded edits that entry.
                currentPos = position;
                illnessDialog.show();
            }
        });

        drugUserViewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent event) {
                switch (event.getStatus()) {
                    case "RESULT_CODE_GET_DRUG_USER_INFO_LIST":
                        drugUserList = (List<DrugUserInfo>) event.getData();
                        // The recycler is hidden when the fetched list is empty.
                        drugUserRecycler.setVisibility(drugUserList.isEmpty() ? View.GONE : View.VISIBLE);
                        // indexOfDrugUser locates the user passed into launch. A value below the
                        // list size marks that user as chosen and fills the adapter; any other
                        // value leaves the adapter without this list.
                        selectedIndex = drugUserViewModel.indexOfDrugUser(selectedUser, drugUserList);
                        if (selectedIndex < drugUserList.size()) {
                            drugUserList.get(selectedIndex).isChoose = true;
                            drugUserAdapter.setDataAndNotify(drugUserList);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        addEditView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CC.Builder builder = CC.obtainBuilder("CART");
                builder.setActionName("NAVIGATE_CHOOSE_DRUG_USER_INFO");
                // Sends the adapter's currently selected user, not the whole list, as the unnamed
                // parameter to the CART chooser.
                builder.setParamWithNoKey(drugUserAdapter.getSelectedUser());
                builder.build().callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult callResult) {
                        // Returns early unless callResult.isSuccess() is true; otherwise the returned list
                        // replaces the adapter's data.
                        if (!callResult.isSuccess()) {
                            return;
                        }
                        List<DrugUserInfo> list = (List<DrugUserInfo>) callResult.getDataItemWithNoKey();
                        drugUserRecycler.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                        drugUserAdapter.setDataAndNotify(list);
                    }
                });
            }
        });

        // 添加图片时，跳转组件层选择图片
        pictureGrid.setOnSelectPictureListener(new SelectPictureGridView.PictureAddListener() {
            @Override
            public void onAddPicture() {
                // The MY component returns an image path; only a non-empty path is added to the
                // grid.
                CC.Builder builder = CC.obtainBuilder("MY");
                builder.setActionName("NAVIGATE_SELECT_PICTURE");
                builder.build().callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult callResult) {
                        if (!callResult.isSuccess()) {
                            return;
                        }
                        String imgPath = (String) callResult.getDataItemWithNoKey();
                        if (!TextUtils.isEmpty(imgPath)) {
                            pictureGrid.addPicture(imgPath);
                        }
                    }
                });
            }
        });

        addIllnessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creating the order needs the confirmation box checked and a selected drug user.
                // Each missing condition shows its own toast and stops.
                if (!confirmCheckBox.isChecked()) {
                    ToastHelper.show(ResourceUtil.getString(R.string.please_check_agree));
                    return;
                }
                DrugUserInfo drugUserInfo = drugUserAdapter.getSelectedUser();
                if (drugUserAdapter.getSelectedUser() == null) {
                    ToastHelper.show(ResourceUtil.getString(R.string.please_choose_drug_user_info));
                    return;
                }

                // 处方订单创建
                viewModel.createRxOrder(drugUserInfo.id, pictureGrid.getImageList(), rxAdapter.getData());
            }
        });

        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent event) {
                switch (event.getStatus()) {
                    // On success, the returned Recipel and the selected user are passed to
                    // DoctorInquiryActivity; this screen does not finish.
                    case "RESUTL_CODE_CREATE_RX_ORDER":
                        DrugUserInfo userInfo = drugUserAdapter.getSelectedUser();

                        DoctorInquiryActivity.launch(InputRxInfoActivity.this,  userInfo, (Recipel) event.getData());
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
        builder.setTitle(R.string.input_rx_info);
        builder.addLeftIcon(R.drawable.ic_black_left_arrow);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                finish();
            }
        });
        builder.setDarkStatusBar();
        builder.setDividerColor(ResourceUtil.getColor(R.color.white));
        builder.build();
    }

    @Override
    protected void initView() {
        // The picture adapter is created before the grid is looked up and is attached at the end
        // of initView.
        pictureAdapter = new LimitedUploadPictureAdapter(this);

        addEditView = findViewById(R.id.tv_add_edit);
        drugUserRecycler = findViewById(R.id.rv_drug_user);
        drugListView = findViewById(R.id.lv_drug);
        pictureGrid = findViewById(R.id.gv_select_picture);
        confirmCheckBox = (CheckBox) findViewById(R.id.cb_confirm);
        addIllnessButton = (ShapeButton) findViewById(R.id.btn_add_illness);
        caseLayout = (ShapeConstraintLayout) findViewById(R.id.scl_case);
        // Drug users scroll horizontally, with an 8dp divider from DividerDecoration.
        drugUserRecycler.setAdapter(drugUserAdapter);
        drugUserRecycler.addItemDecoration(new DividerDecoration(0, DensityUtil.dp2px(8.0F)));
        LinearLayoutManager manager = new LinearLayoutManager(this,
                RecyclerView.HORIZONTAL, false);
        drugUserRecycler.setLayoutManager(manager);
        // rxAdapter is created here, so initListener, which registers its callbacks, must run
        // after initView.
        rxAdapter = new ConfirmedCaseAdapter(this);
        // recipelList must already be set by readExtras; the adapter is given that list, which the
        // illness listener later edits.
        rxAdapter.setData(recipelList);
        drugListView.setAdapter(rxAdapter);
        pictureGrid.setSelectPictureGvAdapter(pictureAdapter);

    }

}
