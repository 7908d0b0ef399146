/*
 * Shows single-step onboarding overlays that highlight a target view with a message component and
 * a skip button. showGuide builds a GuideBuilder on the target, adds a MyComponent carrying the
 * message and layout arguments, and creates the Guide. It then wires both the component and the
 * skip button to dismiss the Guide and store false under APP_FIRST_START in Hawk. The show…Guide
 * wrappers differ only in their text, gravities, digit value and, for the order-detail guide, a
 * next listener. createSampleOrder supplies the order shown while that guide runs.
 */
package com.galnevex.risehill.util;

import android.app.Activity;
import android.support.v4.view.GravityCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.corelibs.commonutils.DisplayUtil;
import com.galnevex.risehill.widget.guideview.Guide;
import com.galnevex.risehill.widget.guideview.GuideBuilder;
import com.galnevex.risehill.widget.guideview.MyComponent;
import com.orhanobut.hawk.Hawk;

public class GuideUtils {

    /**
     * 显示指引界面
     */
    public static void showGuide(Activity activity, View targetView, String message, int gravity, int highGravity, int textGravity, int digit, View.OnClickListener listener, View.OnClickListener nextListener) {


        GuideBuilder builder = new GuideBuilder();

        // The skip button is a plain TextView styled here with 11.5sp opaque white text. It is
        // aligned to the parent's end with 20dp top and 10dp end margins, and 14dp padding on
        // every side enlarges its touch area.
        final TextView skip = new TextView(activity);


        skip.setText("跳过指引");
        skip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.5f);
        skip.setTextColor(0xffffffff);


        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.setMargins(0, DisplayUtil.dip2px(20), DisplayUtil.dip2px(10), 0);
        int padding = DisplayUtil.dip2px(14);
        skip.setPadding(padding, padding, padding, padding);
        skip.setLayoutParams(params);


        // Auto-dismiss and outside touches are off, so closing is left to the two click handlers
        // set below.
        builder.setTargetView(targetView)
                .setAlpha(178)
                .setHighTargetPaddingLeft(-6)
                .setHighTargetPaddingRight(-6)
                .setAutoDismiss(false)
                .setHighTargetCorner(DisplayUtil.dip2px(3.3f))
                .setOverlayTarget(false)
                .setOutsideTouchable(false);


        MyComponent component = new MyComponent(message, gravity, highGravity, textGravity, digit);
        builder.addComponent(component);


        Guide guide = builder.createGuide();

        // The listeners are attached after createGuide because both lambdas capture the Guide they
        // dismiss.
        skip.setOnClickListener((view) -> {
            onSkipClicked(guide, nextListener, view);
        });

        component.setListener((view) -> {
            onComponentClicked(guide, listener, view);
        });

        guide.setShouldCheckLocInWindow(false);
        guide.show(activity, skip);

    }

    //组件的点击
    private static void onComponentClicked(Guide guide, View.OnClickListener listener, View view) {

        // The guide is dismissed and false is stored under APP_FIRST_START before the caller's
        // listener runs, so that listener can start the next step.
        guide.dismiss();
        Hawk.put("APP_FIRST_START", false);
        if (listener != null) {
            listener.onClick(view);
        }

    }

    //组件的跳过取消
    private static void onSkipClicked(Guide guide, View.OnClickListener listener, View view) {
        guide.dismiss();
        Hawk.put("APP_FIRST_START", false);

        if (listener != null) {
            // The skip listener receives null instead of the clicked view, so a nextListener must
            // not depend on its argument. Only showOrderDetailGuide passes one; the other wrappers
            // just dismiss on skip.
            listener.onClick(null);
        }

    }


    //查询成交单号
    public static void showOrderQueryGuide(Activity activity, View targeView, View.OnClickListener listener) {

        showGuide(activity, targeView, "查询东岚证券成交单号", Gravity.TOP, GravityCompat.END, GravityCompat.END, 4, listener, null);


    }

    //跟随行情
    public static void showFollowMarketGuide(Activity activity, View targeView, View.OnClickListener listener) {


        showGuide(activity, targeView, "紧跟行情，一键下单(需开通)", Gravity.CENTER_VERTICAL, GravityCompat.START, GravityCompat.START, 2, listener, null);


    }

    //挂单类型
    public static void showOrderTypesGuide(Activity activity, View targView, View.OnClickListener listener) {


        showGuide(activity, targView, "支持4种挂单类型", Gravity.CENTER_VERTICAL, GravityCompat.START, GravityCompat.START, 4, listener, null);

    }


    // 订单的详情
    public static void showOrderDetailGuide(Activity activity, View targView, View.OnClickListener listener, View.OnClickListener nextListener) {

        showGuide(activity, targView, "展开查看订单详情", Gravity.TOP, GravityCompat.START, GravityCompat.START, 4, listener, nextListener);
    }

    //账户信息
    public static void showAccountInfoGuide(Activity activity, View targetView, View.OnClickListener listener) {

        showGuide(activity, targetView, "完善账户信息后才能出入金", Gravity.TOP, GravityCompat.START, GravityCompat.END, 4, listener, null);


    }


    public static void showOneClickGuide(Activity activity, View view, View.OnClickListener listener) {

        showGuide(activity, view, "开启一键下单以及交易音效功能", Gravity.TOP, GravityCompat.START, GravityCompat.END, 4, listener, null);

    }


    /**
     * 展开引导用到的示例订单
     */

    public static OrderItem createSampleOrder() {
        // Every field is a literal, and setExpand(true) makes the row start expanded for the
        // guide.
        OrderItem oi = new OrderItem();
        oi.setName("GOLD");
        oi.setTicket(12564420);
        oi.setDigits(2);
        oi.setCmd(1);
        oi.setVolume(10);
        oi.setOpen_time(1540388512);
        oi.setOpen_price(1230.02);
        oi.setClose_time(0);
        oi.setClose_price(1233.0);
        oi.setSl(0.0);
        oi.setTp(0.0);
        oi.setProfit(-29.8);
        oi.setCommission(0.0);
        oi.setSwap(0.35);
        oi.setState(0);
        oi.setGWVolume(0);
        oi.setExpand(true);
        return oi;
    }


}
