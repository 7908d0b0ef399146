/*
 * Drives the home dashboard through AppDriver against StandInServer with no user logged in. The
 * first test checks the article list, the banner pager, the bulletin ticker and a live gold quote.
 * The second checks that tapping an article opens its detail page. Both tests use articlesOf,
 * which waits until the article list has rows. Both also use text, which reads a TextView inside a
 * row by its resource id name. ProblemTest reuses text as well. The quote check stops the server's
 * quote stream before setting a price, so the price it reads back is the one it set.
 */
package com.galnevex.risehill.home;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevex.risehill.account.SymbolManager;
import com.galnevex.risehill.ui.home.activity.BulletinActivity;
import com.galnevex.risehill.ui.remote.WebViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import standin.AppDriver;
import standin.Seeds;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Home dashboard and reading an article from it. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @BeforeClass
    public static void trust() {
        // Runs once per class, before any test starts the app.
        StandInServer.installTrust();
    }

    static String text(View row, String idName) {
        // Resolves the id by name in the app's own package, so callers pass names such as
        // "tv_title" instead of R constants. A misspelled name finds no view and the call fails.
        int id = row.getResources().getIdentifier(idName, "id", row.getContext().getPackageName());
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static LinearLayout articlesOf(Activity main) {
        LinearLayout articles = AppDriver.view(main, "lin_article");
        // Rows arrive only after the network load, so callers must wait here; the wait is bounded
        // by 15000 ms.
        AppDriver.waitFor("home articles", () -> articles.getChildCount() > 0, 15000);
        return articles;
    }

    @Test
    public void dashboardShowsBannersNewsBulletinsAndLiveQuotes() {
        Activity main = AppDriver.startToMain(null);
        LinearLayout articles = articlesOf(main);

        // newest six of both review and headline articles, newest first, time without the year
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < articles.getChildCount(); i++) {
            titles.add(text(articles.getChildAt(i), "tv_title"));
            // Each time must match the MM-dd HH:mm:ss pattern exactly; a leading year makes the
            // match fail.
            assertTrue(text(articles.getChildAt(i), "tv_time").matches("\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        }
        // The whole list is compared, so a seventh row or a different order also fails.
        assertEquals(Arrays.asList("美元走弱，金价站稳关键支撑", "美联储会议纪要释放鸽派信号", "避险情绪升温，黄金多头占优",
                "欧元区PMI不及预期", "非农前夕，金价窄幅震荡", "原油库存意外下降"), titles);

        // three banners: pages [last, 1, 2, 3, first]
        ViewPager pager = (ViewPager) ((ViewGroup) AppDriver.view(main, "banner")).getChildAt(0);
        // The count is 5 because the three banners get one extra wrap-around copy at each end.
        assertEquals(5, pager.getAdapter().getCount());
        // pictures come from the resource domain joined with each path (placeholders are shapes, not bitmaps)
        List<ImageView> pictures = new ArrayList<>();
        // A ViewPager's children are only the pages it has created so far, not necessarily all
        // five.
        for (int i = 0; i < pager.getChildCount(); i++) pictures.add((ImageView) pager.getChildAt(i));
        for (int i = 0; i < articles.getChildCount(); i++) pictures.add(AppDriver.view(articles.getChildAt(i), "iv_image"));
        // Passes only once every banner and article picture holds a decoded bitmap; any
        // placeholder still showing keeps the wait going.
        AppDriver.waitFor("banner and article pictures", () -> {
            for (ImageView p : pictures) if (!(p.getDrawable() instanceof BitmapDrawable)) return false;
            return true;
        }, 15000);

        // bulletin ticker, newest first; tapping it opens the bulletin list
        ViewGroup notices = AppDriver.view(main, "nv_home");
        assertEquals(3, notices.getChildCount());
        // Child 0 is the newest bulletin.
        assertEquals("系统维护公告", text(notices.getChildAt(0), "tv_title"));
        AppDriver.click(main, "nv_home");
        // Robolectric records the started Intent instead of launching the activity, so it is read
        // back from the application shadow.
        assertEquals(BulletinActivity.class.getName(),
                Shadows.shadowOf(AppDriver.app()).getNextStartedActivity().getComponent().getClassName());

        // a live gold quote: bid, and the change against yesterday's close
        StandInServer server = StandInServer.get();
        // With the stream stopped, no server tick can overwrite the price set below before the
        // view shows it.
        server.setQuotesRunning(false);
        // A value of 0 means the previous close has not arrived yet; both change figures below are
        // computed from it.
        AppDriver.waitFor("yesterday's gold close", () -> SymbolManager.getInstance().getValue(Seeds.GOLD) != 0, 15000);
        double close = SymbolManager.getInstance().getValue(Seeds.GOLD);
        server.setPrice(Seeds.GOLD, 2401.23);
        View gold = AppDriver.view(main, "hqv_gold");
        AppDriver.waitFor("gold quote", () -> text(gold, "tv_quote").equals("2401.23"), 10000);
        assertEquals("伦敦金 GOLD", text(gold, "tv_symbol_name"));
        assertEquals(String.format(Locale.ROOT, "%.2f", 2401.23 - close), text(gold, "tv_change"));
        // Worked example: with a close of 2390.00, the change shows "11.23" and the percent shows
        // "0.47%" (11.23 / 2390 × 100 ≈ 0.4699). Locale.ROOT keeps the dot as the decimal
        // separator.
        assertEquals(String.format(Locale.ROOT, "%.2f%%", (2401.23 - close) / close * 100), text(gold, "tv_change_percent"));
    }

    @Test
    public void articleRowOpensItsDetailPage() {
        Activity main = AppDriver.startToMain(null);
        LinearLayout articles = articlesOf(main);
        // Row 0 is the newest review, so row 1 is the newest headline article.
        articles.getChildAt(1).performClick();
        // Returns the next activity started within 5 s.
        Activity web = AppDriver.waitForNext(5000);
        assertEquals(WebViewActivity.class, web.getClass());
        // The detail page title is the article's category name, not its subject.
        assertEquals("财经头条", ((TextView) AppDriver.view(web, "tv_title")).getText().toString());
        WebView page = AppDriver.view(web, "web_view");
        // the first headline article has id 26 (25 gold reviews come first)
        assertEquals("https://trade.example/article/detail?userAgent=app&id=26", Shadows.shadowOf(page).getLastLoadedUrl());
    }
}
