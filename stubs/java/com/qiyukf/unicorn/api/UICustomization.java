// Stand-in for the QiYu Unicorn customer-service SDK (com.qiyukf.unicorn.api.UICustomization): only the members this app uses.
package com.qiyukf.unicorn.api;

/** Look of the consult screen. */
public class UICustomization {
    /** Centre the title. */
    public boolean titleCenter;
    /** Hide the soft keyboard when the consult screen opens. */
    public boolean hideKeyboardOnEnterConsult;
}
