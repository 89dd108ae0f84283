/*
 * Loads, saves and deletes drug user records through DrugUserInfoRequest and reports results to
 * the screen. Fetching posts the server list on the message event under its own code; deletion
 * removes the entry from the caller's list and posts that list under the same code the post-save
 * reload uses. Saving posts EMPTY on the separate resultEvent before reloading the list. The two
 * lookup helpers work only on lists the caller passes in and keep no state.
 */
package com.alrizo.nortenix.component_cart.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.base.jetpack.SingleLiveEvent;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.entity.request.RequestDialogCallback;
import com.nortenix.framelibrary.util.ToastHelper;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.api.DrugUserInfoRequest;
import com.alrizo.nortenix.component_cart.entity.DrugUserInfo;

import java.util.List;

/**
 * 新增/编辑用药人
 */
public class DrugUserViewModel extends BaseViewModel {
    private DrugUserInfoRequest drugUserApi = new DrugUserInfoRequest();

    /**
     * Separate from the message event: only saveDrugUser posts here, so a listener can react to a
     * finished save apart from the list updates.
     */
    private SingleLiveEvent<ResultEvent> resultEvent = new SingleLiveEvent<>();

    public DrugUserViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 重新拉取用药人信息
     * 用于使编辑用药人信息时立即同步变化
     */
    private void reloadDrugUsers() {
        // Same request as fetchDrugUserList, but posted under the save/delete code so observers
        // treat it as the result of an edit.
        addDisposable(drugUserApi.getMemberHealthy()
                .execute(new RequestDialogCallback<List<DrugUserInfo>>(getStatusEvent()) {
                    @Override
                    public void onRequestSuccess(List<DrugUserInfo> drugUserInfos, String responseJson) {
                        getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_SAVE_DELETE_DRUG_USER_INFO", drugUserInfos));
                    }
                }));
    }

    /**
     * 删除用药人
     */
    public void deleteDrugUser(DrugUserInfo drugUser, final int position, final List<DrugUserInfo> localUserInfos) {
        addDisposable(drugUserApi.removeMemberHealthy(drugUser).execute(new RequestDialogCallback<Object>(getStatusEvent()) {
            @Override
            public void onRequestSuccess(Object data, String responseJson) {
                // The bounds check keeps a stale or -1 position from throwing; the list is posted
                // anyway, so the screen refreshes either way.
                if (position >= 0 && position < localUserInfos.size()) {
                    localUserInfos.remove(position);
                }
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_SAVE_DELETE_DRUG_USER_INFO", localUserInfos));
            }
        }));
    }

    /**
     * 保存/编辑用药人
     */
    public void saveDrugUser(DrugUserInfo drugUser) {
        addDisposable(drugUserApi.saveOrUpdateMemberHealthy(drugUser).execute(
                new RequestDialogCallback<Object>(getStatusEvent()) {
                    @Override
                    public void onRequestSuccess(Object data, String responseJson) {
                        // An empty id marks a new record, so the toast says saved rather than
                        // altered; the id is read from the object passed in, not from the
                        // response.
                        if (TextUtils.isEmpty(drugUser.id)) {
                            ToastHelper.show(ResourceUtil.getString(R.string.save_success));
                        } else {
                            ToastHelper.show(ResourceUtil.getString(R.string.alter_success));
                        }
                        // Posted before the reload starts, so the listener hears of the save
                        // before the refreshed list arrives.
                        resultEvent.setValue(ResultEvent.createWithStatus("EMPTY"));
                        //重新拉取数据
                        reloadDrugUsers();
                    }
                }));
    }

    /**
     * 获取列表中选中的用药人，没有则返回 null
     */
    public DrugUserInfo getChosenDrugUser(List<DrugUserInfo> list) {
        DrugUserInfo currentUser = null;
        // Returns the first item with isChoose set, or null for an empty list or when none is
        // chosen.
        for (int i = 0; i < list.size(); i++) {
            DrugUserInfo drugUserInfo = list.get(i);
            if (drugUserInfo.isChoose) {
                currentUser = drugUserInfo;
                break;
            }
        }
        return currentUser;
    }

    /**
     * 获取选中用药人所在位置，找不到时返回 0
     */
    public int indexOfDrugUser(DrugUserInfo user, List<DrugUserInfo> userInfos) {
        //当前用户为空
        if (user == null) {
            return 0;
        }
        //如果用药人信息为空
        if (userInfos == null) {
            return 0;
        }
        //默认用户选中第一个
        int index = 0;
        // Matches by id and returns 0 when nothing matches, so not found and a match at position 0
        // look the same to the caller; e.g. ids a, b, c and user id b give 1.
        for (int i = 0; i < userInfos.size(); i++) {
            DrugUserInfo u = userInfos.get(i);
            if (u.id.equals(user.id)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 拉取用药人列表
     */
    public void fetchDrugUserList() {
        addDisposable(drugUserApi.getMemberHealthy().execute(new RequestDialogCallback<List<DrugUserInfo>>(getStatusEvent()) {
            @Override
            public void onRequestSuccess(List<DrugUserInfo> userInfos, String responseJson) {
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_GET_DRUG_USER_INFO_LIST", userInfos));
            }
        }));
    }

    /**
     * Lets the screen observe save completion separately from getMessageEvent().
     */
    public SingleLiveEvent<ResultEvent> getResultEvent() {
        return resultEvent;
    }
}
