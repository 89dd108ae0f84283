package app.common.aop.click;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** A second tap inside the guard's interval does not run the method again; one after it does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SingleClickAspectTest {
    private static final JoinPoint.StaticPart STATIC_PART;
    private int runs;

    static {
        Factory factory = new Factory("SingleClickAspectTest.java", SingleClickAspectTest.class);
        STATIC_PART = factory.makeSJP("method-execution", factory.makeMethodSig("2", "onClick",
                "app.common.aop.click.SingleClickAspectTest", "android.view.View", "v", "", "void"), 1);
    }

    @SingleClick
    private void onClick(View v) throws Throwable {
        // As the woven method does: join point, closure, then the aspect with the method's annotation.
        JoinPoint joinPoint = Factory.makeJP(STATIC_PART, this, this, v);
        AroundClosure closure = new AroundClosure(new Object[]{this, v, joinPoint}) {
            @Override
            public Object run(Object[] args) {
                ((SingleClickAspectTest) state[0]).runs++;
                return null;
            }
        };
        ProceedingJoinPoint proceedingJoinPoint = closure.linkClosureAndJoinPoint(69648);
        SingleClick annotation = SingleClickAspectTest.class.getDeclaredMethod("onClick", View.class)
                .getAnnotation(SingleClick.class);
        SingleClickAspect.aspectOf().aroundSingleClick(proceedingJoinPoint, annotation);
    }

    @Test
    public void repeatedTapInsideIntervalRunsOnce() throws Throwable {
        View button = new View(RuntimeEnvironment.getApplication());
        onClick(button);
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        onClick(button);
        assertEquals(1, runs);

        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        onClick(button);
        assertEquals(2, runs);
    }
}
