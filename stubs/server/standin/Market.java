// Stand-in for the CRM account service and the MT4 trading server (test-only, in memory):
// the MT4 quote source. Quotes move on a random walk; every quote is written into one-minute bars,
// and the chart endpoint aggregates those bars into any timeframe.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Market {

    /** Contract specification of one symbol as the MT4 server configures it. */
    static final class Spec {
        final String symbol;
        final String name;
        final int digits;
        final int spread;      // points
        final int stopLevel;   // points
        final double contractSize;
        final int lotMin;      // volume units: hundredths of a lot
        final int lotMax;
        final int lotStep;
        final double startBid;
        final double dailyVolatility;

        Spec(String symbol, String name, int digits, int spread, int stopLevel, double contractSize,
             int lotMin, int lotMax, int lotStep, double startBid, double dailyVolatility) {
            this.symbol = symbol;
            this.name = name;
            this.digits = digits;
            this.spread = spread;
            this.stopLevel = stopLevel;
            this.contractSize = contractSize;
            this.lotMin = lotMin;
            this.lotMax = lotMax;
            this.lotStep = lotStep;
            this.startBid = startBid;
            this.dailyVolatility = dailyVolatility;
        }

        double point() {
            return Math.pow(10, -digits);
        }
    }

    /** One bar of bid prices; dur is 60 (M1), 300 (M5) or 3600 (H1) seconds. Times are MT4 times. */
    static final class Bar {
        final int time;
        final int dur;
        double open;
        double high;
        double low;
        double close;
        long volume;

        Bar(int time, int dur, double open, double high, double low, double close, long volume) {
            this.time = time;
            this.dur = dur;
            this.open = open;
            this.high = high;
            this.low = low;
            this.close = close;
            this.volume = volume;
        }
    }

    /** MT4 keeps this many days of history; older bars are kept hourly, the last weeks finer. */
    static final int HISTORY_DAYS = 400;
    static final int FIVE_MINUTE_DAYS = 45;
    static final int ONE_MINUTE_DAYS = 4;

    final Map<String, Spec> specs = new LinkedHashMap<>();
    private final Map<String, double[]> quotes = new LinkedHashMap<>();   // bid, ask
    private final Map<String, Integer> quoteTimes = new LinkedHashMap<>();
    private final Map<String, ArrayList<Bar>> bars = new LinkedHashMap<>();
    private final Random random;
    private final int zoneSeconds;

    Market(long seed, int zoneSeconds) {
        this.random = new Random(seed);
        this.zoneSeconds = zoneSeconds;
        add(new Spec(Seeds.GOLD, Seeds.GOLD_NAME, 2, 50, 50, 100, 1, 1000, 1, Seeds.GOLD_START_BID, 0.010));
        add(new Spec(Seeds.SILVER, Seeds.SILVER_NAME, 3, 30, 30, 5000, 1, 1000, 1, Seeds.SILVER_START_BID, 0.015));
        for (Spec s : specs.values()) buildHistory(s);
    }

    private void add(Spec s) {
        specs.put(s.symbol, s);
    }

    /** MT4 server time: seconds since the epoch of the server's wall clock. */
    int now() {
        return (int) (System.currentTimeMillis() / 1000L + zoneSeconds);
    }

    int zoneHours() {
        return zoneSeconds / 3600;
    }

    Spec spec(String symbol) {
        return symbol == null ? null : specs.get(symbol);
    }

    double bid(String symbol) {
        return quotes.get(symbol)[0];
    }

    double ask(String symbol) {
        return quotes.get(symbol)[1];
    }

    int quoteTime(String symbol) {
        return quoteTimes.get(symbol);
    }

    /** Next price of the random walk for one timer tick of the given length. */
    double nextBid(String symbol, long intervalMillis) {
        Spec s = specs.get(symbol);
        double sigma = s.dailyVolatility * Math.sqrt(Math.max(intervalMillis, 1) / 86400000.0);
        double bid = bid(symbol);
        double next = bid * Math.exp(sigma * random.nextGaussian());
        // a gentle pull back towards the opening price keeps long runs in a sensible range
        next += (s.startBid - next) * 0.0005;
        return next;
    }

    /** Applies a new bid (the ask follows with the spread) and writes it into the current minute bar. */
    void quote(String symbol, double bid) {
        Spec s = specs.get(symbol);
        double b = Util.round(Math.max(bid, s.point()), s.digits);
        double a = Util.round(b + s.spread * s.point(), s.digits);
        int t = now();
        quotes.put(symbol, new double[]{b, a});
        quoteTimes.put(symbol, t);
        ArrayList<Bar> list = bars.get(symbol);
        int minute = t - Math.floorMod(t, 60);
        Bar last = list.isEmpty() ? null : list.get(list.size() - 1);
        if (last != null && last.dur == 60 && last.time == minute) {
            last.high = Math.max(last.high, b);
            last.low = Math.min(last.low, b);
            last.close = b;
            last.volume++;
        } else if (last == null || minute > last.time) {
            list.add(new Bar(minute, 60, b, b, b, b, 1));
        }
    }

    JsonObject quoteJson(String symbol) {
        JsonObject o = new JsonObject();
        o.addProperty("symbol", symbol);
        o.addProperty("bid", bid(symbol));
        o.addProperty("ask", ask(symbol));
        o.addProperty("time", quoteTime(symbol));
        return o;
    }

    // ---------------------------------------------------------------- history

    /**
     * Runs the same random walk backwards from the opening price over HISTORY_DAYS, one bar at a
     * time: M1 bars for the last ONE_MINUTE_DAYS, M5 bars back to FIVE_MINUTE_DAYS, H1 bars
     * before that (tier edges on whole hours). The last bar is the current minute and closes at
     * the opening price; each bar opens at the previous bar's close.
     */
    private void buildHistory(Spec s) {
        int t = now();
        int curMinute = t - Math.floorMod(t, 60);
        int hourlyEnd = alignHour(curMinute - FIVE_MINUTE_DAYS * 86400);
        int fiveMinuteEnd = alignHour(curMinute - ONE_MINUTE_DAYS * 86400);
        int start = alignHour(curMinute - HISTORY_DAYS * 86400);
        ArrayList<Bar> newestFirst = new ArrayList<>();
        double close = s.startBid;
        int time = curMinute;
        while (time >= start) {
            int dur = time >= fiveMinuteEnd ? 60 : time >= hourlyEnd ? 300 : 3600;
            double sigma = s.dailyVolatility * Math.sqrt(dur / 86400.0);
            double open = close * Math.exp(-sigma * random.nextGaussian());
            open += (s.startBid - open) * Math.min(0.05, 0.00002 * dur / 60.0);
            double reach = close * sigma * 0.6;
            double high = Math.max(open, close) + Math.abs(random.nextGaussian()) * reach;
            double low = Math.min(open, close) - Math.abs(random.nextGaussian()) * reach;
            long volume = (dur / 60) * (10L + random.nextInt(90));
            newestFirst.add(new Bar(time, dur, Util.round(open, s.digits), Util.round(high, s.digits),
                    Util.round(low, s.digits), Util.round(close, s.digits), volume));
            close = open;
            int older = time - 1;
            time -= older >= fiveMinuteEnd ? 60 : older >= hourlyEnd ? 300 : 3600;
        }
        Collections.reverse(newestFirst);
        bars.put(s.symbol, newestFirst);
        double bid = Util.round(s.startBid, s.digits);
        quotes.put(s.symbol, new double[]{bid, Util.round(bid + s.spread * s.point(), s.digits)});
        quoteTimes.put(s.symbol, t);
    }

    private static int alignHour(int t) {
        return t - Math.floorMod(t, 3600);
    }

    /** Close of the bar that covers the given MT4 time (for seeding past trades at real prices). */
    double priceAt(String symbol, int time) {
        List<Bar> list = bars.get(symbol);
        double price = list.isEmpty() ? bid(symbol) : list.get(0).open;
        for (Bar b : list) {
            if (b.time > time) break;
            price = b.close;
        }
        return price;
    }

    // ---------------------------------------------------------------- chart

    /**
     * Bars of `type` minutes for symbol, built from the stored bars whose length divides the
     * period. from/to are MT4 times (0 = open end); count keeps only the newest bars (0 = all).
     * Daily bars start at server midnight, weekly bars on Sunday, monthly bars on the 1st.
     * Each entry is KData: CTM, Open as an integer of points, High/Low/Close as point offsets
     * from Open, and Vol (tick count).
     */
    JsonArray chart(String symbol, int type, int from, int to, int count) {
        Spec s = specs.get(symbol);
        JsonArray out = new JsonArray();
        if (s == null || type <= 0) return out;
        long period = type * 60L;
        List<Bar> agg = new ArrayList<>();
        Bar cur = null;
        for (Bar b : bars.get(symbol)) {
            if (b.dur > period || period % b.dur != 0) continue;
            int bucket = bucketStart(b.time, type);
            if (from > 0 && bucket + period <= from) continue;
            if (to > 0 && bucket > to) break;
            if (cur != null && cur.time == bucket) {
                cur.high = Math.max(cur.high, b.high);
                cur.low = Math.min(cur.low, b.low);
                cur.close = b.close;
                cur.volume += b.volume;
            } else {
                cur = new Bar(bucket, (int) Math.min(period, Integer.MAX_VALUE), b.open, b.high, b.low, b.close, b.volume);
                agg.add(cur);
            }
        }
        int first = count > 0 ? Math.max(0, agg.size() - count) : 0;
        double scale = Math.pow(10, s.digits);
        for (int i = first; i < agg.size(); i++) {
            Bar b = agg.get(i);
            long open = Math.round(b.open * scale);
            JsonObject k = new JsonObject();
            k.addProperty("CTM", b.time);
            k.addProperty("Open", open);
            k.addProperty("High", Math.round(b.high * scale) - open);
            k.addProperty("Low", Math.round(b.low * scale) - open);
            k.addProperty("Close", Math.round(b.close * scale) - open);
            k.addProperty("Vol", (double) b.volume);
            out.add(k);
        }
        return out;
    }

    static int bucketStart(int time, int type) {
        long day = Math.floorDiv(time, 86400);
        if (type == 43200) {
            LocalDate d = LocalDate.ofEpochDay(day).withDayOfMonth(1);
            return (int) (d.toEpochDay() * 86400L);
        }
        if (type == 10080) {
            int dow = LocalDate.ofEpochDay(day).getDayOfWeek().getValue() % 7; // Sunday = 0
            return (int) ((day - dow) * 86400L);
        }
        long period = type * 60L;
        return (int) (time - Math.floorMod((long) time, period));
    }
}
