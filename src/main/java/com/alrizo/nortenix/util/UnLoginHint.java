/*
 * Adds a login prompt bar to the bottom of a given FrameLayout and keeps its visibility in step
 * with the session and a caller-supplied state. The prompt starts hidden. On each resume of the
 * owner it is shown when the user is logged out and the state is 0 or 3, and hidden when the user
 * is logged in. setLoginState lets the caller change the state at any time, and tapping the
 * prompt's login text opens the login route.
 */
package com.alrizo.nortenix.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.alrizo.nortenix.R;

/**
 * 未登录提示View控制工具
 */
public class UnLoginHint implements LifecycleObserver {
    private View loginHintView;
    private Context context;
    /**
     * Only 0 and 3 allow the prompt; any other value hides it while logged out. The default of 0
     * means a logged-out user sees the prompt on first resume.
     */
    private int loginState = 0;

    public UnLoginHint(LifecycleOwner lifecycleOwner, Context context, FrameLayout containerParentView) {
        lifecycleOwner.getLifecycle().addObserver(this);
        this.context = context;
        initView(containerParentView);
    }

    private void initView(FrameLayout containerParentView) {
        // Inflated without a parent, so the layout params set below decide its size and placement.
        loginHintView = LayoutInflater.from(context).inflate(R.layout.widget_un_login_hint, null, false);
        loginHintView.findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UrlRouter.openLogin();
            }
        });
        loginHintView.setVisibility(View.INVISIBLE);

        // Full width minus 18dp on each side, sitting 12dp above the bottom edge.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.leftMargin = params.rightMargin = DensityUtil.dp2px(18);
        params.bottomMargin = DensityUtil.dp2px(12);

        containerParentView.addView(loginHintView, params);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume() {
        // Example: logged out with state 1, the prompt stays hidden here, and a later
        // setLoginState(3) shows it.
        if (!UserSessionManager.getInstance().isLoggedIn() && loginHintView.getVisibility() != View.VISIBLE) {
            if (loginState == 0 || loginState == 3) {
                loginHintView.setVisibility(View.VISIBLE);
            }
        }

        if (UserSessionManager.getInstance().isLoggedIn() && loginHintView.getVisibility() != View.INVISIBLE){
            loginHintView.setVisibility(View.INVISIBLE);
        }
    }

    public void setLoginState(int loginState) {
        this.loginState = loginState;

        // While logged in, the state is only stored; the next resume hides the prompt.
        if (UserSessionManager.getInstance().isLoggedIn()) {
            return;
        }

        if (loginState == 0 || loginState == 3) {
            loginHintView.setVisibility(View.VISIBLE);
        } else {
            loginHintView.setVisibility(View.INVISIBLE);
        }
    }
}
