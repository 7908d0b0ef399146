// Stand-in for the QiYu Unicorn customer-service SDK (com.qiyukf.unicorn.api.StatusBarNotificationConfig): only the members this app uses.
package com.qiyukf.unicorn.api;

/** Notification settings for incoming service messages; the app keeps the defaults. */
public class StatusBarNotificationConfig {
}
