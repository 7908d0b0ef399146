/*
 * Models one order with its identifiers, prices, times, costs and display flags. It can move
 * between Android components through Parcel, feed a multi-type list adapter through getItemType,
 * and sort through compareTo. The type field links the last two: it chooses the row type and
 * whether close_time or open_time orders the list. Copying through the copy constructor or
 * setOrderItem carries 21 fields but leaves out type, isExpand, stop_loss and take_profit.
 * Parceling carries every field except stop_loss and take_profit, so those fields need setting
 * again where they matter.
 */
package com.galnevex.risehill.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OrderItem implements Parcelable, MultiItemEntity, Comparable<OrderItem> {


    private int ticket;
    private int login;
    private String symbol;
    private String name;
    private int digits;
    private int cmd;
    private int volume;
    private int open_time;
    private double open_price;
    private int close_time;
    private double close_price;
    private double profit;
    private double commission;
    private double swap;
    /**
     * Kept apart from stop_loss and take_profit: sl and tp are copied and parceled, while those
     * two are neither.
     */
    private double sl;
    private double tp;
    private String comment;
    private int GWVolume;
    private double currentPrice;
    private int expiration;
    private int State;
    /**
     * Parceled as a single byte but not copied by the copy constructor or setOrderItem.
     */
    private boolean isExpand;
    /**
     * Drives getItemType and the compareTo key; with value 2, the order is keyed by close_time.
     */
    private int type;
    /**
     * Stop Loss
     */
    private double stop_loss;
    /**
     * Take Profit
     */
    private double take_profit;

    /**
     * Parcelable requires this static CREATOR. createFromParcel delegates to the protected Parcel
     * constructor, and newArray only allocates an array of the given size filled with null.
     */
    public static final Creator<OrderItem> CREATOR = new Creator<OrderItem>() {
        @Override
        public OrderItem createFromParcel(Parcel in) {
            return new OrderItem(in);
        }

        @Override
        public OrderItem[] newArray(int size) {
            return new OrderItem[size];
        }
    };

    /**
     * Copies the same 21 fields as setOrderItem. type, isExpand, stop_loss and take_profit keep
     * their defaults of 0, false, 0.0 and 0.0, so a copy of a type 2 order has getItemType 0 and
     * sorts by open_time.
     */
    public OrderItem(OrderItem item) {
        ticket = item.ticket;
        login = item.login;
        symbol = item.symbol;
        name = item.name;
        digits = item.digits;
        cmd = item.cmd;
        volume = item.volume;
        open_time = item.open_time;
        open_price = item.open_price;
        close_time = item.close_time;
        close_price = item.close_price;
        sl = item.sl;
        tp = item.tp;
        profit = item.profit;
        commission = item.commission;
        swap = item.swap;
        comment = item.comment;
        expiration = item.expiration;
        State = item.State;
        GWVolume = item.GWVolume;
        currentPrice = item.currentPrice;

    }

    public OrderItem() {

    }

    /**
     * Overwrites this item's 21 shared fields from item in place, keeping its own type, isExpand,
     * stop_loss and take_profit. A null item throws NullPointerException on the first read.
     */
    public void setOrderItem(OrderItem item) {
        ticket = item.ticket;
        login = item.login;
        symbol = item.symbol;
        name = item.name;
        digits = item.digits;
        cmd = item.cmd;
        volume = item.volume;
        open_time = item.open_time;
        open_price = item.open_price;
        close_time = item.close_time;
        close_price = item.close_price;
        sl = item.sl;
        tp = item.tp;
        profit = item.profit;
        commission = item.commission;
        swap = item.swap;
        comment = item.comment;
        expiration = item.expiration;
        State = item.State;
        GWVolume = item.GWVolume;
        currentPrice = item.currentPrice;
    }

    /**
     * True for cmd 0, 2 and 4 only; cmd 1, 3, 5 or any other value counts as not buy.
     */
    public boolean isBuy() {
        return getCmd() == 0 || getCmd() == 2 || getCmd() == 4;
    }


    public int getTicket() {
        return ticket;
    }

    public void setTicket(int ticket) {
        this.ticket = ticket;
    }

    public int getLogin() {
        return login;
    }

    public void setLogin(int login) {
        this.login = login;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getName() {
        // Replaces a null name with an empty string and stores it, so later calls and toString
        // also see the empty string. toString called before any getName call prints null.
        if (name == null) name = "";
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDigits() {
        return digits;
    }

    public void setDigits(int digits) {
        this.digits = digits;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getOpen_time() {
        return open_time;
    }

    public void setOpen_time(int open_time) {
        this.open_time = open_time;
    }

    public double getOpen_price() {
        return open_price;
    }

    public void setOpen_price(double open_price) {
        this.open_price = open_price;
    }

    public int getClose_time() {
        return close_time;
    }

    public void setClose_time(int close_time) {
        this.close_time = close_time;
    }

    public double getClose_price() {
        return close_price;
    }

    public void setClose_price(double close_price) {
        this.close_price = close_price;
    }

    public double getSl() {
        return sl;
    }

    public void setSl(double sl) {
        this.sl = sl;
    }

    public double getTp() {
        return tp;
    }

    public void setTp(double tp) {
        this.tp = tp;
    }

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public double getSwap() {
        return swap;
    }

    public void setSwap(double swap) {
        this.swap = swap;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getExpiration() {
        return expiration;
    }

    public void setExpiration(int expiration) {
        this.expiration = expiration;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public int getGWVolume() {
        return GWVolume;
    }

    public void setGWVolume(int GWVolume) {
        this.GWVolume = GWVolume;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getStop_loss() {
        return stop_loss;
    }

    public void setStop_loss(double stop_loss) {
        this.stop_loss = stop_loss;
    }

    public double getTake_profit() {
        return take_profit;
    }

    public void setTake_profit(double take_profit) {
        this.take_profit = take_profit;
    }

    @Override
    public String toString() {
        // Labels cmd as mCmd and leaves out isExpand, type, stop_loss and take_profit.
        return "OrderItem{" +
                "ticket=" + ticket +
                ", login=" + login +
                ", symbol='" + symbol + '\'' +
                ", name='" + name + '\'' +
                ", digits=" + digits +
                ", mCmd=" + cmd +
                ", volume=" + volume +
                ", open_time=" + open_time +
                ", open_price=" + open_price +
                ", close_time=" + close_time +
                ", close_price=" + close_price +
                ", sl=" + sl +
                ", tp=" + tp +
                ", profit=" + profit +
                ", commission=" + commission +
                ", swap=" + swap +
                ", comment='" + comment + '\'' +
                ", expiration=" + expiration +
                ", State=" + State +
                ", GWVolume=" + GWVolume +
                ", currentPrice=" + currentPrice +
                '}';
    }

    @Override
    public int getItemType() {
        // Row type 1 only for type 2 with cmd above 1, for example type 2 and cmd 3. Type 2 with
        // cmd 1, or cmd 4 with any other type, falls back to row type 0.
        if (type == 2 && cmd > 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public int describeContents() {
        // Zero reports that the parceled data holds no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly, since
        // Parcel values carry no names. stop_loss and take_profit are not written, so they come
        // back as 0.0.
        dest.writeInt(ticket);
        dest.writeInt(login);
        dest.writeString(symbol);
        dest.writeString(name);
        dest.writeInt(digits);
        dest.writeInt(cmd);
        dest.writeInt(volume);
        dest.writeInt(open_time);
        dest.writeDouble(open_price);
        dest.writeInt(close_time);
        dest.writeDouble(close_price);
        dest.writeDouble(sl);
        dest.writeDouble(tp);
        dest.writeDouble(profit);
        dest.writeDouble(commission);
        dest.writeDouble(swap);
        dest.writeString(comment);
        dest.writeInt(expiration);
        dest.writeInt(State);
        dest.writeInt(GWVolume);
        dest.writeDouble(currentPrice);
        // The flag goes into the Parcel as one byte, 1 for true and 0 for false, and is read back
        // as true when nonzero.
        dest.writeByte((byte) (isExpand ? 1 : 0));
        dest.writeInt(type);
    }

    /**
     * Reads fields in the same sequence writeToParcel wrote them. Adding or moving a field on one
     * side only shifts every later value.
     */
    protected OrderItem(Parcel in) {
        ticket = in.readInt();
        login = in.readInt();
        symbol = in.readString();
        name = in.readString();
        digits = in.readInt();
        cmd = in.readInt();
        volume = in.readInt();
        open_time = in.readInt();
        open_price = in.readDouble();
        close_time = in.readInt();
        close_price = in.readDouble();
        sl = in.readDouble();
        tp = in.readDouble();
        profit = in.readDouble();
        commission = in.readDouble();
        swap = in.readDouble();
        comment = in.readString();
        expiration = in.readInt();
        State = in.readInt();
        GWVolume = in.readInt();
        currentPrice = in.readDouble();
        isExpand = in.readByte() != 0;
        type = in.readInt();
    }

    @Override
    public int compareTo(@NonNull OrderItem orderItem) {
        // Sorts newest first: each item is keyed by its close_time when its own type is 2,
        // otherwise by its open_time. Equal keys give 0.
        // Example: open_time 100 against 200 gives 1, placing the 200 order ahead.
        int mine = type == 2 ? close_time : open_time;
        int theirs = orderItem.getType() == 2 ? orderItem.getClose_time() : orderItem.getOpen_time();
        // Integer.compare avoids the overflow that subtracting two far-apart ints could give.
        // Passing theirs before mine is what makes the result descending.
        return Integer.compare(theirs, mine);
    }
}
