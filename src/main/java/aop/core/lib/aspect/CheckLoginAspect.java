/*
 * Guards methods marked with CheckLogin. When the session is logged in, the method runs at once.
 * Otherwise the LOGIN component's NAVIGATE_LOGIN action is called, and the method runs only after
 * that call reports success. aspectOf returns the one shared instance.
 */
package aop.core.lib.aspect;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.nortenix.framelibrary.util.UserSessionManager;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * 登录检查切面：已登录直接执行；未登录则调用 LOGIN 组件打开登录页，登录成功后再执行
 */
@Aspect
public class CheckLoginAspect {
    private static final CheckLoginAspect INSTANCE = new CheckLoginAspect();

    public static CheckLoginAspect aspectOf() {
        return INSTANCE;
    }

    @Around("execution(@aop.core.lib.aspect.CheckLogin * *(..)) && @annotation(checkLogin)")
    public Object aroundCheckLogin(final ProceedingJoinPoint joinPoint, CheckLogin checkLogin) throws Throwable {
        if (UserSessionManager.getInstance().isLoggedIn()) {
            return joinPoint.proceed();
        }
        // When not logged in, the caller gets null right away and the method body waits for the
        // callback, which runs on the main thread.
        CC.obtainBuilder("LOGIN")
                .setActionName("NAVIGATE_LOGIN")
                .build()
                .callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        // 登录失败或取消时不执行
                        if (!result.isSuccess()) {
                            return;
                        }
                        try {
                            joinPoint.proceed();
                        } catch (Throwable e) {
                            // The method's failure is wrapped because onResult cannot throw
                            // checked exceptions, so it surfaces on the main thread rather than to
                            // the original caller.
                            throw new RuntimeException(e);
                        }
                    }
                });
        return null;
    }
}
