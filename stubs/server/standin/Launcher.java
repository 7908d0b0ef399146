// Host part, not the app and not a test of a job: the program's start under Robolectric (its host here).
// Run: mvn -B test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
// Starts the server stand-in, builds the launcher activity from the manifest, follows each activity the
// app starts as Android would (a first start shows the guide, whose skip button leads on), chooses each
// main tab in turn, and prints the visible texts of every screen it reaches and writes it as a PNG under
// target/screens.
package standin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() {
        StandInServer.installTrust();
        System.out.println("server stand-in at " + AppDriver.server().baseUrl());
        Activity screen = AppDriver.launch();
        show(screen, "1-splash");
        screen = AppDriver.waitForNext(30000);
        show(screen, "2-" + screen.getClass().getSimpleName());
        if (!screen.getClass().getSimpleName().equals("MainActivity")) {
            // the guide's skip button, as a user would tap it
            View skip = screen.findViewById(screen.getResources().getIdentifier("btn_skip", "id", screen.getPackageName()));
            skip.performClick();
            screen = AppDriver.waitForNext(30000);
        }
        AppDriver.idle(1500);
        show(screen, "3-main-tab0");
        View tabLayout = screen.findViewById(screen.getResources().getIdentifier("tab_main", "id", screen.getPackageName()));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) tabLayout).getChildAt(0);
        for (int i = 1; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            AppDriver.idle(1500);
            show(screen, "3-main-tab" + i);
        }
        tabs.getChildAt(0).performClick();
        AppDriver.idle(500);
        System.out.println("started; screens written to target/screens");
    }

    private static void show(Activity activity, String name) {
        AppDriver.idle(500);
        System.out.println("== " + name + " (" + activity.getClass().getName() + ")");
        for (String text : AppDriver.visibleTexts(activity)) {
            System.out.println("   " + text);
        }
        System.out.println("   -> " + AppDriver.screenshot(activity, name));
    }
}
