/*
 * Drops repeat calls of methods marked with SingleClick. aroundSingleClick asks isRepeatedClick
 * and either returns null without running the method or proceeds. The timing state lives in one
 * map on the shared instance from aspectOf.
 */
package app.common.aop.click;

import android.os.SystemClock;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 防重复点击切面：同一个 View（方法无 View 参数时为同一个方法）在间隔内只执行一次
 */
@Aspect
public class SingleClickAspect {
    /**
     * 两次有效点击的最小间隔，毫秒
     */
    private static final long CLICK_INTERVAL = 1000;
    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    /**
     * 上次放行的时间，键为被点击的 View 或方法的静态连接点
     */
    private final Map<Object, Long> lastClickTimes = new WeakHashMap<>();

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    @Around("execution(@app.common.aop.click.SingleClick * *(..)) && @annotation(singleClick)")
    public Object aroundSingleClick(ProceedingJoinPoint joinPoint, SingleClick singleClick) throws Throwable {
        if (isRepeatedClick(joinPoint)) {
            return null;
        }
        return joinPoint.proceed();
    }

    /**
     * 是否为间隔内的重复点击；不是则记下这次点击的时间
     */
    public synchronized boolean isRepeatedClick(JoinPoint joinPoint) {
        // The first View argument is the key, so different views sharing one handler are throttled
        // separately. Without a View, every call of that method shares one key.
        Object key = joinPoint.getStaticPart();
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                key = arg;
                break;
            }
        }
        long now = SystemClock.elapsedRealtime();
        Long last = lastClickTimes.get(key);
        // With the 1000 ms interval, calls at 0, 600 and 1000 ms run, skip and run. 600 - 0 is
        // below 1000 but 1000 - 0 is not, and a skipped call does not update the stored time.
        if (last != null && now - last < CLICK_INTERVAL) {
            return true;
        }
        lastClickTimes.put(key, now);
        return false;
    }
}
