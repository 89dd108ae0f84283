/*
 * Settings screen with article links, feedback, about, version display, update check, and two
 * switches stored in UserSessionManager. initView binds the views, restores both switch states
 * from the session and builds the privacy-rollback dialog; initData fills in the version;
 * initListener wires the clicks. Most article rows open through UrlRouter. "About us" instead goes
 * through a CC call to the MY component's NAVIGATE_WEB action, and feedback goes through
 * NAVIGATE_FEEDBACK. The update check is asynchronous: MyViewModel posts a result event, and a
 * RESULT_CODE_APP_UPDATE_INFO status opens the update screen with its AppUpdateInfo payload.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.billy.cc.core.component.CC;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.PackageUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.entity.AppUpdateInfo;
import com.nortenix.framelibrary.util.LogoutHelper;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.nortenix.framelibrary.util.navigator.MyNavigator;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.nortenix.framelibrary.widget.EnhancedItem;
import com.nortenix.framelibrary.widget.SwitchView;
import com.nortenix.framelibrary.widget.dialog.HintDialog;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.vm.MyViewModel;

/**
 * 设置页面
 */
public class SettingActivity extends AppActivity<MyViewModel> {
    private EnhancedItem helpCenterItem; //帮助中心
    private EnhancedItem personalInfoItem; //个人信息收集说明
    private EnhancedItem personalInfoSdkItem; //个人信息与第三方共享清单
    private EnhancedItem rollbackPrivacyItem;//隐私设置回退
    private EnhancedItem feedbackItem;// 意见反馈
    private EnhancedItem userProtocolItem;//用户协议
    private EnhancedItem aboutUsItem;//关于我们
    private EnhancedItem versionInfoItem;//版本信息
    private EnhancedItem checkUpdateItem;//检查更新

    private SwitchView recommendSwitch;  //推荐开关
    private SwitchView messageSwitch;  //消息推送开关
    /**
     * Built once in initView; the rollback row's click only shows it.
     */
    private HintDialog dialog;

    /**
     * 打开网页
     *
     * @param title 标题
     * @param url   地址
     */
    private void openWebPage(String title, String url) {
        // Uses the same KEY_TITLE, KEY_URL and KEY_SHARE parameter names that WebActivity reads
        // with getNavigateParam. Passing false for the share flag overrides that page's default of
        // showing the share button.
        CC.Builder cc = CC.obtainBuilder("MY");
        cc.setActionName("NAVIGATE_WEB");
        cc.addParam("KEY_TITLE", title);
        cc.addParam("KEY_URL", url);
        cc.addParam("KEY_SHARE", false);
        // call() runs the component call synchronously, unlike the asynchronous callAsync used for
        // feedback.
        cc.build().call();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The version name gets a "v" prefix, so "1.2.0" is shown as "v1.2.0".
        versionInfoItem.setRightText("v" + PackageUtil.getVersionName(this));
    }

    @Override
    protected void initListener() {
        recommendSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the switch state as read inside the click handler, so the stored value
                // follows each tap.
                UserSessionManager.getInstance().setRecommendEnabled(recommendSwitch.isOpened());
            }
        });

        helpCenterItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fixed article address; the title comes from string resources.
                UrlRouter.openWebPage("http://m.mall.example/setting/article/6b0c0fdae3496c968ce4152bffa23260",
                        ResourceUtil.getString(R.string.help_center), false);
            }
        });

        personalInfoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.openWebPage("http://m.mall.example/setting/article/27d02363675b67e12876fa1ea8ed137c",
                        ResourceUtil.getString(R.string.personal_info_get_hint), false);
            }
        });

        personalInfoSdkItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.openWebPage("http://m.mall.example/setting/article/ececcde161ba2c4256910679cd73e265",
                        ResourceUtil.getString(R.string.personal_info_sdk_hint), false);
            }
        });

        rollbackPrivacyItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialog.show();
            }
        });

        userProtocolItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.openWebPage("http://m.mall.example/setting/article/cfca56fef2a142ae0286506be6bc65fa",
                        ResourceUtil.getString(R.string.user_protocol), false);
            }
        });

        aboutUsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebPage(ResourceUtil.getString(R.string.about_us), "http://m.mall.example/setting/article/c24e45060935d74402faffcb5a8fb079");
            }
        });

        feedbackItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fire-and-forget asynchronous call; no result is read back.
                CC.Builder cc = CC.obtainBuilder("MY");
                cc.setActionName("NAVIGATE_FEEDBACK");
                cc.build().callAsync();
            }
        });

        checkUpdateItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer does not return here; it arrives through the message event observer
                // below.
                viewModel.checkAppUpdate();
            }
        });

        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent event) {
                // Dispatches on the event's status string; every status other than the update one
                // is ignored.
                switch (event.getStatus()) {
                    case "RESULT_CODE_APP_UPDATE_INFO": //获取更新应用信息
                        // For this status the event's data is cast to AppUpdateInfo and handed to
                        // the update screen.
                        MyNavigator.openUpdate((AppUpdateInfo) event.getData());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder navigationBar = NavigationBar.createForActivity(this);
        navigationBar.setTitle(R.string.setting);
        navigationBar.addLeftIcon(R.drawable.ic_black_left_arrow);
        navigationBar.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                finish();
            }
        });
        navigationBar.setDarkStatusBar();
        navigationBar.setDividerColor(ResourceUtil.getColor(R.color.color_f4f4f4));
        navigationBar.build();
    }

    @Override
    protected void initView() {
        helpCenterItem = findViewById(R.id.setting_help_center_item);
        personalInfoItem = findViewById(R.id.personal_info_get_item);
        personalInfoSdkItem = findViewById(R.id.personal_info_sdk_item);
        rollbackPrivacyItem = findViewById(R.id.rollback_privacy_item);
        feedbackItem = findViewById(R.id.setting_opinion_feedback_item);
        userProtocolItem = findViewById(R.id.setting_user_protocol_item);
        aboutUsItem = findViewById(R.id.setting_about_us_item);
        versionInfoItem = findViewById(R.id.setting_version_info_item);
        checkUpdateItem = findViewById(R.id.setting_check_update_item);

        recommendSwitch = findViewById(R.id.sw_recommend);

        messageSwitch = findViewById(R.id.sv_message);
        // Unlike the recommend switch, this listener is attached in initView; the state is stored
        // on each click.
        messageSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSessionManager.getInstance().setPullMessageEnabled(messageSwitch.isOpened());
            }
        });
        // Both switches start from the values saved in the session, so the screen reflects earlier
        // choices.
        messageSwitch.setOpened(UserSessionManager.getInstance().isPullMessageEnabled());

        recommendSwitch.setOpened(UserSessionManager.getInstance().isRecommendEnabled());

        HintDialog.Builder builder = new HintDialog.Builder(this);
        // With both flags false the dialog closes only through its buttons; the left button has no
        // listener of its own.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setTitle(ResourceUtil.getString(R.string.hint));
        builder.setMessage(ResourceUtil.getString(R.string.rollback_privacy_agree_hint));
        builder.setLeftButton(ResourceUtil.getString(R.string.i_thinking), null);
        builder.setRightButton(ResourceUtil.getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order: log out, flag the next start as a first launch, then relaunch. NEW_TASK
                // with CLEAR_TASK drops the current task so the app starts over. If the package
                // has no launch intent, only the logout and flag take effect.
                LogoutHelper.logout();
                UserSessionManager.getInstance().markFirstIn();
                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });
        dialog = builder.build();
    }
}
