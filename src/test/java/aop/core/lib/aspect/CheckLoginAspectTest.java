package aop.core.lib.aspect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.nortenix.baselibrary.util.AppContext;
import com.nortenix.framelibrary.util.UserSessionManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A logged-out user is sent to LOGIN first; the method runs only after a successful login result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckLoginAspectTest {
    private static final JoinPoint.StaticPart STATIC_PART;
    private int runs;

    static {
        Factory factory = new Factory("CheckLoginAspectTest.java", CheckLoginAspectTest.class);
        STATIC_PART = factory.makeSJP("method-execution", factory.makeMethodSig("2", "openIntegral",
                "aop.core.lib.aspect.CheckLoginAspectTest", "", "", "", "void"), 1);
    }

    @CheckLogin
    private void openIntegral() throws Throwable {
        // As the woven method does: join point, closure, then the aspect with the method's annotation.
        JoinPoint joinPoint = Factory.makeJP(STATIC_PART, this, this);
        AroundClosure closure = new AroundClosure(new Object[]{this, joinPoint}) {
            @Override
            public Object run(Object[] args) {
                ((CheckLoginAspectTest) state[0]).runs++;
                return null;
            }
        };
        ProceedingJoinPoint proceedingJoinPoint = closure.linkClosureAndJoinPoint(69648);
        CheckLogin annotation = CheckLoginAspectTest.class.getDeclaredMethod("openIntegral").getAnnotation(CheckLogin.class);
        CheckLoginAspect.aspectOf().aroundCheckLogin(proceedingJoinPoint, annotation);
    }

    @Test
    public void loggedOutUserLogsInFirstThenTheActionRuns() throws Throwable {
        AppContext.init(RuntimeEnvironment.getApplication());
        final List<CC> loginCalls = new ArrayList<>();
        CC.registerComponent(new IComponent() {
            @Override
            public String getName() {
                return "LOGIN";
            }

            @Override
            public boolean onCall(CC cc) {
                loginCalls.add(cc);
                return true;
            }
        });
        UserSessionManager.getInstance().clearSession();

        openIntegral();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loginCalls.size());
        assertEquals("NAVIGATE_LOGIN", loginCalls.get(0).getActionName());
        assertEquals(0, runs);

        UserSessionManager.getInstance().setLoggedIn();
        CC.sendCCResult(loginCalls.get(0).getCallId(), CCResult.success());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, runs);

        // Logged in: runs at once, LOGIN is not called again.
        openIntegral();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, runs);
        assertEquals(1, loginCalls.size());
    }
}
