package com.alrizo.nortenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Session;
import com.billy.cc.core.component.CC;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command, with Robolectric as the host: runs the backend stand-in and points the app at
 * it, creates the application from the manifest, launches the launcher activity and follows the
 * screens it starts; -Dopen=COMPONENT/ACTION (a CC call) or -Dopen=activity.Class then opens that
 * screen the way the app does. Prints the visible texts of the screen on top and saves it as
 * target/start.png. -Dlogin=MOBILE:PASSWORD logs a member in first, as the login screen does.
 * <pre>mvn -B test -Dtest=Start [-Dlogin=...] [-Dopen=...]</pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null);
        String login = System.getProperty("login", "");
        if (login.contains(":")) {
            Session.login(login.split(":", 2)[0], login.split(":", 2)[1]);
        }
        String open = System.getProperty("open", "");
        if (open.contains("/")) {
            String[] call = open.split("/", 2);
            CC.obtainBuilder(call[0]).setContext(screen).setActionName(call[1]).build().callAsync();
            screen = follow(null, screen);
        } else if (!open.isEmpty()) {
            screen = follow(new Intent(app, Class.forName(open)), screen);
        }
        List<String> texts = new ArrayList<>();
        View top = screen.getWindow().getDecorView();
        texts(top, texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && owner(dialog) != screen) {
            dialog = null;
        }
        if (dialog != null && dialog.isShowing()) {
            texts(dialog.getWindow().getDecorView(), texts);
        }
        System.out.println("== " + screen.getClass().getName());
        texts.forEach(System.out::println);
        Bitmap bitmap = Bitmap.createBitmap(top.getWidth(), top.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        top.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            canvas.translate((top.getWidth() - d.getWidth()) / 2f, (top.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved target/start.png");
    }

    /** Starts the given screen (if any), then each screen started after it, until none is. */
    private static Activity follow(Intent intent, Activity current) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 10; i++) {
            settle();
            if (intent == null) {
                intent = shadowOf(app).getNextStartedActivity();
            }
            if (intent == null || intent.getComponent() == null) {
                return current;
            }
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(type, intent).setup().visible().get();
            intent = null;
        }
        return current;
    }

    /** The activity a dialog was made for. */
    private static Context owner(Dialog dialog) {
        Context context = dialog.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /** Lets the screen's requests to the stand-in come back. */
    private static void settle() {
        long end = System.currentTimeMillis() + 1500;
        Backend.waitUntil(() -> System.currentTimeMillis() > end);
        // the frames that lay out what the answers filled in
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    }

    private static void texts(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
