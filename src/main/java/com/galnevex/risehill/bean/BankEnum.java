/*
 * Fixed table of banks, each constant carrying a display name, a code and three drawable resource
 * ids. The two static getBank overloads scan the table: one finds a constant by code, and the
 * other copies a constant's drawables onto a UserBankCard whose branch name equals the constant's
 * name. Constants also expose setters, so a change made through them alters the shared constant
 * for every later lookup in the process.
 */
package com.galnevex.risehill.bean;

import android.text.TextUtils;

import com.galnevex.risehill.R;

public enum BankEnum {
    ZHONGHUO("中国银行", "BOC", R.drawable.icon_boc, R.drawable.icon_boc_s, R.drawable.pic_red),
    ZHAOSHANG("招商银行", "CMB", R.drawable.icon_cmb, R.drawable.icon_cmb_s, R.drawable.pic_red),
    JIANSHE("中国建设银行", "CCB", R.drawable.icon_ccb, R.drawable.icon_ccb_s, R.drawable.pic_bule),
    ZHONGXIN("中信银行", "CITIC", R.drawable.icon_citic, R.drawable.icon_citic_s, R.drawable.pic_red),
    YOUZHENG("中国邮政储蓄银行", "PSBC", R.drawable.icon_psbc, R.drawable.icon_psbc_s,R.drawable.pic_green),
    MINSHENG("中国民生银行","CMBC",R.drawable.icon_cmbc,R.drawable.icon_cmbc_s,R.drawable.pic_green),
    GUANGDA("中国光大银行","CEB",R.drawable.icon_ceb,R.drawable.icon_ceb_s,R.drawable.pic_golden),
    /**
     * Several entries, this one included, have an empty code, so getBank(String) cannot tell them
     * apart.
     */
    YONGHENG("永亨银行","",R.drawable.pic_ocbc,R.drawable.pic_ocbc_s,R.drawable.pic_red),
    XINGYE("兴业银行","CIB",R.drawable.icon_cib,R.drawable.icon_cib_s,R.drawable.pic_bule),
    SHENZHENFAZHAN("深圳发展银行","",R.drawable.icon_sdb,R.drawable.icon_sdb_s,R.drawable.pic_bule),
    SHANGHAI("上海银行","",R.drawable.icon_bosc,R.drawable.icon_bosc_s,R.drawable.pic_bule),
    SHANGHAINONGSHANG("上海农村商业银行","SHRCB",R.drawable.icon_shrcb,R.drawable.icon_shrcb_s,R.drawable.pic_bule),
    PUFA("上海浦东发展银行","SPDB",R.drawable.icon_spdb,R.drawable.icon_spdb_s,R.drawable.pic_bule),
    PINGAN("平安银行","SPABANK",R.drawable.icon_spabank,R.drawable.icon_spabank_s,R.drawable.pic_orange),
    NONGYE("中国农业银行","ABC",R.drawable.icon_abc,R.drawable.icon_abc_s,R.drawable.pic_green),
    NINGBO("宁波银行","NBBANK",R.drawable.icon_nbbank,R.drawable.icon_nbbank_s,R.drawable.pic_yellow),
    NANJING("南京银行","NJCB",R.drawable.icon_njcb,R.drawable.icon_njcb_s,R.drawable.pic_red),
    JIAOTONG("交通银行","COMM",R.drawable.icon_comm,R.drawable.icon_comm_s,R.drawable.pic_bule),
    HENGSHENG("恒生银行","",R.drawable.icon_hbcs,R.drawable.icon_hbcs_s,R.drawable.pic_red),
    GUNAGFA("广东发展银行","GDB",R.drawable.icon_gdb,R.drawable.icon_gdb_s,R.drawable.pic_red),
    GONGSHANG("中国工商银行","ICBC",R.drawable.icon_icbc,R.drawable.icon_icbc_s,R.drawable.pic_red),
    DONGYA("东亚银行","HKBEA",R.drawable.icon_hkbea,R.drawable.icon_hkbea_s,R.drawable.pic_red),
    CHOUZHOUSHANGYE("稠州商业银行","",R.drawable.icon_czbc,R.drawable.icon_czbc_s,R.drawable.pic_red),
    CHENGDU("成都银行","",R.drawable.icon_bocd,R.drawable.icon_bocd_s,R.drawable.pic_yellow),
    BEIJING("北京银行","BJBANK",R.drawable.pic_bjbank,R.drawable.pic_bjbank_s,R.drawable.pic_red),
    BOHAI("渤海银行","",R.drawable.icon_cbhb,R.drawable.icon_cbhb_s,R.drawable.pic_bule),
    SHENZHENNONGSHANG("深圳农村商业银行","SRCB",R.drawable.icon_srcb,R.drawable.icon_srcb_s,R.drawable.pic_bule),
    OTHER("其他银行","QTBANK", R.drawable.icon_otherbank, R.drawable.icon_otherbank_s, R.drawable.pic_golden),
    FUIFENG("汇丰银行","HSBC", R.drawable.pic_hsbc_card, R.drawable.pic_hsbc_card_s, R.drawable.pic_red),

    ;

    private int iconWithe;
    private int icon;
    private int bg;
    private String name;
    private String code;

    /**
     * Argument order differs from field order: the third argument is stored as iconWithe and the
     * fourth as icon. For ZHONGHUO, iconWithe is icon_boc and icon is icon_boc_s.
     */
    BankEnum(String name, String code, int iconWithe, int icon, int bg) {
        this.name = name;
        this.iconWithe = iconWithe;
        this.bg = bg;
        this.icon = icon;
        this.code=code;
    }

    /**
     * Scans in declaration order and returns the first constant whose code equals the argument.
     * TextUtils.equals is null-safe, so a null code matches nothing, since every code in the table
     * is non-null, and the method returns null. An empty string returns YONGHENG, the first
     * constant with an empty code.
     */
    public static BankEnum getBank(String code){
        BankEnum[] bankEnums = BankEnum.values();
        for (int i = 0; i < bankEnums.length; i++) {
            BankEnum bankEnum = bankEnums[i];
            if(TextUtils.equals(bankEnum.code,code)){
                return bankEnum;
            }
        }
        return null;
    }


    /**
     * Matches the card's branch name against the Chinese display name, not the code; on a hit it
     * overwrites the card's icon, white icon and background with this constant's values. The loop
     * does not stop early, but the names in the table are distinct, so at most one constant
     * matches. The same card object is returned, unchanged when nothing matches; a null card
     * throws NullPointerException at getBranchName.
     */
    public static UserBankCard getBank(UserBankCard userBankCard) {
        BankEnum[] bankEnums = BankEnum.values();
        for (int i = 0; i < bankEnums.length; i++) {
            BankEnum bankEnum = bankEnums[i];
            if (android.text.TextUtils.equals(bankEnum.getName(), userBankCard.getBranchName())) {
                userBankCard.setCardIcon(bankEnum.icon);
                userBankCard.setCardIconWhite(bankEnum.iconWithe);
                userBankCard.setCardBg(bankEnum.bg);
            }
        }
        return userBankCard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconWithe() {
        return iconWithe;
    }

    public void setIconWithe(int iconWithe) {
        this.iconWithe = iconWithe;
    }

    public int getBg() {
        return bg;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
