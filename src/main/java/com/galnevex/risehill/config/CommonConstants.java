/*
 * Holds shared string keys, relative directory names and grouped numeric codes. The nested
 * interfaces act as namespaces whose fields are implicitly public static final, so callers write,
 * for example, CommonConstants.SideType.SIDE_BUY.
 */
package com.galnevex.risehill.config;

/**
 * 公用一些字符串常量
 */
public class CommonConstants {

    /**
     * Content type tags compared as strings; the four values must stay distinct.
     */
    public static final String PDF_TYPE = "TYPE_PDF"; // pdf类型
    public static final String WEB_TYPE = "TYPE_WEB"; // web类型
    public static final String TEXT_TYPE = "TYPE_TEXT"; // 文本类型
    public static final String AUTH_TYPE = "TYPE_AUTH"; // 认证类型

    /**
     * 根目录
     */
    public static final String ROOT_DIR = "nb"; // root

    /**
     * Directory paths are relative and nest under ROOT_DIR: image sits under nb, and thumbnail
     * sits under nb/image. THUMBNAIL_DIR and TEMP_DIR end with a slash but IMAGE_DIR does not, so
     * a file name can be appended directly only to the first two.
     */
    public static final String IMAGE_DIR = "nb/image"; //- image 图片

    public static final String THUMBNAIL_DIR = "nb/image/thumbnail/"; //-- thumbnail 缩略图

    public static final String TEMP_DIR = "nb/temp/"; //- temp 暂时
    /**
     * 下载
     */
    public static final String DOWNLOAD_DIR = "download";

    public static final String SEPARATOR = "--";

    /**
     * 默认账户key
     */
    public static final String DEFAULT_ACCOUNT_KEY = "defaultMT4Account";
    /**
     * 是否显示快速开单页提示
     */
    String quickOrderKey = "quickOrder";
    /**
     * 是否显示快速平仓页提示
     */
    String quicklyCloseKey = "quicklyClose";
    /**
     * 是否显示自定义品种列表提示
     */
    String customSymbolListKey = "customSymbolList";
    /**
     * 下单类型
     */
    public interface OrderKind {
         /**
          * KIND_NONE (0) is the unset value; real kinds run from 1 to 6.
          */
         int KIND_NONE = 0;
         int KIND_MARKET = 1;
         int KIND_LIMIT = 2;
         int KIND_STOP = 3;
         int KIND_STOP_LIMIT = 4;
         int KIND_TAKE_PROFIT = 5;
         int KIND_TRAILING = 6;
    }

    /**
     * 交易方向
     */
    public interface SideType {
         /**
          * Side 0 means unset, 1 is buy and 2 is sell.
          */
         int SIDE_NONE = 0;
         int SIDE_BUY = 1;
         int SIDE_SELL = 2;
    }

    /**
     * 交易价格
     */
    public interface PriceType {
         int PRICE_DEFAULT = 0;
         int PRICE_MARKET = 1;
         int PRICE_LIMIT = 2;
    }

    /**
     * 杠杆类型
     */
    public interface LevelType {
         int LEVEL_NONE = 0;
         int LEVEL_LOW = 1;
         int LEVEL_MEDIUM = 2;
         int LEVEL_HIGH = 3;
         int LEVEL_MAX = 4;
    }

    public interface ViewMode {
         int VIEW_LIST = 0;
         int VIEW_GRID = 1;
         int VIEW_CHART = 2;
    }

    /**
     * k线图周期 分钟
     */
    public interface KlinePeriod {
         /**
          * Periods are in minutes: ONE_HOUR 60, FOUR_HOURS 4 * 60 = 240, ONE_DAY 24 * 60 = 1440,
          * ONE_WEEK 7 * 1440 = 10080. ONE_MONTH is fixed at 30 days, 30 * 1440 = 43200, so month
          * length does not vary.
          */
         int ONE_MINUTE = 1;
         int FIVE_MINUTES = 5;
         int FIFTEEN_MINUTES = 15;
         int THIRTY_MINUTES = 30;
         int ONE_HOUR = 60;
         int FOUR_HOURS = 240;
         int ONE_DAY = 1440;
         int ONE_WEEK = 10080;
         int ONE_MONTH = 43200;
    }


    public interface OrderStatus {
        int STATE_NONE = 0;
        int STATE_PENDING = 1;
        int STATE_ACTIVE = 2;
        int STATE_DONE = 3;
    }

    public interface ItemType {
         int ITEM_NONE = 0;
        int ITEM_PRIMARY = 1;
        int ITEM_SECONDARY = 2;
    }

    public interface OrderStage  {
         /**
          * Stages run from -1 to 7; STAGE_NEG_ONE is the only negative value.
          */
         int STAGE_NEG_ONE = -1;
         int STAGE_ZERO = 0;
         int STAGE_ONE = 1;
         int STAGE_TWO = 2;
         int STAGE_THREE = 3;
         int STAGE_FOUR = 4;
         int STAGE_FIVE = 5;
         int STAGE_SIX = 6;
         int STAGE_SEVEN = 7;
    }

    public interface SocketEvent {
        String EVENT_ON_OPEN = "onOpen"; // 连接成功时发送的事件
        String EVENT_ON_CLOSE = "onClose"; // socket 断开时发送的事件
    }

    public interface SocketCommand {
         /**
          * Command strings mix cases (info and state, but Ping and Quote), so each must be used
          * exactly as written wherever it is compared with String.equals.
          */
         String INFO = "info";
         String STATE = "state";
         String PING = "Ping";
         String PONG = "Pong";
         String SWITCH_MT_USER_REQ = "SwitchMTUserReqCMD";
         String SWITCH_MT_USER_RSP = "SwitchMTUserRspCMD";
         String QUOTE = "Quote"; // 行情
         String UPDATE_CONFIG = "UpdateConfig"; // 更新配置
         String UPDATE_SYMBOL = "UpdateSymbol"; // 更新品种
         String ORDER = "Order"; // 订单
         String UPDATE_USER = "UpdateUser"; // 更新用户
    }

    public interface LoginType {
         /**
          * Login types are 0 for password, 1 for verification code and 2 for face.
          */
         int LOGIN_PASSWORD = 0; // 密码
         int LOGIN_CODE = 1; // 验证码
         int LOGIN_FACE = 2; // 人脸
    }
}
