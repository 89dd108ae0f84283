/*
 * Shows a refreshable list of doctors and starts a quick inquiry with the one the user picks. The
 * start info arrives in the arguments, and the first load runs when the fragment is lazily
 * initialised. Each load asks the view model for the whole list. Picking a doctor copies that
 * doctor's details into the start info and asks the view model to create an inquiry. The view
 * model's message events then either fill the list or open the chat and close this screen.
 */
package com.alrizo.nortenix.component_cart.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.billy.android.loading.Gloading;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.base.AppListFragment;
import com.nortenix.framelibrary.entity.QuickInquiryDoctorInfo;
import com.nortenix.framelibrary.entity.QuickInquiryStartInfo;
import com.nortenix.framelibrary.util.navigator.ProductNavigator;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.CreateInquiryResult;
import com.alrizo.nortenix.component_cart.ui.adapter.EmptyDoctorStatusAdapter;
import com.alrizo.nortenix.component_cart.ui.adapter.QuickInquiryDoctorRvAdapter;
import com.alrizo.nortenix.component_cart.vm.QuickInquiryViewModel;

import java.util.List;

public class QuickInquiryDoctorListFragment extends AppListFragment<QuickInquiryViewModel> {
    private QuickInquiryDoctorRvAdapter doctorAdapter = new QuickInquiryDoctorRvAdapter();

    private QuickInquiryStartInfo startInfo;

    /**
     * Remembered at tap time so the chat can be opened with it when the create-inquiry result
     * arrives.
     */
    private QuickInquiryDoctorInfo selectedDoctor;

    public static QuickInquiryDoctorListFragment newInstance(QuickInquiryStartInfo startInfo) {
        QuickInquiryDoctorListFragment fragment = new QuickInquiryDoctorListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_DATA", startInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cart_fragment_quick_inquiry_doctor_list;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // May be null, in which case taps on a doctor's ask button are ignored.
        startInfo = arguments.getParcelable("KEY_DATA");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout.setBackgroundColor(ResourceUtil.getColor(R.color.white));
        // Pull-to-refresh reloads the list, and paging is off because loadData always fetches the
        // whole doctor list.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setAdapter(doctorAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        this.doctorAdapter.setOnAskDoctorListener(doctor -> {
            // 创建会话
            if (startInfo != null) {
                selectedDoctor = doctor;
                // Writes the chosen doctor into the startInfo object from the arguments, changing
                // it in place. The same object then goes to createInquiry and later to the chat
                // screen.
                startInfo.doctorId = doctor.doctorId;
                startInfo.doctorName = doctor.name;
                startInfo.doctorAvatar = doctor.headImg;
                viewModel.createInquiry(startInfo);
            }
        });
        viewModel.getMessageEvent().observe(this, resultEvent -> {
            if (resultEvent == null) {
                return;
            }
            switch (resultEvent.getStatus()) {
                case "RESULT_CODE_GET_DOCTOR_LIST":
                    List<QuickInquiryDoctorInfo> quickInquiryDoctorRvAdapterList = (List<QuickInquiryDoctorInfo>) resultEvent.getData();
                    doctorAdapter.setDataAndNotify(quickInquiryDoctorRvAdapterList);
                    // An empty list shows the empty status view from EmptyDoctorStatusAdapter
                    // instead of a blank list.
                    if (quickInquiryDoctorRvAdapterList.isEmpty()) {
                        showEmpty();
                    } else {
                        showNormal();
                    }
                    break;
                case "RESULT_CODE_CREATE_INQUIRY":
                    CreateInquiryResult createInquiryResult = (CreateInquiryResult) resultEvent.getData();
                    // Opens the chat with the new inquiry's rpId, the start info and the
                    // remembered doctor, then removes this list from the stack.
                    ProductNavigator.openQuickInquiryChat(createInquiryResult.rpId, startInfo, selectedDoctor, false);
                    popTopFragment();
                    break;
            }
        });
    }

    @Override
    protected void loadData(boolean isRefresh, int pageNo) {
        // isRefresh and pageNo are ignored, and every call loads the full list.
        viewModel.loadDoctors();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Starts the first load only when the fragment is first lazily shown, not in initData.
        onLoadRetry();
    }

    @Override
    protected Gloading.Adapter getLoadingTarget() {
        return new EmptyDoctorStatusAdapter();
    }

    @Override
    protected View wrapWithLoading(View target) {
        loadingService = Gloading.from(getLoadingTarget())
                .wrap(target);
        // A retry on the loading view finishes the host activity instead of reloading the list.
        loadingService.withRetry(() -> getActivity().finish());
        return loadingService.getWrapper();
    }
}
