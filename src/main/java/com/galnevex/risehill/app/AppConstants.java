/*
 * Shared constants: activity request codes, page sizes, bundled asset page URLs, numeric role and
 * status codes, string role keys, and position and mode values.
 */
package com.galnevex.risehill.app;

/**
 * App常量类
 */
public class AppConstants {
    // 选择模式：单选、多选
    public static final int SELECT_SINGLE = 1;
    /**
     * Selection mode values, single = 1 and multi = 2.
     */
    public static final int SELECT_MULTI = 2;

    // Activity请求码
    public static final int REQUEST_CODE_BASE = 10000;
    /**
     * Request codes are offsets from REQUEST_CODE_BASE (10000), so CAMERA is 10001 and SETTING is
     * 10010. A new code should take the next offset, 10011, to stay distinct from these in result
     * handling.
     */
    public static final int REQUEST_CODE_CAMERA = REQUEST_CODE_BASE + 1; // 拍照
    public static final int REQUEST_CODE_GALLERY = REQUEST_CODE_BASE + 2; // 相册
    public static final int REQUEST_CODE_CROP = REQUEST_CODE_BASE + 3; // 裁剪
    public static final int REQUEST_CODE_PICK_BANK = REQUEST_CODE_BASE + 4; // 银行卡
    public static final int REQUEST_CODE_SCAN = REQUEST_CODE_BASE + 5; // 扫描
    public static final int REQUEST_CODE_FACE = REQUEST_CODE_BASE + 6; // 人脸
    public static final int REQUEST_CODE_ID_CARD = REQUEST_CODE_BASE + 7; // 上传身份证
    public static final int REQUEST_CODE_LOGIN = REQUEST_CODE_BASE + 8; // 登录
    public static final int REQUEST_CODE_ORDER = REQUEST_CODE_BASE + 9; // 下单
    public static final int REQUEST_CODE_SETTING = REQUEST_CODE_BASE + 10; // 设置
    /**
     * PAGE_SIZE and DEFAULT_PAGE_SIZE are both 20, but LimitConstants.PAGE_SIZE is a separate
     * value of 30, so the name alone does not tell which size a list uses.
     */
    public static final int PAGE_SIZE = 20;
    public static final int DEFAULT_PAGE_SIZE = 20;

    public static final String TRADING_RULES_URL = "file:///android_asset/Options/Views/TradingRules.html"; // 交易规则
    public static final String HOME_ALERT_URL = "file:///android_asset/Options/Views/HomeAlert.html"; // 首页弹窗
    public static final String REGISTER_AGREEMENT_URL = "file:///android_asset/Options/Views/RegisterAgreement.html"; // 注册协议
    public static final String RISK_WARNING_URL = "file:///android_asset/Options/Views/RiskWarning.html"; // 风险提示
    public static final String CO_AGREEMENT_URL = "file:///android_asset/Options/Views/CoAgreement.html"; // 协议
    public static final String DETAIL_URL = "file:///android_asset/Options/Views/Detail.html"; // 详情页
    public static final String NOVICE_GUIDE_URL = "file:///android_asset/Options/Views/NoviceGuide.html"; // 新手指南
    // Role
    public static final int ROLE_ADMIN = 1;
    /**
     * Numeric roles run 1 to 4. They are separate from the string role keys further down.
     */
    public static final int ROLE_SALES = 2;
    public static final int ROLE_AGENT = 3;
    public static final int ROLE_CUSTOMER = 4;
    // status
    public static final int STATUS_ACTIVE = 1;
    public static final int STATUS_INACTIVE = 2;
    // role
    public static final String ROLE_MANAGER_SALES_KEY = "MANGER_SALES"; //管理所有销售
    public static final String ROLE_MANAGER_AGENT_KEY = "MANGER_SALES_AGENT"; //管理所有销售+代理
    public static final String ROLE_SALES_AGENT_KEY = "SALES_AGENT"; //管理所有代理
    public static final String ROLE_STATISTIC_KEY = "STATISTIC"; //统计
    public static final String ROLE_CUSTOMER_KEY = "CUSTOMER"; //客户
    // 位置
    public static final int POSITION_NONE = 0; // 无
    /**
     * Positions run 0 to 3, with 0 meaning no position.
     */
    public static final int POSITION_LEFT = 1; // 左
    public static final int POSITION_CENTER = 2; // 中
    public static final int POSITION_RIGHT = 3; // 右

    // 模式
    public static final int DEFAULT_MODE = 0; // 默认值
    public static final String EMPTY_STRING = ""; // 空字符串
}
