/*
 * Shows the signed-in member's profile rows and sends each row tap either to an editing screen
 * through a CC action or to the view model. initView binds the rows, initData draws the avatar and
 * creates the ImagePicker, and initListener wires the clicks and callbacks. A picked file goes to
 * viewModel.changeAvatar, and a sticky ResultEvent from the view model redraws the avatar from the
 * session. onResume rereads the nickname and mobile from UserSessionManager each time, so edits
 * made on other screens appear when the user returns.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.billy.cc.core.component.CC;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.entity.UserInfo;
import com.nortenix.framelibrary.util.LogoutHelper;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.nortenix.framelibrary.widget.EnhancedItem;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.helper.ImagePicker;
import com.alrizo.nortenix.component_my.vm.AlterViewModel;
import aop.core.lib.aspect.CheckLogin;
import app.common.aop.click.SingleClick;
import image.loader.ImageLoader;

import java.io.File;

public class PersonalInfoActivity extends AppActivity<AlterViewModel> implements View.OnClickListener {
    /** 头像 */
    private EnhancedItem portraitItem;
    /** 昵称 */
    private EnhancedItem nicknameItem;
    /** 手机号 */
    private EnhancedItem phoneNumberItem;
    /** 地址 */
    private EnhancedItem addressItem;
    /** 登录密码 */
    private EnhancedItem loginPasswordItem;
    /** 支付密码 */
    private EnhancedItem payPasswordItem;
    /**
     * Visibility is set in initListener, which overrides whatever the layout declares for this
     * row.
     */
    private EnhancedItem closeAccountItem;
    /** 退出登录 */
    private TextView exitTextView;
    /** 注销账号跳转意图 */
    private Intent closeAccountIntent;
    /** 图片选择器 */
    private ImagePicker pictureSelector;

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_personal_info;
    }

    @Override
    protected void initData(Bundle bundle) {
        // updateAvatar writes into portraitItem, so initView must have run before initData.
        updateAvatar();
        pictureSelector = new ImagePicker(this, false);
    }

    @Override
    protected void initListener() {
        portraitItem.setOnClickListener(this);
        nicknameItem.setOnClickListener(this);
        phoneNumberItem.setOnClickListener(this);
        addressItem.setOnClickListener(this);
        loginPasswordItem.setOnClickListener(this);
        payPasswordItem.setOnClickListener(this);
        exitTextView.setOnClickListener(this);
        closeAccountItem.setVisibility(View.VISIBLE);
        // Built once and reused for every tap on the close-account row.
        closeAccountIntent = new Intent(this, CloseAccountActivity.class);
        closeAccountItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(closeAccountIntent);
            }
        });
        // A chosen file goes straight to the view model. The avatar is redrawn only later, when
        // the view model posts a sticky event.
        pictureSelector.setFileCallback(new ImagePicker.FileCallback() {
            @Override
            public void onFileSelected(File file) {
                viewModel.changeAvatar(file);
            }
        });
        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent resultEvent) {
                // Only sticky events refresh the avatar, and all others are ignored. The image is
                // reread from UserSessionManager rather than from the event data, so the session
                // must already hold the new avatar when the event arrives.
                if (resultEvent.isSticky()) {
                    updateAvatar();
                }
            }
        });
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.setTitle(R.string.personal_information);
        builder.addLeftIcon(R.drawable.ic_black_left_arrow);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                finish();
            }
        });
        builder.setDarkStatusBar();
        builder.setDividerColor(ResourceUtil.getColor(R.color.color_f4f4f4));
        builder.build();
    }

    @Override
    protected void initView() {
        portraitItem = (EnhancedItem) findViewById(R.id.personal_info_portrait_item);
        nicknameItem = (EnhancedItem) findViewById(R.id.personal_info_nickname_item);
        phoneNumberItem = (EnhancedItem) findViewById(R.id.personal_info_phone_number_item);
        addressItem = (EnhancedItem) findViewById(R.id.personal_info_address_item);
        loginPasswordItem = (EnhancedItem) findViewById(R.id.personal_info_login_password_item);
        payPasswordItem = (EnhancedItem) findViewById(R.id.personal_info_pay_password_item);
        closeAccountItem = (EnhancedItem) findViewById(R.id.personal_info_close_account_item);
        exitTextView = (TextView) findViewById(R.id.personal_info_exit_tv);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the picker whatever its request code, so camera and gallery
        // results can reach the FileCallback set in initListener.
        pictureSelector.onActivityResult(requestCode, resultCode, data);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.personal_info_portrait_item) {
            pictureSelector.showPickDialog();
        } else if (id == R.id.personal_info_nickname_item) {
            // The nickname, phone and login-password screens are opened with the blocking call(),
            // so the click handler waits for their CC result.
            CC.obtainBuilder("MY")
                    .setActionName("NAVIGATE_ALTER_NICKNAME")
                    .build().call();
        } else if (id == R.id.personal_info_phone_number_item) {
            // Phone-number changes are handled by the LOGIN component, not MY.
            CC.obtainBuilder("LOGIN")
                    .setActionName("NAVIGATE_ALTER_PHONE_NUMBER_STEP_ONE")
                    .build().call();
        } else if (id == R.id.personal_info_address_item) {
            // Unlike the other rows, address management uses callAsync, so this handler returns
            // without waiting for a CC result.
            CC.obtainBuilder("MY")
                    .setActionName("NAVIGATE_ADDRESS_MANAGE")
                    .build().callAsync();
        } else if (id == R.id.personal_info_login_password_item) {
            CC.obtainBuilder("MY")
                    .setActionName("NAVIGATE_ALTER_LOGIN_PASSWORD")
                    .build().call();
        } else if (id == R.id.personal_info_pay_password_item) {
            // Routed through isSetPayPassword so the @CheckLogin annotation sits on the
            // method that starts the check.
            isSetPayPassword();
        } else if (id == R.id.personal_info_exit_tv) {
            // 退出登录
            LogoutHelper.logout();
            // Closes the screen right after logout.
            finish();
        }
    }

    /**
     * 查询是否已设置支付密码
     */
    @CheckLogin
    void isSetPayPassword() {
        // The view model decides where the pay-password tap leads.
        viewModel.navigateToAlterPayPassword();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so changes made on the nickname or phone
        // screens opened from here show when the user comes back.
        refreshUserInfo();
    }

    /**
     * 更新头像
     */
    private void updateAvatar() {
        // The member is used without a null check, so a member must be present in the session
        // whenever this screen is drawn.
        UserInfo.MemberInfo info = UserSessionManager.getInstance().getMember();
        // One circular default image serves as both the placeholder and the error image, so a
        // missing or failing avatar URL still shows a round head.
        Drawable defaultDrawable = ResourceUtil.getCircleDrawable(R.drawable.ic_default_head_portrait);
        ImageLoader builder = ImageLoader.create();
        builder.load(info.avatar);
        builder.setScaleType(0);
        builder.setError(defaultDrawable);
        builder.setPlaceholder(defaultDrawable);
        builder.enableCrop();
        // The avatar goes into the portrait row's secondary right image, not into a separate view.
        builder.into(portraitItem.getSecondaryRightImg());
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // Also relies on a non-null member. Only the nickname and mobile are refreshed here, and
        // the avatar is handled by updateAvatar.
        UserInfo.MemberInfo info = UserSessionManager.getInstance().getMember();
        nicknameItem.setRightText(info.nickname);
        phoneNumberItem.setRightText(info.mobile);
    }
}
