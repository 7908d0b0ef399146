/*
 * Holds one tradable instrument's settings together with its latest ask and bid, and passes the
 * whole record between Android components as a Parcel. The copy constructor duplicates each field.
 * The Parcel constructor reads fields back in exactly the order writeToParcel writes them.
 * compareTo orders instances by their symbol string so lists of them can be sorted. The nested
 * SessionsBean carries two lists of QuoteBean time ranges, quote and trade, and each QuoteBean
 * holds an opening and closing hour and minute; both nest inside the parent Parcel through their
 * own CREATOR objects.
 */
package com.galnevex.risehill.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * An instance built with the no-argument constructor starts with every field at Java's default
 * (null, 0, 0.0 or false) and is filled through setters. No setter checks ranges or rules between
 * fields, such as lot_min not exceeding lot_max.
 */
public class Symbol implements Parcelable, Comparable<Symbol> {

    /**
     Name 	    	商品名称, 例如:EURUSD
     Spread			点差， 0表示浮动点差
     Digits 	    交易货币的精度 例如:EURUSD = 5
     contract_size  合约乘数  例如:100
     lot_min    	最小交易量
     lot_max    	最大交易量
     lot_step       最小交易量变化
     margin_mode    保证金计算方式
       0 - MARGIN_CALC_MODE_FOREX：外汇交易时的保证金计算方式.保证金 = 交易量*合约价格/杠杆 Margin = (Volume*ContractSize*OpenPrice)/Leverage
       1 - MARGIN_CALC_MODE_CFD：合约差价交易的保证金与利润的计算方式基本相同.保证金 = 交易量*合约价格*合约乘数*保证金比例]/100
       2- MARGIN_CALC_MODE_FUTURES：和百分比保证金类似，但是最终结果基于初始保证金百分比的固定费用.保证金 = 交易量*最初保证金
     profit_mode     损益计算方式
       0 - MODE_FOREX: 外汇利润计算
       1 - MODE_CFD: CFD交易时的利润计算
       2 - MODE_FUTURES:期货交易时的利润计算
     swap_type      获取特定商品的调期类型.
       0 - 以商品的货币表示。
       1 - 以价格为依据。
       2 - 通过利息。
       3 - 以抵押品币种表示。
       4 - 按年积累天数（365次）
     swap_long      获取多头或转期的值
     swap_short     获取空头的转期价值。
     swap_day       获取双倍转期的星期几。
     margin_currency  保证金币种,可能跟主货币不一样，例如稀有货币交易
     currency       货币对主货币
     margin_initial 商品初始保证金
     */


    private String symbol;// 货币
    private String name;//货币名称
    private int spread;// 点差
    private int digits;// 点
    private int stop_level;// off level
    private double contract_size;// 合约乘数
    private String margin_currency;// 保证金币种种类
    private int profit_mode; //赚钱或亏钱的计算方式
    /**
     * This class only stores the margin and profit modes and the margin values next to them; no
     * margin or profit formula in this class applies them.
     */
    private int margin_mode; //保证金模式计算：0：外汇，1：CFD，2：期货
    private double margin_initial; //初始保证金
    private double margin_hedged; //对冲保证金百分比

    private double margin_percentage;// 保证金百分比
    private boolean is_trade;//是否可以交易

    private int execution;//执行交易的类型 0-市场，1-活动，2-市场和活动，3-市场或取消

    private int gtc_pendings;//满意的交易类型 0-当天，1-GTC

    /**
     * The lot values are whole ints and this class does no scaling, so any fractional lot size has
     * to be converted before it is set here.
     */
    private int lot_min;// 交易量范围最小值[0.01手*100]
    private int lot_max;// 交易量范围最大值[0.01手*100]
    private int lot_step;// 交易量步长[0.01手*100]

    private int swap_type;//获取特定商品的调期类型 0 - 以商品的货币表示。 1 - 以价格为依据。 2 - 通过利息。 3 - 以抵押品币种表示。 4 - 按年积累天数（365次）
    private double swap_long;// 获取多头或转期的值
    private double swap_short;// 获取空头的转期价值
    private int swap_day;// 获取双倍转期的星期几

    private int client_type;//品种类型 1-标准 2-外汇 3-指数 4-金属 5-能源 6-商品
    private String currency;// 基础货币
    private double tick_size;//tick size
    private double tick_value;//跳值
    private double tick_price;//跳价
    private int type;//类型 1 外汇 2 期货 3 原料 4 股票 5 指数
    private boolean is_show;//是否显示

    private int spread_diff;//指示浮动价差范围内的点数

    private int leverage;   //杠杆倍数

    /**
     * Can be null: the no-argument constructor leaves it unset, and a Parcel that carried a null
     * list gives back null from createTypedArrayList.
     */
    private ArrayList<SessionsBean> sessions;


    /**
     * ask, bid and their change values are quote data rather than settings, yet they are copied
     * and parcelled like every other field. A copy or a parcelled instance therefore carries the
     * prices as they stood at that moment and does not follow later updates to the source.
     */
    private double ask;// 买价
    private double bid;// 卖价

    private double askChange;//买价涨跌幅
    private double bidChange;//卖价涨跌幅

    /**
     * Like the other booleans, this crosses a Parcel as a single byte, 1 for true and 0 for false.
     */
    private boolean isCustom;//true 表示全拼解析出来的自定义货币


    /**
     * Copies another instance field by field. Strings and numbers are independent afterwards, but
     * sessions still points to the source's list, so adding or removing sessions through either
     * instance is seen by both. Passing null throws NullPointerException at the first field read.
     */
    public Symbol(Symbol symbol) {
        this.symbol = symbol.symbol;
        this.name = symbol.name;
        this.spread  = symbol.spread;
        this.digits  = symbol.digits;
        this.stop_level  = symbol.stop_level;
        this.contract_size  = symbol.contract_size;
        this.margin_currency = symbol.margin_currency ;
        this.profit_mode = symbol.profit_mode ;
        this.margin_mode = symbol.margin_mode ;
        this.margin_initial = symbol.margin_initial;
        this.margin_hedged = symbol.margin_hedged;
        this.margin_percentage = symbol.margin_percentage  ;
        this.is_trade = symbol.is_trade  ;
        this.execution = symbol.execution ;
        this.gtc_pendings = symbol.gtc_pendings;
        this.lot_min  = symbol.lot_min;
        this.lot_max = symbol.lot_max;
        this.lot_step  = symbol.lot_step;

        this.swap_type = symbol.swap_type;
        this.swap_long  = symbol.swap_long;
        this.swap_short = symbol.swap_short ;
        this.swap_day = symbol.swap_day ;
        this.client_type = symbol.client_type ;
        this.currency = symbol.currency;
        this.tick_size = symbol.tick_size ;
        this.tick_value = symbol.tick_value;
        this.tick_price = symbol.tick_price ;
        this.type  = symbol.type ;
        this.is_show = symbol.is_show ;
        this.spread_diff = symbol.spread_diff ;
        this.leverage = symbol.leverage ;
        // Plain reference assignment: the new instance shares both the list and its SessionsBean
        // elements with the source.
        this.sessions = symbol.sessions;

        this.ask = symbol.ask ;
        this.bid = symbol.bid ;
        this.askChange = symbol.askChange ;
        this.bidChange = symbol.bidChange ;
        // Reads isCustom through its getter where every other field is read directly; the result
        // is the same value.
        this.isCustom = symbol.isCustom();

    }

    /**
     * Rebuilds an instance from a Parcel filled by writeToParcel. Parcel values carry no names, so
     * each read must match the write at the same position in type and order. Inserting or
     * reordering a field on only one side shifts every later value; for example, an int read where
     * a double was written also consumes part of the following field.
     */
    protected Symbol(Parcel in) {
        symbol = in.readString();
        name = in.readString();
        spread = in.readInt();
        digits = in.readInt();
        stop_level = in.readInt();
        contract_size = in.readDouble();
        margin_currency = in.readString();
        profit_mode = in.readInt();
        margin_mode = in.readInt();
        margin_initial = in.readDouble();
        margin_hedged = in.readDouble();
        margin_percentage = in.readDouble();
        // Any nonzero byte reads as true, matching the 1 or 0 that writeToParcel stores.
        is_trade = in.readByte() != 0;
        execution = in.readInt();
        gtc_pendings = in.readInt();
        lot_min = in.readInt();
        lot_max = in.readInt();
        lot_step = in.readInt();
        swap_type = in.readInt();
        swap_long = in.readDouble();
        swap_short = in.readDouble();
        swap_day = in.readInt();
        client_type = in.readInt();
        currency = in.readString();
        tick_size = in.readDouble();
        tick_value = in.readDouble();
        tick_price = in.readDouble();
        type = in.readInt();
        is_show = in.readByte() != 0;
        spread_diff = in.readInt();
        leverage = in.readInt();
        // Uses the nested CREATOR to rebuild each SessionsBean, which in turn rebuilds its two
        // QuoteBean lists before ask is read.
        sessions = in.createTypedArrayList(SessionsBean.CREATOR);
        ask = in.readDouble();
        bid = in.readDouble();
        askChange = in.readDouble();
        bidChange = in.readDouble();
        isCustom = in.readByte() != 0;
    }

    /**
     * Leaves every field at its Java default; sessions stays null until setSessions is called.
     */
    public Symbol() {

    }

    /**
     * Android calls this to recreate instances from a Parcel. newArray only allocates an array of
     * the given size whose slots are all null.
     */
    public static final Creator<Symbol> CREATOR = new Creator<Symbol>() {
        @Override
        public Symbol createFromParcel(Parcel in) {
            return new Symbol(in);
        }

        @Override
        public Symbol[] newArray(int size) {
            return new Symbol[size];
        }
    };

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSpread() {
        return spread;
    }

    public void setSpread(int spread) {
        this.spread = spread;
    }

    public int getDigits() {
        return digits;
    }

    public void setDigits(int digits) {
        this.digits = digits;
    }

    public int getStop_level() {
        return stop_level;
    }

    public void setStop_level(int stop_level) {
        this.stop_level = stop_level;
    }

    public double getContract_size() {
        return contract_size;
    }

    public void setContract_size(double contract_size) {
        this.contract_size = contract_size;
    }

    public String getMargin_currency() {
        return margin_currency;
    }

    public void setMargin_currency(String margin_currency) {
        this.margin_currency = margin_currency;
    }

    public int getProfit_mode() {
        return profit_mode;
    }

    public void setProfit_mode(int profit_mode) {
        this.profit_mode = profit_mode;
    }

    public int getMargin_mode() {
        return margin_mode;
    }

    public void setMargin_mode(int margin_mode) {
        this.margin_mode = margin_mode;
    }

    public double getMargin_initial() {
        return margin_initial;
    }

    public void setMargin_initial(double margin_initial) {
        this.margin_initial = margin_initial;
    }

    public double getMargin_hedged() {
        return margin_hedged;
    }

    public void setMargin_hedged(double margin_hedged) {
        this.margin_hedged = margin_hedged;
    }

    public double getMargin_percentage() {
        return margin_percentage;
    }

    public void setMargin_percentage(double margin_percentage) {
        this.margin_percentage = margin_percentage;
    }

    public boolean isIs_trade() {
        return is_trade;
    }

    public void setIs_trade(boolean is_trade) {
        this.is_trade = is_trade;
    }

    public int getExecution() {
        return execution;
    }

    public void setExecution(int execution) {
        this.execution = execution;
    }

    public int getGtc_pendings() {
        return gtc_pendings;
    }

    public void setGtc_pendings(int gtc_pendings) {
        this.gtc_pendings = gtc_pendings;
    }

    public int getLot_min() {
        return lot_min;
    }

    public void setLot_min(int lot_min) {
        this.lot_min = lot_min;
    }

    public int getLot_max() {
        return lot_max;
    }

    public void setLot_max(int lot_max) {
        this.lot_max = lot_max;
    }

    public int getLot_step() {
        return lot_step;
    }

    public void setLot_step(int lot_step) {
        this.lot_step = lot_step;
    }

    public int getSwap_type() {
        return swap_type;
    }

    public void setSwap_type(int swap_type) {
        this.swap_type = swap_type;
    }

    public double getSwap_long() {
        return swap_long;
    }

    public void setSwap_long(double swap_long) {
        this.swap_long = swap_long;
    }

    public double getSwap_short() {
        return swap_short;
    }

    public void setSwap_short(double swap_short) {
        this.swap_short = swap_short;
    }

    public int getSwap_day() {
        return swap_day;
    }

    public void setSwap_day(int swap_day) {
        this.swap_day = swap_day;
    }

    public int getClient_type() {
        return client_type;
    }

    public void setClient_type(int client_type) {
        this.client_type = client_type;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getTick_size() {
        return tick_size;
    }

    public void setTick_size(double tick_size) {
        this.tick_size = tick_size;
    }

    public double getTick_value() {
        return tick_value;
    }

    public void setTick_value(double tick_value) {
        this.tick_value = tick_value;
    }

    public double getTick_price() {
        return tick_price;
    }

    public void setTick_price(double tick_price) {
        this.tick_price = tick_price;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isIs_show() {
        return is_show;
    }

    public void setIs_show(boolean is_show) {
        this.is_show = is_show;
    }

    public int getSpread_diff() {
        return spread_diff;
    }

    public void setSpread_diff(int spread_diff) {
        this.spread_diff = spread_diff;
    }

    public int getLeverage() {
        return leverage;
    }

    public void setLeverage(int leverage) {
        this.leverage = leverage;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this instance and any
     * copy that shares the list.
     */
    public ArrayList<SessionsBean> getSessions() {
        return sessions;
    }

    /**
     * Stores the given reference without copying it, so the caller's later changes to that list
     * show up here.
     */
    public void setSessions(ArrayList<SessionsBean> sessions) {
        this.sessions = sessions;
    }

    public double getAsk() {
        return ask;
    }

    public void setAsk(double ask) {
        this.ask = ask;
    }

    public double getBid() {
        return bid;
    }

    public void setBid(double bid) {
        this.bid = bid;
    }

    public double getAskChange() {
        return askChange;
    }

    public void setAskChange(double askChange) {
        this.askChange = askChange;
    }

    public double getBidChange() {
        return bidChange;
    }

    public void setBidChange(double bidChange) {
        this.bidChange = bidChange;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    /**
     * Orders by the symbol string only, using case-sensitive String.compareTo. For example,
     * "EURUSD" sorts before "GBPUSD", and "Z" sorts before "a". Two instances with the same symbol
     * but different prices compare as 0. Throws NullPointerException when either instance has a
     * null symbol.
     */
    @Override
    public int compareTo(@NonNull Symbol quotes) {
        return this.getSymbol().compareTo(quotes.getSymbol());
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in the fixed order the Parcel constructor reads them. A new field must go
     * in at the same position in both places, and also into the copy constructor, or it is lost
     * when the object is parcelled or copied. flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(symbol);
        dest.writeString(name);
        dest.writeInt(spread);
        dest.writeInt(digits);
        dest.writeInt(stop_level);
        dest.writeDouble(contract_size);
        dest.writeString(margin_currency);
        dest.writeInt(profit_mode);
        dest.writeInt(margin_mode);
        dest.writeDouble(margin_initial);
        dest.writeDouble(margin_hedged);
        dest.writeDouble(margin_percentage);
        dest.writeByte((byte) (is_trade ? 1 : 0));
        dest.writeInt(execution);
        dest.writeInt(gtc_pendings);
        dest.writeInt(lot_min);
        dest.writeInt(lot_max);
        dest.writeInt(lot_step);
        dest.writeInt(swap_type);
        dest.writeDouble(swap_long);
        dest.writeDouble(swap_short);
        dest.writeInt(swap_day);
        dest.writeInt(client_type);
        dest.writeString(currency);
        dest.writeDouble(tick_size);
        dest.writeDouble(tick_value);
        dest.writeDouble(tick_price);
        dest.writeInt(type);
        dest.writeByte((byte) (is_show ? 1 : 0));
        dest.writeInt(spread_diff);
        dest.writeInt(leverage);
        // Writes each SessionsBean through its own writeToParcel; a null list is written as a
        // marker that reads back as null.
        dest.writeTypedList(sessions);
        dest.writeDouble(ask);
        dest.writeDouble(bid);
        dest.writeDouble(askChange);
        dest.writeDouble(bidChange);
        dest.writeByte((byte) (isCustom ? 1 : 0));
    }


    /**
     * Builds debug text of every field; sessions is printed through the nested toString methods,
     * so a long session list yields a long string.
     */
    @Override
    public String toString() {
        return "Symbol{" +
                "symbol='" + symbol + '\'' +
                ", name='" + name + '\'' +
                ", spread=" + spread +
                ", digits=" + digits +
                ", stop_level=" + stop_level +
                ", contract_size=" + contract_size +
                ", margin_currency='" + margin_currency + '\'' +
                ", profit_mode=" + profit_mode +
                ", margin_mode=" + margin_mode +
                ", margin_initial=" + margin_initial +
                ", margin_hedged=" + margin_hedged +
                ", margin_percentage=" + margin_percentage +
                ", is_trade=" + is_trade +
                ", execution=" + execution +
                ", gtc_pendings=" + gtc_pendings +
                ", lot_min=" + lot_min +
                ", lot_max=" + lot_max +
                ", lot_step=" + lot_step +
                ", swap_type=" + swap_type +
                ", swap_long=" + swap_long +
                ", swap_short=" + swap_short +
                ", swap_day=" + swap_day +
                ", client_type=" + client_type +
                ", currency='" + currency + '\'' +
                ", tick_size=" + tick_size +
                ", tick_value=" + tick_value +
                ", tick_price=" + tick_price +
                ", type=" + type +
                ", is_show=" + is_show +
                ", spread_diff=" + spread_diff +
                ", leverage=" + leverage +
                ", sessions=" + sessions +
                ", ask=" + ask +
                ", bid=" + bid +
                ", askChange=" + askChange +
                ", bidChange=" + bidChange +
                ", isCustom=" + isCustom +
                '}';
    }

    /**
     * Its only constructor reads from a Parcel, so creating one with new always needs a Parcel.
     * The two lists are otherwise replaced through the setters.
     */
    public static class SessionsBean implements Parcelable {

        //报价时间
        private ArrayList<QuoteBean> quote;
        //交易时间
        private ArrayList<QuoteBean> trade;

        /**
         * Reads quote before trade to match writeToParcel; either list comes back null if null was
         * written.
         */
        protected SessionsBean(Parcel in) {
            quote = in.createTypedArrayList(QuoteBean.CREATOR);
            trade = in.createTypedArrayList(QuoteBean.CREATOR);
        }

        public static final Creator<SessionsBean> CREATOR = new Creator<SessionsBean>() {
            @Override
            public SessionsBean createFromParcel(Parcel in) {
                return new SessionsBean(in);
            }

            @Override
            public SessionsBean[] newArray(int size) {
                return new SessionsBean[size];
            }
        };

        /**
         * Declared as List while the field and setter use ArrayList. The returned object is the
         * stored list itself, not a copy.
         */
        public List<QuoteBean> getQuote() {
            return quote;
        }

        public void setQuote(ArrayList<QuoteBean> quote) {
            this.quote = quote;
        }

        public ArrayList<QuoteBean> getTrade() {
            return trade;
        }

        public void setTrade(ArrayList<QuoteBean> trade) {
            this.trade = trade;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * quote is written before trade; the Parcel constructor depends on this order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(quote);
            dest.writeTypedList(trade);
        }

        @Override
        public String toString() {
            return "SessionsBean{" +
                    "quote=" + quote +
                    "trade=" + trade +
                    '}';
        }

        /**
         * One time range kept as four separate ints. Nothing checks that hours and minutes are
         * valid clock values or that the close comes after the open.
         */
        public static class QuoteBean implements Parcelable {
            private int open_hour;
            private int open_min;
            private int close_hour;
            private int close_min;

            /**
             * Reads the four ints in the same order writeToParcel writes them: open hour, open
             * minute, close hour, close minute.
             */
            protected QuoteBean(Parcel in) {
                open_hour = in.readInt();
                open_min = in.readInt();
                close_hour = in.readInt();
                close_min = in.readInt();
            }

            public static final Creator<QuoteBean> CREATOR = new Creator<QuoteBean>() {
                @Override
                public QuoteBean createFromParcel(Parcel in) {
                    return new QuoteBean(in);
                }

                @Override
                public QuoteBean[] newArray(int size) {
                    return new QuoteBean[size];
                }
            };

            public int getOpen_hour() {
                return open_hour;
            }

            public void setOpen_hour(int open_hour) {
                this.open_hour = open_hour;
            }

            public int getOpen_min() {
                return open_min;
            }

            public void setOpen_min(int open_min) {
                this.open_min = open_min;
            }

            public int getClose_hour() {
                return close_hour;
            }

            public void setClose_hour(int close_hour) {
                this.close_hour = close_hour;
            }

            public int getClose_min() {
                return close_min;
            }

            public void setClose_min(int close_min) {
                this.close_min = close_min;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Must stay in step with the Parcel constructor above; reordering these writes
                // swaps the values on the reading side.
                dest.writeInt(open_hour);
                dest.writeInt(open_min);
                dest.writeInt(close_hour);
                dest.writeInt(close_min);
            }

            @Override
            public String toString() {
                return "QuoteBean{" +
                        "open_hour=" + open_hour +
                        ", open_min=" + open_min +
                        ", close_hour=" + close_hour +
                        ", close_min=" + close_min +
                        '}';
            }
        }

    }

}
