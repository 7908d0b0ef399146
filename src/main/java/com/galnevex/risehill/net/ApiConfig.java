/*
 * Constants for the server endpoints and for the JSON key names and code string used with them,
 * plus the mapping from a numeric server type to a base URL.
 */
package com.galnevex.risehill.net;

public class ApiConfig {
    public static final String BASE_URL_PRIMARY = "https://app.trading.example:7788/v1/";
    public static final String BASE_URL_SECONDARY = "https://203.0.113.10/crm/v1/";
    public static final String CHAT_URL = "https://chat.livechatvalue.com/chat/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&configID=YOUR_CONFIG_ID&jid=YOUR_JID&s=1";
    public static final String CODE_KEY = "Code";
    public static final String MSG_KEY = "Msg";
    public static final String ERROR_KEY = "error";
    public static final String RESULT_KEY = "result";
    public static final String PARAMS_KEY = "params";
    public static final String ID_KEY = "id";
    public static final String NOTIFICATION_KEY = "notification";
    public static final String METHOD_KEY = "method";
    public static final String SUCCESS_CODE = "0000";

    /**
     * Type 1 gives the primary URL and 2 the secondary; any other value returns an empty string.
     */
    public static String getBaseUrl(int type) {
        String baseUrl = "";
        switch (type) {
            case 1:
                baseUrl = BASE_URL_PRIMARY;
                break;
            case 2:
                baseUrl = BASE_URL_SECONDARY;
        }
        return baseUrl;
    }
}
