/*
 * Defines the app's web and native endpoint URLs. Web pages are fixed absolute URLs. Native
 * endpoints are built in static initializers from host strings in resources: staging hosts are
 * used only when the is_debug resource equals exactly "true" (case-sensitive), so "TRUE" selects
 * production. Because these initializers read App.instance, the class must first be touched after
 * App.onCreate, and each URL then stays fixed for the life of the process. CRM endpoints hang off
 * CRM_API_BASE and MT4 REST endpoints off MT4_API_BASE; the two websocket URLs share the MT4 host.
 */
package com.galnevex.risehill.config;

import com.galnevex.risehill.R;
import com.galnevex.risehill.app.App;

/**
 * 请求接口地址
 */
public class ApiEndpoints {

    public String getBaseUrl() {
        return "";
    }
    // ------------------------------web start------------------------------
    /**
     * 首页简介详情
     */
    public static final String FINANCE_URL = "https://trade.broker.example/center/finance?userAgent=app";
    /**
     * 风险示警
     */
    public static final String EXCHANGE_RISK_URL = "https://trade.broker.example/center/exchangeRisk?userAgent=app";
    /**
     * 交易规则—风险提示
     */
    public static final String RISK_EXPLAIN_URL = "https://trade.broker.example/center/riskExplain?userAgent=app";
    /**
     * 帮助中心详情
     * 文章跳转
     */
    public static final String ARTICLE_DETAIL_URL = "https://trade.broker.example/article/detail?userAgent=app&id=";
    /**
     * 帮助中心详情
     * 平台介绍跳转
     */
    public static final String PLATFORM_DETAIL_URL = "https://trade.broker.example/platform/detail?userAgent=app&id=";
    // ------------------------------web end------------------------------

    // ------------------------------native start------------------------------
    private static boolean IS_DEBUG = App.instance.getString(R.string.is_debug).equals("true");
    /**
     * CRM 接口地址
     */
    public static final String CRM_API_BASE = (IS_DEBUG ? App.instance.getResources().getString(R.string.host_crm_staging)  :
            App.instance.getResources().getString(R.string.host_crm) ) + "/api/";

    /**
     * MT4 交易服务器地址
     */
    public static final String MT4_HOST = IS_DEBUG ? App.instance.getResources().getString(R.string.host_mt4_staging) :
            App.instance.getResources().getString(R.string.host_mt4);
    /**
     * MT4 交易服务器接口地址
     */
    public static final String MT4_API_BASE = "https://" + MT4_HOST + "/v1/app/";


    public static String BALANCE_URL = MT4_API_BASE + "balance";
    public static String CONFIG_URL = MT4_API_BASE + "config";
    public static String TIME_URL = MT4_API_BASE + "time";
    public static String MTUSER_URL = MT4_API_BASE + "mtuser";
    //order
    private static String ORDER_API_BASE = MT4_API_BASE + "order/";
    public static String ORDER_LIST_URL = ORDER_API_BASE + "list";
    public static String ORDER_OPEN_URL = ORDER_API_BASE + "open";
    public static String ORDER_CLOSE_URL = ORDER_API_BASE + "close";
    public static String ORDER_EDIT_URL = ORDER_API_BASE + "edit";
    public static String ORDER_DEL_URL = ORDER_API_BASE + "del";


    public static String CHART_URL = MT4_API_BASE + "chart";
    public static String TRADE_WS_URL = "wss://" + MT4_HOST + "/v1/app/tws";
    public static String QUOTE_WS_URL = "wss://" + MT4_HOST + "/v1/app/qws";

    // ------------------------------公用------------------------------
    // 最新版本
    public static final String VERSION_LATEST_URL = CRM_API_BASE + "version/latest";
    // 我的账号详情
    public static final String ACCOUNT_DETAIL_URL = CRM_API_BASE + "account/Detail";
    // 登录
    public static final String LOGIN_URL = CRM_API_BASE + "account/login";
    // 匹配用户列表
    public static final String LIST_MATCH_USERS_URL = CRM_API_BASE + "account/listmatchusers";
    // 广告banner
    public static final String LIST_WEB_BANNERS_URL = CRM_API_BASE + "cms/listwebbanners";


    /**
     * CMS endpoints resolve to CRM_API_BASE + "cms/...". For a CRM host value c, this one becomes
     * c/api/cms/listarticletypes.
     */
    public static final String LIST_ARTICLE_TYPES_URL = CRM_API_BASE + "cms/listarticletypes";
    public static final String LIST_ARTICLES_URL = CRM_API_BASE + "cms/listarticles";
    public static final String PAGE_ARTICLES_URL = CRM_API_BASE + "cms/pagearticles";


    public static final String LIST_QAS_URL = CRM_API_BASE + "cms/listqas";

    /**
     * 资源域名
     */
    public static final String RES_DOMAIN_URL = CRM_API_BASE + "system/resdomain";
    // 行情要闻列表
    public static final String LIST_FINANCE_NEWS_URL = CRM_API_BASE + "cms/listfinancenews";
    // 公告列表
    public static final String LIST_BULLETINS_URL = CRM_API_BASE + "cms/listbulletins";

    // 问题列表
    public static final String LIST_QUESTIONS_URL = CRM_API_BASE + "account/listquestions";

    // 发送验证码
    public static final String SEND_CAPTCHA_URL = CRM_API_BASE + "message/sendvalidatecaptcha";
    // 验证验证码
    public static final String CHECK_CAPTCHA_URL = CRM_API_BASE + "message/checkvalidatecaptcha";

    public static final String HT_ORDER_URL = CRM_API_BASE + "account/htorder";

    /**
     * Account, identity and bank endpoints all follow the same pattern of CRM_API_BASE plus a
     * lowercase path, such as c/api/account/register.
     */
    public static final String REGISTER_URL = CRM_API_BASE + "account/register"; // 注册-用户
    public static final String FACE_LITE_URL = CRM_API_BASE + "faceid/getliteurl"; // 人脸识别
    public static final String FACE_VALIDATE_URL = CRM_API_BASE + "faceid/validate"; // 人脸验证
    public static final String LIST_BANKS_URL = CRM_API_BASE + "bill/listbanks"; // 银行
    public static final String ADD_BANK_CARD_URL = CRM_API_BASE + "account/adduserbankcard"; // 绑定银行
    public static final String LIST_BANK_CARDS_URL = CRM_API_BASE + "account/listuserbankcards"; // 银行卡列表
    public static final String UPDATE_PASSWORD_URL = CRM_API_BASE + "account/updatepassword"; // 修改密码
    public static final String LIST_USERS_SIMPLE_URL = CRM_API_BASE + "account/listuserssimple"; // 用户列表
    public static final String RESET_PASSWORD_URL = CRM_API_BASE + "account/resetpassword"; // 忘记密码
    public static final String BIND_MOBILE_URL = CRM_API_BASE + "account/bindmobile"; // 绑定手机
    public static final String UNBIND_MOBILE_URL = CRM_API_BASE + "account/unbindmobile"; // 解绑手机
    public static final String BIND_EMAIL_URL = CRM_API_BASE + "account/bindemail"; // 绑定邮箱
    public static final String UNBIND_EMAIL_URL = CRM_API_BASE + "account/unbindemail"; // 解绑邮箱
    public static final String UPDATE_BANK_CARD_URL = CRM_API_BASE + "account/upduserbankcard"; // 修改银行卡
    public static final String LIST_MT_USER_REFS_URL = CRM_API_BASE + "account/listmtuserrefs"; // MT账号列表
    public static final String ADD_MT_USER_REF_URL = CRM_API_BASE + "account/addmtuserref"; // 添加mt4账号
    public static final String SET_DEFAULT_URL = CRM_API_BASE + "account/setdefault";
    /**
     * The two balance paths, bill/usersbalance and bill/balance, are distinct endpoints under the
     * same bill/ prefix.
     */
    public static final String USERS_BALANCE_URL = CRM_API_BASE + "bill/usersbalance";
    public static final String BILL_BALANCE_URL = CRM_API_BASE + "bill/balance";
    // 充值提现汇率
    public static final String DEPOSIT_RATE_URL = CRM_API_BASE + "system/depositrate";

    public static final String WITHDRAW_RATE_URL = CRM_API_BASE + "system/withdrawrate";
    /**
     * Deposit endpoints: apply, list pay banks, query and paged history, all under bill/ except
     * the rate lookups, which sit under system/.
     */
    public static final String APPLY_DEPOSIT_URL = CRM_API_BASE + "bill/applydeposit";
    public static final String LIST_PAY_BANKS_URL = CRM_API_BASE + "bill/listpaybanks";
    public static final String QUERY_DEPOSIT_URL = CRM_API_BASE + "bill/querydeposit";

    public static final String PAGE_DEPOSITS_URL = CRM_API_BASE + "bill/pagedeposits";
    public static final String PAGE_WITHDRAWS_URL = CRM_API_BASE + "bill/pagewithdraws";

    /**
     * Withdraw and safe-password endpoints. Safe-password set, update and reset are three separate
     * account/ paths.
     */
    public static final String APPLY_WITHDRAW_URL = CRM_API_BASE + "bill/applywithdraw";
    public static final String SET_SAFE_PASSWORD_URL = CRM_API_BASE + "account/setsafepassword";
    public static final String UPDATE_SAFE_PASSWORD_URL = CRM_API_BASE + "account/updatesafepassword";
    public static final String RESET_SAFE_PASSWORD_URL = CRM_API_BASE + "account/resetsafepassword";
    /**
     * Image upload goes to file/uploadimgwithencrypt, and decryptimage is a separate endpoint on
     * the same file/ prefix.
     */
    public static final String UPLOAD_IMG_URL = CRM_API_BASE + "file/uploadimgwithencrypt";
    public static final String DECRYPT_IMAGE_URL = CRM_API_BASE + "file/decryptimage";
    public static final String UPDATE_ID_CARD_URL = CRM_API_BASE + "account/updateidcard";
    // ------------------------------native end------------------------------
}
