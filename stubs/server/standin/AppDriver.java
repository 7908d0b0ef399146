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

    /**
     * The runtime's default handler, which Bugly hands an uncaught crash on to. The JVM has none, so
     * Bugly would end the test JVM; this one prints the crash and fails the test at its next idle.
     */
    private static volatile Throwable crash;

    static {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.println("app crash on thread " + thread.getName());
            e.printStackTrace();
            crash = e;
        });
    }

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
        // a previous test's sockets: a new quote subscriber would join the open socket and never see it open
        com.galnevex.risehill.socket.WebSocketManager sockets = com.galnevex.risehill.socket.WebSocketManager.getInstance();
        sockets.disconnect();
        sockets.quoteConnected = sockets.tradeConnected = false;
        try { // the tap guard's last time outlives the test clock, which starts over each test
            java.lang.reflect.Field f = com.galnevex.risehill.util.ViewInflater.class.getDeclaredField("lastClickTime");
            f.setAccessible(true);
            f.setLong(null, -1000);
            // ButterKnife's debounce re-enables clicks from a posted task that a test may end before
            java.lang.reflect.Field d = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            d.setAccessible(true);
            d.setBoolean(null, true);
            // a previous test's screens still listen on the app's static event bus (quotes, orders, fund
            // updates); a fresh bus leaves them deaf, as a new process would
            java.lang.reflect.Field bus = com.galnevex.risehill.corelibs.baserx.RxBus.class.getDeclaredField("instance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the app from its launcher as a returning user (no guide) and waits for the main screen. */
    public static Activity startToMain(String username) {
        return startToMain(username, null);
    }

    /** As startToMain(username), running beforeLaunch (given the user's token) on the fresh server first. */
    public static Activity startToMain(String username, java.util.function.Consumer<String> beforeLaunch) {
        StandInServer.installTrust();
        StandInServer server = server();
        clearSession();
        com.orhanobut.hawk.Hawk.put("APP_FIRST_START", false);
        String token = username == null ? null : server.issueToken(username);
        if (token != null) {
            com.orhanobut.hawk.Hawk.put("token", token);
        }
        if (beforeLaunch != null) {
            beforeLaunch.accept(token);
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

    /** Types into the text field with the given id name, as a user would fill it. */
    public static void type(Activity activity, String idName, String text) {
        ((TextView) view(activity, idName)).setText(text);
        idle(100);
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

    /** The view with the given id name inside a view tree (a fragment's or a dialog's). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T view(View root, String idName) {
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        return (T) root.findViewById(id);
    }

    /** Taps the view with the given id name inside a view tree and lets the app react. */
    public static void click(View root, String idName) {
        View v = view(root, idName);
        if (v == null) {
            throw new AssertionError("no view " + idName);
        }
        v.performClick();
        idle(300);
    }

    /** Touches a view at a point of it (view coordinates) and lifts the finger there. */
    public static void tap(View v, float x, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
        v.dispatchTouchEvent(down);
        v.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        idle(300);
    }

    /** Chooses a tab of a tab bar (tab_main, tab_quote ...) as a user would tap it. */
    public static void chooseTab(View tabLayout, int index) {
        ((ViewGroup) ((ViewGroup) tabLayout).getChildAt(0)).getChildAt(index).performClick();
        idle(500);
    }

    /** The window of the dialog fragment a screen shows last; null when none is showing. */
    public static View shownDialog(Activity activity) {
        List<android.support.v4.app.Fragment> fragments =
                ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof android.support.v4.app.DialogFragment) {
                android.app.Dialog dialog = ((android.support.v4.app.DialogFragment) fragments.get(i)).getDialog();
                if (dialog != null && dialog.isShowing()) {
                    return dialog.getWindow().getDecorView();
                }
            }
        }
        return null;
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

    /** Hands the result of a finished activity to the one that started it for a result, as Android would. */
    public static void returnResult(Activity parent, Activity child) {
        if (!child.isFinishing()) {
            throw new AssertionError(child.getClass().getSimpleName() + " has not finished");
        }
        org.robolectric.shadows.ShadowActivity shadow = Shadows.shadowOf(child);
        Shadows.shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        idle(300);
    }

    /** Lets background work and the main looper run for about the given real time. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    /** Idles until the condition holds; fails after the timeout. */
    public static void waitFor(String what, BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            step();
        }
    }

    private static void step() {
        ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        sleep(20);
        Throwable e = crash;
        if (e != null) {
            crash = null;
            throw new AssertionError("the app crashed", e);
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
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The texts of the visible TextViews of a view tree (a dialog's window, a fragment), in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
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
