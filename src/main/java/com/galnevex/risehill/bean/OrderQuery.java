/*
 * Order lookup result: a data block with the order's comment and symbol plus two lists of fills,
 * one for the opening side and one for the closing side. Each fill is an LpInfoBean that can go
 * into a Parcel, so a fill list can be handed to another screen through an Intent or Bundle. Price
 * and size are boxed Doubles, so an absent value is null rather than 0.
 */
package com.galnevex.risehill.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 海通订单查询结果：订单的开仓和平仓成交明细
 */
public class OrderQuery {

    /**
     * Null until set, so readers check it before reaching the fill lists.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String comment;
        private String symbol;
        /**
         * Opening-side fills; both lists stay null until set.
         */
        private List<LpInfoBean> lp_open_info;
        private List<LpInfoBean> lp_close_info;

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public List<LpInfoBean> getLp_open_info() {
            return lp_open_info;
        }

        public void setLp_open_info(List<LpInfoBean> lp_open_info) {
            this.lp_open_info = lp_open_info;
        }

        public List<LpInfoBean> getLp_close_info() {
            return lp_close_info;
        }

        public void setLp_close_info(List<LpInfoBean> lp_close_info) {
            this.lp_close_info = lp_close_info;
        }

        /**
         * 一笔成交。comment、symbol 和 type（"开仓"/"平仓"）由查询结果填入，Parcelable 以便传给结果页。
         */
        public static class LpInfoBean implements Parcelable {
            private String order_id;
            private String date;
            /**
             * Unboxing a null price or size into a double throws NullPointerException, so readers
             * check for null first.
             */
            private Double price;
            private Double size;
            private String comment;
            private String symbol;
            private String type;

            public LpInfoBean() {
            }

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public Double getPrice() {
                return price;
            }

            public void setPrice(Double price) {
                this.price = price;
            }

            public Double getSize() {
                return size;
            }

            public void setSize(Double size) {
                this.size = size;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public String getSymbol() {
                return symbol;
            }

            public void setSymbol(String symbol) {
                this.symbol = symbol;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            @Override
            public int describeContents() {
                // Returns 0 because the parcel holds no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // writeString accepts null, so a missing id, date or text comes back as null.
                dest.writeString(this.order_id);
                dest.writeString(this.date);
                // Boxed values keep null through writeValue/readValue.
                dest.writeValue(this.price);
                dest.writeValue(this.size);
                dest.writeString(this.comment);
                dest.writeString(this.symbol);
                dest.writeString(this.type);
            }

            /**
             * Reads fields in exactly the order writeToParcel wrote them; moving one line on
             * either side would put every later value into the wrong field.
             */
            protected LpInfoBean(Parcel in) {
                this.order_id = in.readString();
                this.date = in.readString();
                // The cast matches what writeValue stored for price, either a Double or null.
                this.price = (Double) in.readValue(Double.class.getClassLoader());
                this.size = (Double) in.readValue(Double.class.getClassLoader());
                this.comment = in.readString();
                this.symbol = in.readString();
                this.type = in.readString();
            }

            /**
             * Android looks up this public static field named CREATOR to rebuild LpInfoBean
             * objects from a parcel; newArray supplies typed arrays with every slot null.
             */
            public static final Creator<LpInfoBean> CREATOR = new Creator<LpInfoBean>() {
                @Override
                public LpInfoBean createFromParcel(Parcel source) {
                    return new LpInfoBean(source);
                }

                @Override
                public LpInfoBean[] newArray(int size) {
                    return new LpInfoBean[size];
                }
            };
        }
    }
}
