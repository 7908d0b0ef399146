/*
 * Holds one user's data as plain fields: a nested User record, an IDCard record, a token string,
 * and lists of bank cards, MT4Bean entries and further User records. Each field is reached only
 * through its getter and setter, with no checks. Every field starts as null until a setter runs,
 * and the list setters keep the list they are given, so later changes to that list show through
 * the getters. Only the nested User can be written to and rebuilt from an Android Parcel, and its
 * writeToParcel and Parcel constructor must handle its fields in the same order and types.
 */
package com.galnevex.risehill.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserBean {
    /**
     * The field shares its name with the nested type; where the name stands as a value, as in
     * setUser, Java resolves it to this field, so the assignment sets the field rather than
     * referring to the class.
     */
    private User User;
    private IDCard IdCard;
    private String XToken;
    /**
     * Named like its element type; getUserBankCard hands back this same list, not a copy, so
     * callers that change it change the bean.
     */
    private List<UserBankCard> UserBankCard;
    private List<MT4Bean>MTUserRef;
    private List<User>MatchUser;

    public User getUser() {
        return User;
    }

    public void setUser(User user) {
        User = user;
    }

    public void setIdCard(IDCard idCard) {
        IdCard = idCard;
    }

    public IDCard getIdCard() {
        return IdCard;
    }

    public String getXToken() {
        return XToken;
    }

    public void setXToken(String XToken) {
        this.XToken = XToken;
    }

    public List<UserBankCard> getUserBankCard() {
        return UserBankCard;
    }

    public void setUserBankCard(List<UserBankCard> userBankCard) {
        UserBankCard = userBankCard;
    }

    public List<MT4Bean> getMTUserRef() {
        return MTUserRef;
    }

    public void setMTUserRef(List<MT4Bean> MTUserRef) {
        this.MTUserRef = MTUserRef;
    }

    public List<User> getMatchUser() {
        return MatchUser;
    }

    public void setMatchUser(List<User> matchUser) {
        MatchUser = matchUser;
    }

    /**
     * A user record that Android can pass through a Parcel; apart from the Parcel methods at the
     * end it only stores values.
     */
    public static class User implements Parcelable{
        private int     UserId;
        private int     ParentId;
        private String  Parents;
        private int     UserType;
        private String  Username;
        private String  SafePassword;
        private String  Email;
        private String  Mobile;
        private String  Country;
        private String  Province;
        private String  City;
        private String  Address;
        private int     Currency;
        private String  Realname;
        /**
         * Balance, Freeze and TradeFeeTo are doubles, so they carry binary floating-point
         * rounding; they cross the Parcel as doubles, so a round trip keeps the exact bits.
         */
        private double  Balance;
        private double  Freeze;
        private double  TradeFeeTo;
        private boolean Configurable;
        private int     IDType;
        private String  IDCardNo;
        private String  Nationality;

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int userId) {
            UserId = userId;
        }

        public int getParentId() {
            return ParentId;
        }

        public void setParentId(int parentId) {
            ParentId = parentId;
        }

        public String getParents() {
            return Parents;
        }

        public void setParents(String parents) {
            Parents = parents;
        }

        public int getUserType() {
            return UserType;
        }

        public void setUserType(int userType) {
            UserType = userType;
        }

        public String getUsername() {
            return Username;
        }

        public void setUsername(String username) {
            Username = username;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String email) {
            Email = email;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        public String getCountry() {
            return Country;
        }

        public void setCountry(String country) {
            Country = country;
        }

        public String getProvince() {
            return Province;
        }

        public void setProvince(String province) {
            Province = province;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String city) {
            City = city;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public int getCurrency() {
            return Currency;
        }

        public void setCurrency(int currency) {
            Currency = currency;
        }

        public String getRealname() {
            return Realname;
        }

        public void setRealname(String realname) {
            Realname = realname;
        }

        public double getBalance() {
            return Balance;
        }

        public void setBalance(double balance) {
            Balance = balance;
        }

        public double getFreeze() {
            return Freeze;
        }

        public void setFreeze(double freeze) {
            Freeze = freeze;
        }

        public double getTradeFeeTo() {
            return TradeFeeTo;
        }

        public void setTradeFeeTo(double tradeFeeTo) {
            TradeFeeTo = tradeFeeTo;
        }

        public boolean isConfigurable() {
            return Configurable;
        }

        public void setConfigurable(boolean configurable) {
            Configurable = configurable;
        }

        public int getIDType() {
            return IDType;
        }

        public void setIDType(int IDType) {
            this.IDType = IDType;
        }

        public String getIDCardNo() {
            return IDCardNo;
        }

        public void setIDCardNo(String IDCardNo) {
            this.IDCardNo = IDCardNo;
        }

        public String getSafePassword() {
            return SafePassword;
        }

        public void setSafePassword(String safePassword) {
            SafePassword = safePassword;
        }

        public String getNationality() {
            return Nationality;
        }

        public void setNationality(String nationality) {
            Nationality = nationality;
        }

        /**
         * The explicit no-argument constructor is needed because declaring the Parcel constructor
         * below removes Java's implicit default one; it leaves numbers at 0, strings at null and
         * Configurable at false.
         */
        public User() {
        }

        @Override
        public int describeContents() {
            // 0 tells Android the flattened form holds no special objects such as file
            // descriptors; every value written below is a primitive or a String.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes all 21 fields in declaration order; the Parcel keeps no names, so the
            // constructor below must read the same types in the same sequence, and a field added
            // in one place only shifts every later value. For example, UserId then ParentId go out
            // as two ints and come back as the first two readInt calls.
            dest.writeInt(this.UserId);
            dest.writeInt(this.ParentId);
            dest.writeString(this.Parents);
            dest.writeInt(this.UserType);
            dest.writeString(this.Username);
            dest.writeString(this.SafePassword);
            dest.writeString(this.Email);
            dest.writeString(this.Mobile);
            dest.writeString(this.Country);
            dest.writeString(this.Province);
            dest.writeString(this.City);
            dest.writeString(this.Address);
            dest.writeInt(this.Currency);
            dest.writeString(this.Realname);
            dest.writeDouble(this.Balance);
            dest.writeDouble(this.Freeze);
            dest.writeDouble(this.TradeFeeTo);
            // The boolean goes out as a single byte, 1 for true and 0 for false, and the reader
            // maps any non-zero byte back to true.
            dest.writeByte(this.Configurable ? (byte) 1 : (byte) 0);
            dest.writeInt(this.IDType);
            dest.writeString(this.IDCardNo);
            dest.writeString(this.Nationality);
        }

        /**
         * Rebuilds a User from data laid down by writeToParcel; it is protected, so outside code
         * goes through CREATOR. Strings written as null come back as null.
         */
        protected User(Parcel in) {
            this.UserId = in.readInt();
            this.ParentId = in.readInt();
            this.Parents = in.readString();
            this.UserType = in.readInt();
            this.Username = in.readString();
            this.SafePassword = in.readString();
            this.Email = in.readString();
            this.Mobile = in.readString();
            this.Country = in.readString();
            this.Province = in.readString();
            this.City = in.readString();
            this.Address = in.readString();
            this.Currency = in.readInt();
            this.Realname = in.readString();
            this.Balance = in.readDouble();
            this.Freeze = in.readDouble();
            this.TradeFeeTo = in.readDouble();
            this.Configurable = in.readByte() != 0;
            this.IDType = in.readInt();
            this.IDCardNo = in.readString();
            this.Nationality = in.readString();
        }

        /**
         * Android looks up this public static CREATOR field by name to rebuild User objects;
         * createFromParcel hands the Parcel to the protected constructor, which reads from the
         * current position.
         */
        public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
            @Override
            public User createFromParcel(Parcel source) {
                return new User(source);
            }

            @Override
            public User[] newArray(int size) {
                // Returns an array of the requested size filled with nulls, used when a whole
                // array of User is read back.
                return new User[size];
            }
        };
    }

    /**
     * A second record with its own IDType field; no code ties it to User's IDType or IDCardNo, and
     * unlike User it has no Parcel support.
     */
    public static class IDCard {
        private String FrontUrl;
        private String VersoUrl;
        private int    IDType;
        private String IDNO;
        private int    Status;

        public String getFrontUrl() {
            return FrontUrl;
        }

        public void setFrontUrl(String frontUrl) {
            FrontUrl = frontUrl;
        }

        public String getVersoUrl() {
            return VersoUrl;
        }

        public void setVersoUrl(String versoUrl) {
            VersoUrl = versoUrl;
        }

        public int getIDType() {
            return IDType;
        }

        public void setIDType(int IDType) {
            this.IDType = IDType;
        }

        public String getIDNO() {
            return IDNO;
        }

        public void setIDNO(String IDNO) {
            this.IDNO = IDNO;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }
    }
}
