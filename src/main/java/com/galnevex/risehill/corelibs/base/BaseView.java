package com.galnevex.risehill.corelibs.base;

/**
 * View side of an MVP contract: what every presenter may ask of its screen.
 */
public interface BaseView {
    void showLoading(String title);

    void stopLoading();

    void showErrorTip(String msg);
}
