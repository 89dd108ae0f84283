/*
 * Lists the user's addresses and, when opened in select mode, returns the tapped address to the
 * caller. onLoadRetry loads the list through fetchAddressList, and each message event replaces the
 * adapter's data. Adding and editing are component calls to the MY component, and a successful
 * result from either reloads the list. Delete goes straight to the view model. onDestroy sends the
 * selected address, or an error, only in select mode.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.HeaderAndFooterWrapper;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.DividerDecoration;
import com.nortenix.baselibrary.widget.shape.SuperTextView;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.entity.Address;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.ui.adapter.AddressManageRvAdapter;
import com.alrizo.nortenix.component_my.ui.adapter.EmptyAddressStatusAdapter;
import com.alrizo.nortenix.component_my.vm.AddressViewModel;

import java.util.List;

/**
 * 地址管理
 */
public class AddressManageActivity extends AppActivity<AddressViewModel> {


    private SuperTextView addButton;

    /**
     * 当前是否处于选择模式
     */
    private boolean selectMode = false;
    /**
     * Holds the id of the component call that opened this list. It is used in onDestroy together
     * with selectMode.
     */
    private String ccCallId;
    /**
     * 最终选择的地址
     */
    private Address selectedAddress;

    /**
     * The add button and the empty-state adapter share this runnable, so both open the add screen
     * the same way. It is assigned in initData.
     */
    private Runnable addRunnable;

    private AddressManageRvAdapter adapter = new AddressManageRvAdapter();
    /**
     * The RecyclerView is attached to this wrapper rather than to the inner adapter. Refreshes are
     * therefore notified on the wrapper after data is set on the adapter.
     */
    private HeaderAndFooterWrapper headerFooterAdapter = new HeaderAndFooterWrapper(adapter);


    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_address_manage;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ccCallId = com.billy.cc.core.component.CCUtil.getNavigateCallId(this);
        // The mode comes from the navigation parameter under "CC_NULL_KEY", falling back to the
        // field's current false.
        selectMode = com.billy.cc.core.component.CCUtil.getNavigateParam(this, "CC_NULL_KEY", selectMode).booleanValue();

        // Loading starts as soon as data is initialised. The same method serves retries from the
        // loading view.
        onLoadRetry();

        addRunnable = new Runnable() {
            @Override
            public void run() {
                navigate("NAVIGATE_ADD_NEW_ADDRESS", null);
            }
        };
    }

    @Override
    protected void initListener() {
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addRunnable.run();
            }
        });

        adapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<Address>() {
            @Override
            public void onItemClick(View itemView, final Address item, int position) {
                // One listener serves several child views, and the clicked view's id chooses the
                // action. Tapping the row acts only in select mode: it stores the address and
                // closes, so onDestroy can return it.
                int id = itemView.getId();
                if (id == R.id.address_manage_cl) {
                    if (selectMode) {
                        selectedAddress = item;
                        finish();
                    }

                } else if (id == R.id.address_manage_edit_img) {
                    navigate("NAVIGATE_ALTER_ADDRESS", item);

                } else if (id == R.id.address_manage_delete_tv) {
                    // Deletion goes straight to the view model by id. The list is updated when the
                    // next message event arrives.
                    viewModel.deleteAddress(item.id);
                }
            }
        });

        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent resultEvent) {
                // The event data is cast to a list of addresses and replaces the rows. Any change
                // in the list's size is handled by the full data-set refresh.
                List<Address> addressList = (List<Address>) resultEvent.getData();
                adapter.setData(addressList);
                headerFooterAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.setTitle(R.string.my_address);
        builder.addLeftIcon(R.drawable.ic_black_left_arrow);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View v, int buttonType) {
                finish();
            }
        });
        builder.setDarkStatusBar();
        builder.setDividerColor(ResourceUtil.getColor(R.color.color_f4f4f4));
        builder.build();
    }

    @Override
    protected boolean isLoadingEnabled() {
        // Turns on the base class's loading handling. Its view state comes from getLoadingTarget.
        return true;
    }

    @Override
    protected com.billy.android.loading.Gloading.Adapter getLoadingTarget() {
        // Gives the empty-state view the add runnable, so an empty list still offers the add flow.
        return new EmptyAddressStatusAdapter(addRunnable);
    }

    @Override
    protected void initView() {
        addButton = findViewById(R.id.tv_add_new_address);

        RecyclerView recyclerView = findViewById(R.id.address_manage_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds a transparent 12dp gap between address cards.
        recyclerView.addItemDecoration(new DividerDecoration(Color.TRANSPARENT, DensityUtil.dp2px(12.0F)));
        recyclerView.setAdapter(headerFooterAdapter);
    }

    @Override
    protected void onLoadRetry() {
        viewModel.fetchAddressList();
    }

    /**
     * Passes the address under "KEY_ADDRESS", or null when adding. A successful result fetches the
     * list again so new or edited entries appear, and any other result leaves the list unchanged.
     */
    private void navigate(String pathName, Address address) {
        com.billy.cc.core.component.CC.Builder ccBuilder = com.billy.cc.core.component.CC.obtainBuilder("MY");
        ccBuilder.setActionName(pathName);
        ccBuilder.addParam("KEY_ADDRESS", address);

        ccBuilder.build().callAsyncCallbackOnMainThread(new com.billy.cc.core.component.IComponentCallback() {
            @Override
            public void onResult(com.billy.cc.core.component.CC cc, com.billy.cc.core.component.CCResult result) {
                if (result.isSuccess()) {
                    onLoadRetry();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Only select-mode calls get a result, and none is sent during a configuration change. A
        // tapped address is returned as unkeyed data; leaving without a pick sends error(null).
        if (selectMode && !TextUtils.isEmpty(ccCallId) && !isChangingConfigurations()) {
            if (selectedAddress != null) {
                com.billy.cc.core.component.CC.sendCCResult(ccCallId, com.billy.cc.core.component.CCResult.successWithNoKey(selectedAddress));
            } else {
                com.billy.cc.core.component.CC.sendCCResult(ccCallId, com.billy.cc.core.component.CCResult.error(null));
            }
        }
        super.onDestroy();
    }

}
