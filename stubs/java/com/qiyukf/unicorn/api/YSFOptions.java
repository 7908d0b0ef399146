// Stand-in for the QiYu Unicorn customer-service SDK (com.qiyukf.unicorn.api.YSFOptions): only the members this app uses.
package com.qiyukf.unicorn.api;

/** Options passed to Unicorn.init. */
public class YSFOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public UICustomization uiCustomization;
}
