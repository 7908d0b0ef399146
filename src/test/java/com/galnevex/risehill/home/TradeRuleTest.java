/*
 * Opens the trading rules screen from the main screen with no user logged in and reads the rule
 * list as title-to-content pairs. It checks gold's values first. It then switches the symbol
 * picker to silver and checks silver's values. rules collects the adapter's TradeRule data into a
 * LinkedHashMap keyed by title. This keeps the list order, and a repeated title keeps its last
 * content.
 */
package com.galnevex.risehill.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnevex.risehill.bean.TradeRule;
import com.galnevex.risehill.ui.home.activity.TradeRuleActivity;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.AppDriver;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Trading rules of gold and silver, computed from the MT4 symbol settings. */
@RunWith(RobolectricTestRunner.class)
public class TradeRuleTest {

    @BeforeClass
    public static void trust() {
        StandInServer.installTrust();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> rules(Activity screen) {
        RecyclerView rv = AppDriver.view(screen, "rv_rule");
        Map<String, String> rules = new LinkedHashMap<>();
        // Unchecked cast: the adapter is taken to be a BaseQuickAdapter of TradeRule.
        for (TradeRule r : ((BaseQuickAdapter<TradeRule, ?>) rv.getAdapter()).getData()) {
            rules.put(r.getTitle(), r.getContent());
        }
        return rules;
    }

    @Test
    public void rulesOfGoldAndSilverFollowTheSymbolSettings() {
        Activity main = AppDriver.startToMain(null);
        AppDriver.click(main, "tv_trade_rules");
        Activity screen = AppDriver.waitForNext(5000);
        assertEquals(TradeRuleActivity.class, screen.getClass());

        // gold: 100 oz a lot, 0.01..10 lots in steps of 0.01, stop level 50 points at 2 digits,
        // margin 1% of the open price value, hedged margin 50 per lot, stop-out at 50%
        assertEquals("黄金", AppDriver.<android.widget.TextView>view(screen, "tv_symbol_name").getText().toString());
        Map<String, String> gold = rules(screen);
        assertEquals("100盎司", gold.get("合约单位(每手)"));
        // The range is shown as minimum-maximum lots, each with two decimals.
        assertEquals("0.01-10.00手", gold.get("单笔交易量"));
        assertEquals("0.01手", gold.get("手数差值"));
        // Worked value: 50 points at 2 digits is 50 × 0.01 = 0.50 dollars.
        assertEquals("0.50美元", gold.get("最小挂单距离"));
        assertEquals("开仓价*合约单位*1.0%*手数", gold.get("即市保证金"));
        assertEquals("（多单开仓价+空单开仓价)*合约单位*0.5%", gold.get("锁仓保证金"));
        assertEquals("50%", gold.get("强制平仓线"));

        // the name opens the symbol choice; choosing silver shows its rules and closes it again
        ExpandableLayout choice = AppDriver.view(screen, "el_symbol_name");
        // The picker's starting state is not assumed; the test only requires that tapping the name
        // toggles it and that choosing a symbol restores it.
        boolean before = choice.isExpanded();
        AppDriver.click(screen, "tv_symbol_name");
        assertTrue(choice.isExpanded() != before);
        AppDriver.click(screen, "rb_silver");
        assertEquals(before, choice.isExpanded());
        assertEquals("白银", AppDriver.<android.widget.TextView>view(screen, "tv_symbol_name").getText().toString());
        Map<String, String> silver = rules(screen);
        assertEquals("白银", silver.get("产品"));
        assertEquals("5000盎司", silver.get("合约单位(每手)"));
        // Silver's minimum stop distance and its spread both show 0.03 dollars.
        assertEquals("0.03美元", silver.get("最小挂单距离"));
        assertEquals("0.03美元", silver.get("点差"));
        // Map equality compares every pair, so silver must differ from gold in at least one rule.
        assertFalse(silver.equals(gold));
    }
}
