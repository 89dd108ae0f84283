/*
 * Runs methods marked with CheckNet only when the active network reports connected. Otherwise it
 * shows the check-network toast and returns null without running the method. Exceptions from the
 * method are rethrown unchanged through sneakyThrow rather than wrapped.
 */
package base.common.aop.annotation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alrizo.nortenix.framelibrary.R;
import com.nortenix.baselibrary.util.AppContext;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.util.ToastHelper;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * 网络检查切面：无网络时提示检查网络，不执行被注解的方法
 */
@Aspect
public class CheckNetAspect {
    private static final CheckNetAspect INSTANCE = new CheckNetAspect();

    public static CheckNetAspect aspectOf() {
        return INSTANCE;
    }

    @Around("execution(@base.common.aop.annotation.CheckNet * *(..)) && @annotation(checkNet)")
    public Object aroundCheckNet(ProceedingJoinPoint joinPoint, CheckNet checkNet) {
        ConnectivityManager manager = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            try {
                return joinPoint.proceed();
            } catch (Throwable e) {
                // 织入的调用方只声明了受检的 NoSuchMethodException，其余异常原样抛出
                throw sneakyThrow(e);
            }
        }
        ToastHelper.show(ResourceUtil.getString(R.string.please_check_your_network));
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
