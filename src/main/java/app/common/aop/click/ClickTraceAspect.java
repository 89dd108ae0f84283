/*
 * Logs the short signature of each method marked with ClickTrace at debug level, then runs the
 * method and returns its result unchanged.
 */
package app.common.aop.click;

import android.util.Log;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * 点击埋点切面：打印被点击的方法，然后执行它
 */
@Aspect
public class ClickTraceAspect {
    private static final String TAG = "ClickTrace";
    private static final ClickTraceAspect INSTANCE = new ClickTraceAspect();

    public static ClickTraceAspect aspectOf() {
        return INSTANCE;
    }

    @Around("execution(@app.common.aop.click.ClickTrace * *(..)) && @annotation(clickTrace)")
    public Object aroundClickTrace(ProceedingJoinPoint joinPoint, ClickTrace clickTrace) throws Throwable {
        // Logged before the call, so an entry appears even if the method then throws.
        Log.d(TAG, joinPoint.getSignature().toShortString());
        return joinPoint.proceed();
    }
}
