package com.galnevex.risehill.trade;

import android.widget.TextView;

import com.galnevex.risehill.account.SymbolManager;
import com.galnevex.risehill.bean.MtUser;
import com.galnevex.risehill.bean.Symbol;
import com.galnevex.risehill.util.MathUtil;
import com.galnevex.risehill.util.NumberUtils;
import com.galnevex.risehill.util.TradeUtils;
import com.galnevex.risehill.widget.EditTextWithControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

import standin.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The trading rules the order screens rest on: lot steps, SL/TP limits, price rounding. */
@RunWith(RobolectricTestRunner.class)
public class TradeRulesTest {
    private EditTextWithControl sl;
    private EditTextWithControl tp;
    private TextView slHint;
    private TextView tpHint;

    @Before
    public void views() {
        sl = new EditTextWithControl(AppDriver.app());
        tp = new EditTextWithControl(AppDriver.app());
        slHint = new TextView(AppDriver.app());
        tpHint = new TextView(AppDriver.app());
    }

    private static Symbol symbol(String code, int digits, int stopLevel, double bid, double ask, int lotMin) {
        Symbol s = new Symbol();
        s.setSymbol(code);
        s.setDigits(digits);
        s.setStop_level(stopLevel);
        s.setBid(bid);
        s.setAsk(ask);
        s.setLot_min(lotMin);
        s.setLot_max(1000);
        return s;
    }

    private boolean stops(String stopLoss, String takeProfit) {
        sl.setValue(stopLoss);
        tp.setValue(takeProfit);
        return TradeUtils.validateSltpLimits(sl, tp, slHint, tpHint);
    }

    @Test
    public void volumeMustBeAWholeNumberOfMinimumLots() {
        Symbol gold = symbol("XAUUSD", 2, 50, 2349.98, 2350.48, 10);
        EditTextWithControl lots = new EditTextWithControl(AppDriver.app());
        // every multiple of the 0.1 minimum up to the 10 lot maximum is accepted (as typed)
        for (int tenths = 1; tenths <= 100; tenths++) {
            lots.setValue(BigDecimal.valueOf(tenths, 1).toPlainString());
            assertTrue(lots.getValueStr(), TradeUtils.validateVolume(gold, lots));
        }
        lots.setValue("0.15");
        assertFalse(TradeUtils.validateVolume(gold, lots));
        assertEquals("手数须为0.1的整数倍", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stopsKeepTheStopLevelFromTheirReferencePrice() {
        // market sell: the position closes at ask, so SL >= ask + 50 points and TP <= ask - 50 points
        Symbol gold = symbol("XAUUSD", 2, 50, 2349.98, 2350.48, 1);
        TradeUtils.updateStopLevelHints(gold, slHint, tpHint, sl, tp, false);
        assertEquals("（≥2350.98）", slHint.getText().toString());
        assertEquals("（≤2349.98）", tpHint.getText().toString());
        assertTrue(stops("2350.98", "2349.98"));
        assertTrue(stops("", ""));          // unset
        assertFalse(stops("2350.97", ""));
        assertFalse(stops("", "2349.99"));
        assertFalse(stops("0.", ""));

        // pending buy limit at 28.000 on silver: SL <= price - 30 points, TP >= price + 30 points
        Symbol silver = symbol("XAGUSD", 3, 30, 28.5, 28.53, 1);
        TradeUtils.updateLimitHints(silver, 28.0, slHint, tpHint, sl, tp, true);
        assertEquals("（≤27.970）", slHint.getText().toString());
        assertEquals("（≥28.030）", tpHint.getText().toString());
        assertTrue(stops("27.970", "28.030"));
        assertFalse(stops("27.971", ""));
        assertFalse(stops("", "28.029"));
    }

    @Test
    public void pricesAndLotsRoundToTheNearestUnit() {
        // computed prices (ask - stop level) land just off the grid and must show the nearest price
        assertEquals("2349.98", NumberUtils.formatWithDigits(2350.48 - 0.5 - 1e-12, 2));
        assertEquals("28.470", NumberUtils.formatWithDigits(28.5 - 0.03, 3));
        assertEquals(2349.98, NumberUtils.roundTo(2349.9799999999996, 2), 0);
        assertEquals(2349.98, NumberUtils.subtractExact(2350.48, 0.5), 0);
        // lot_min / lot_max are hundredths of a lot
        assertEquals(0.01, MathUtil.scaleLot(1, 100.0, 2), 0);
        assertEquals(0.1, MathUtil.div(10, 100, 2), 0);
        assertEquals(10.0, MathUtil.div(1000, 100, 2), 0);
    }

    /** A margin in yen converts through USDJPY, which the group lists after gold and silver. */
    @Test
    public void marginConvertsThroughTheUsdPairOfItsCurrency() {
        MtUser user = new MtUser();
        user.setSymbols(new ArrayList<>(Arrays.asList(symbol("XAUUSD", 2, 50, 2349.98, 2350.48, 10),
                symbol("XAGUSD", 3, 30, 28.5, 28.53, 10), symbol("USDJPY", 3, 10, 150.0, 150.02, 10))));
        SymbolManager symbols = SymbolManager.getInstance();
        try {
            symbols.load(user, AppDriver.app());
            assertEquals(1 / 150.0, TradeUtils.getConversionRate("JP225", "JPY", "B"), 1e-12);
        } finally { // the singleton outlives this test
            symbols.getSymbolMap().remove("USDJPY");
        }
    }
}
