/*
 * Binds the member-center header: avatar, nickname, points and earnings, plus three shortcut
 * icons, with login state from UserSessionManager deciding what is shown. bindItem reads the bound
 * member bean for user fields and the memberInfo given to setMemberInfo for icon URLs. It attaches
 * the click handlers on every bind. The name opens the login page directly; every other tap passes
 * an action name to x. x hands the call to CheckLoginAspect.aroundCheckLogin using the join point
 * part prepared once in the static initializer. getItemCount is fixed at 1, so the header shows
 * even before any data arrives.
 */
package com.alrizo.nortenix.component_member.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.AppContext;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.framelibrary.entity.UserInfo;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_member.R;
import com.alrizo.nortenix.component_member.entity.MemberCenterInfo;

import aop.core.lib.aspect.CheckLogin;
import aop.core.lib.aspect.CheckLoginAspect;
import image.loader.ImageLoaderManager;
import image.loader.ImageLoader;

import java.lang.annotation.Annotation;

/**
 * 用户中心 顶部 item
 */
public class MemberCenterHeaderRvAdapter extends BaseDelegateAdapter<UserInfo.MemberInfo> {
    /**
     * Built once by preClinit during class initialization and shared by every instance when x
     * makes its join point.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart navigateStaticPart;
    /**
     * The CheckLogin annotation on x, looked up by reflection on the first tap and cached for
     * later ones.
     */
    private static Annotation navigateAnnotation;
    private MemberCenterInfo memberInfo;
    /**
     * Read once when the adapter is created; it is added to the header's top margin in bindItem.
     */
    private int statusBarHeight = StatusBarUtil.getStatusBarHeight(AppContext.getContext());
    private int topMarginDp = DensityUtil.dp2px(30.0F);
    private Drawable defaultAvatar = ResourceUtil.getDrawable(R.drawable.ic_default_head_portrait);

    static {
        preClinit();
    }

    // 初始化切面连接点
    private static void preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MemberCenterHeaderRvAdapter.java", MemberCenterHeaderRvAdapter.class);
        navigateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "navigateToAsync",
                        "com.alrizo.nortenix.component_member.ui.adapter.MemberCenterHeaderRvAdapter",
                        "android.view.View:java.lang.String", "v:actionName", "", "void"), 155);
    }

    @Override
    public com.alibaba.android.vlayout.LayoutHelper createLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getLayoutId() {
        return R.layout.member_item_rv_member_center_header;
    }

    @Override
    public void bindItem(BaseRvViewHolder viewHolder, UserInfo.MemberInfo bean, int position) {
        // A missing bean is replaced by an empty one so the field reads below need no null checks.
        if (bean == null) {
            bean = new UserInfo.MemberInfo();
        }
        //  设置 Y 约束
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) viewHolder.getHelper().getView(R.id.item_member_center_cl).getLayoutParams();
        // Pushes the header below the status bar; for example, a 72px status bar plus 30dp at
        // density 3 (90px) gives a 162px top margin.
        lp.topMargin = statusBarHeight + topMarginDp;

        boolean isLogin = UserSessionManager.getInstance().isLoggedIn();
        ImageView memberIconImg = viewHolder.getHelper().getView(R.id.item_member_center_img);
        // Logged-out users get no avatar URL, and null or empty becomes "" so the tag comparison
        // below always compares a non-null string.
        String avatar = isLogin ? bean.avatar : null;
        avatar = TextUtils.isEmpty(avatar)? "" : avatar;
        // The URL last requested for this ImageView is kept in its index_tag, so rebinding with
        // the same URL skips a new request. A changed one, including the switch to "" on logout,
        // starts a new request with the default avatar as placeholder and error image.
        if (!avatar.equals(memberIconImg.getTag(R.id.index_tag))) {
            ImageLoader requestBuilder = ImageLoader.create();
            requestBuilder.load(avatar);
            requestBuilder.setScaleType(0);
            requestBuilder.setError(defaultAvatar);
            requestBuilder.setPlaceholder(defaultAvatar);
            requestBuilder.setCropSize(ResourceUtil.getColor(R.color.color_f5daaa), DensityUtil.dp2px(2.0F));
            requestBuilder.into(memberIconImg);
            memberIconImg.setTag(R.id.index_tag, avatar);
        }

        ViewHolderHelper helper = viewHolder.getHelper();

        // Logged out, the name slot shows the login prompt, both counters read 0 and the detail
        // text is visible; logged in, the detail text becomes INVISIBLE and so still takes its
        // space.
        helper.setText(R.id.item_member_center_name_tv, isLogin ? bean.nickname : ResourceUtil.getString(R.string.click_to_login));
        helper.setText(R.id.item_member_center_integral_tv, isLogin? String.valueOf(bean.integrate) : "0");
        helper.setText(R.id.item_member_center_earn_tv, isLogin? String.valueOf(bean.commission) : "0");
        helper.setVisibility(R.id.item_member_center_detail_tv, isLogin ? View.INVISIBLE : View.VISIBLE);

        /******************** 事件 ********************/
        helper.setOnClickListener(R.id.item_member_center_name_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.openLogin();
            }
        });
        helper.setOnClickListener(R.id.item_member_center_integral_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                x(v, "NAVIGATE_MEMBER_INTEGRAL");
            }
        });
        helper.setOnClickListener(R.id.item_member_center_earn_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                x(v, "NAVIGATE_FORECAST_EARN");
            }
        });


        // Each shortcut icon and its label send the same action name, so each pair below has to be
        // changed together.
        helper.setOnClickListener(R.id.iv_member_center_member_integral, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                x(v, "NAVIGATE_MEMBER_INTEGRAL");
            }
        });
        helper.setOnClickListener(R.id.item_member_center_member_integral_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                x(v, "NAVIGATE_MEMBER_INTEGRAL");
            }
        });

        helper.setOnClickListener(R.id.iv_member_center_coupon_center, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                x(v, "NAVIGATE_COUPON_CENTER");
            }
        });
        helper.setOnClickListener(R.id.item_member_center_coupon_center_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                x(v, "NAVIGATE_COUPON_CENTER");
            }
        });

        helper.setOnClickListener(R.id.iv_member_center_account_earn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                x(v, "NAVIGATE_FORECAST_EARN");
            }
        });
        helper.setOnClickListener(R.id.item_member_center_account_earn_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                x(v, "NAVIGATE_FORECAST_EARN");
            }
        });

        // Icon loading waits for setMemberInfo; these returns come after all listeners are
        // attached, so clicks work even without icon data.
        if (null == memberInfo) return;

        MemberCenterInfo.IconBean icon = memberInfo.icon;
        if (null == icon) return;

        loadImage(viewHolder, R.id.iv_member_center_member_integral, icon.image1, R.drawable.ic_member_integral);
        loadImage(viewHolder, R.id.iv_member_center_coupon_center, memberInfo.icon.image2, R.drawable.ic_coupon_center);
        loadImage(viewHolder, R.id.iv_member_center_account_earn, memberInfo.icon.image3, R.drawable.ic_account_earn);
    }

    /**
     * 经切面包装的跳转入口，方法名供反射查找注解
     */
    @CheckLogin
    private void x(View view, String actionName) {
        try {
            // The view and action name travel both in the join point and in args, whose order
            // matches the parameters of navigateToAsync.
            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(navigateStaticPart, this, this, view, actionName);
            CheckLoginAspect aspect = CheckLoginAspect.aspectOf();
            Object[] args = {this, view, actionName, joinPoint};
            org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint = new HeaderClickTask(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = MemberCenterHeaderRvAdapter.navigateAnnotation;
            if (annotation == null) {
                // getDeclaredMethod finds the method by the name "x" and its View and String
                // parameters, so renaming it or changing them makes the first tap throw
                // NoSuchMethodException, which sneakyThrow rethrows.
                annotation = MemberCenterHeaderRvAdapter.class.getDeclaredMethod("x", View.class, String.class)
                        .getAnnotation(CheckLogin.class);
                MemberCenterHeaderRvAdapter.navigateAnnotation = annotation;
            }
            aspect.aroundCheckLogin(proceedingJoinPoint, (CheckLogin) annotation);
        } catch (Throwable throwable) {
            // Any Throwable raised here, checked or not, leaves x unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * 调用 MEMBER 组件，执行对应 actionName
     */
    static final void navigateToAsync(MemberCenterHeaderRvAdapter memberCenterHeaderRvAdapter, View view, String actionName, org.aspectj.lang.JoinPoint joinPoint) {
        // Sends actionName to the component registered as "MEMBER" with an asynchronous call.
        com.billy.cc.core.component.CC.Builder request = com.billy.cc.core.component.CC.obtainBuilder("MEMBER");
        request.setActionName(actionName);
        request.build().callAsync();
    }

    /**
     * An empty URL clears any load still pending on the view and shows the bundled localIcon, so
     * the slot shows the local icon rather than a stale remote image.
     */
    public void loadImage(BaseRvViewHolder viewHolder, int viewId, String iconUrl, final int localIcon) {
        viewHolder.getHelper().setImage(viewId, iconUrl, new ViewHolderHelper.ImageLoadCallback() {
            @Override
            public void loadImage(ImageView imageView, String url) {
                if (TextUtils.isEmpty(url)) {
                    ImageLoaderManager.getInstance().clear(imageView);
                    imageView.setImageResource(localIcon);
                } else {
                    ImageLoader requestBuilder = ImageLoader.create();
                    requestBuilder.load(url);
                    requestBuilder.into(imageView);
                }
            }
        });
    }

    public void setMemberInfo(MemberCenterInfo memberInfo) {
        // Info without an icon block is ignored and any previously set info stays; otherwise the
        // whole adapter is refreshed so bindItem reloads the three icons.
        if (null == memberInfo) return;
        if (null == memberInfo.icon) return;

        this.memberInfo = memberInfo;
        notifyDataSetChanged();
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getMaxRecycledViews() {
        return 1;
    }

    /**
     * Casting to a type parameter that erasure turns into Throwable lets a checked exception be
     * thrown without being declared; the RuntimeException return type only lets callers write
     * throw before the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
