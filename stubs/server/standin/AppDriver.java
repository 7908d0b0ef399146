// Host part, not the app: drives the app under Robolectric the way Android would (launcher intent,
// each started activity built in turn, the main looper idled while background work runs), for the
// launcher and the tests.
package standin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public final class AppDriver {

    private AppDriver() {
    }

    /** Starts the server stand-in (once per JVM) with a fresh state. */
    public static StandInServer server() {
        StandInServer server = StandInServer.get();
        server.reset();
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Clears what a previous test left in the app's static session state (the app keeps its session
     * in static fields, which outlive one Application instance under Robolectric).
     */
    public static void clearSession() {
        com.galnevex.risehill.account.SessionManager.getInstance().logout();
        com.galnevex.risehill.app.App.fundInfo = new com.galnevex.risehill.bean.FundInfo();
        com.galnevex.risehill.app.App.lastSyncTime = 0;
    }

    /** Starts the app from its launcher as a returning user (no guide) and waits for the main screen. */
    public static Activity startToMain(String username) {
        StandInServer.installTrust();
        StandInServer server = server();
        clearSession();
        com.orhanobut.hawk.Hawk.put("APP_FIRST_START", false);
        if (username != null) {
            com.orhanobut.hawk.Hawk.put("token", server.issueToken(username));
        }
        launch();
        Activity main = waitForNext(30000);
        idle(1000);
        return main;
    }

    /** Chooses a tab of the main screen as a user would tap it. */
    public static void chooseTab(Activity main, int index) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) view(main, "tab_main")).getChildAt(0);
        tabs.getChildAt(index).performClick();
        idle(500);
    }

    /** The view of a screen with the given id name. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T view(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return (T) activity.findViewById(id);
    }

    /** Taps the view with the given id name and lets the app react. */
    public static void click(Activity activity, String idName) {
        View v = view(activity, idName);
        if (v == null) {
            throw new AssertionError("no view " + idName + " on " + activity.getClass().getSimpleName());
        }
        v.performClick();
        idle(300);
    }

    /** Builds the activity the manifest names as launcher, as the home screen would. */
    public static Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(intent);
    }

    /** Builds, starts and resumes the activity an intent names. */
    public static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next activity the app asked to start, built as Android would; null when there is none. */
    public static Activity followNext() {
        Intent next = Shadows.shadowOf(app()).getNextStartedActivity();
        return next == null ? null : start(next);
    }

    /** Lets background work and the main looper run for about the given real time. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Idles until the condition holds; fails after the timeout. */
    public static void waitFor(String what, BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            sleep(20);
        }
    }

    /** Idles until the app asks to start an activity, and builds it. */
    public static Activity waitForNext(long timeoutMillis) {
        final Intent[] next = new Intent[1];
        waitFor("a started activity", () -> (next[0] = Shadows.shadowOf(app()).getNextStartedActivity()) != null, timeoutMillis);
        return start(next[0]);
    }

    /** The texts of the visible TextViews of a screen, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the screen into a PNG under target/screens. */
    public static File screenshot(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
