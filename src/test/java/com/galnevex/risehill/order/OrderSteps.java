package com.galnevex.risehill.order;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.ui.order.adapter.BaseOrderAdapter;
import com.galnevex.risehill.ui.order.fragment.OrderFragment;
import com.galnevex.risehill.ui.order.fragment.OrderListFragment;
import com.galnevex.risehill.widget.EditTextWithControl;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.AppDriver;
import standin.Seeds;
import standin.StandInServer;

/** Steps the order-tab tests share: orders placed through the MT4 server's API, the tab and its three lists. */
final class OrderSteps {
    static final int HOLDING = 0;
    static final int PENDING = 1;
    static final int HISTORY = 2;
    private static final String[] RADIOS = {"trade_order_holding", "trade_order_pending", "trade_order_history"};
    private static OkHttpClient client;

    private OrderSteps() {
    }

    /** Calls the MT4 server's API with the user's token, as another client of the account would; returns Data. */
    static JsonElement api(String token, String path, JsonObject body) {
        if (client == null) {
            client = new OkHttpClient();
        }
        Request request = new Request.Builder()
                .url(StandInServer.get().baseUrl() + "/v1/app/" + path)
                .header("XToken", token)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString()))
                .build();
        try (Response response = client.newCall(request).execute()) {
            JsonObject envelope = new JsonParser().parse(response.body().string()).getAsJsonObject();
            if (envelope.get("Code").getAsInt() != 0) {
                throw new AssertionError(path + ": " + envelope);
            }
            return envelope.get("Data");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens a market (cmd 0/1, price 0) or pending (cmd 2..5, expiration 0 = none) order; returns its ticket. */
    static int open(String token, String symbol, int cmd, int volume, double price, double sl, double tp, int expiration) {
        JsonObject o = new JsonObject();
        o.addProperty("symbol", symbol);
        o.addProperty("cmd", cmd);
        o.addProperty("volume", volume);
        o.addProperty("open_price", price);
        o.addProperty("stop_loss", sl);
        o.addProperty("take_profit", tp);
        o.addProperty("expiration", expiration);
        return api(token, "order/open", o).getAsJsonObject().get("ticket").getAsInt();
    }

    /** Stops the random quotes and sets gold to 2350.00/2350.50 and silver to 28.500/28.530. */
    static void fixPrices() {
        StandInServer server = StandInServer.get();
        server.setQuotesRunning(false);
        server.setPrice(Seeds.GOLD, 2350.00);
        server.setPrice(Seeds.SILVER, 28.500);
    }

    /** Starts the app signed in as user, with setup run on the fresh server first, and opens the order tab. */
    static Activity ordersTab(String user, Consumer<String> setup) {
        Activity main = AppDriver.startToMain(user, setup);
        AppDriver.chooseTab(main, 3);
        return main;
    }

    static OrderFragment orderFragment(Activity main) {
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment) {
                return (OrderFragment) f;
            }
        }
        throw new AssertionError("no order tab");
    }

    /** Taps the list's radio button (holding, pending, history) and returns that list's fragment. */
    static OrderListFragment showList(Activity main, int type) {
        OrderFragment tab = orderFragment(main);
        AppDriver.click(tab.getView(), RADIOS[type]);
        return (OrderListFragment) tab.fragments.get(type);
    }

    static RecyclerView recycler(OrderListFragment list) {
        return AppDriver.view(list.getView(), "recycler_view_order");
    }

    @SuppressWarnings("unchecked")
    static List<OrderItem> data(OrderListFragment list) {
        return ((BaseOrderAdapter) recycler(list).getAdapter()).getData();
    }

    /** Waits until the list holds exactly this many orders and shows them. */
    static void waitForRows(OrderListFragment list, int count) {
        try {
            AppDriver.waitFor(count + " rows", () -> data(list).size() == count && (count == 0
                    || recycler(list).findViewHolderForAdapterPosition(0) != null
                    || count > 1 && recycler(list).getChildCount() > 0), 15000);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", have " + data(list).size());
        }
    }

    /** The row view showing the order at position i, scrolled into view as the user would. */
    static View row(OrderListFragment list, int i) {
        RecyclerView rv = recycler(list);
        if (rv.findViewHolderForAdapterPosition(i) == null) {
            rv.scrollToPosition(i);
            AppDriver.idle(200);
        }
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
        if (holder == null) {
            throw new AssertionError("row " + i + " not shown");
        }
        return holder.itemView;
    }

    /** The row view showing the order with this ticket. */
    static View rowOf(OrderListFragment list, int ticket) {
        List<OrderItem> orders = data(list);
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).getTicket() == ticket) {
                return row(list, i);
            }
        }
        throw new AssertionError("no row for " + ticket);
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** The window of the showing dialog fragment of exactly this class, in the activity or any fragment; null when none. */
    static View dialog(Activity activity, Class<?> type) {
        return dialogIn(((AppCompatActivity) activity).getSupportFragmentManager(), type);
    }

    private static View dialogIn(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            if (f.getClass() == type && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
            View inner = f.isAdded() ? dialogIn(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Waits for a dialog fragment of this class to show and returns its window. */
    static View waitForDialog(Activity activity, Class<?> type) {
        View[] found = new View[1];
        AppDriver.waitFor(type.getSimpleName(), () -> (found[0] = dialog(activity, type)) != null, 10000);
        return found[0];
    }

    /** Types into an EditTextWithControl as the user would (its listeners validate the text). */
    static void type(View root, String id, String text) {
        EditTextWithControl field = AppDriver.view(root, id);
        field.getmEtContent().setText(text);
        AppDriver.idle(100);
    }

    /** The server's open order with this ticket (positions and pending orders), or null. */
    static JsonObject serverOrder(int ticket, int type) {
        for (JsonElement e : StandInServer.get().orders(Seeds.DEMO_LOGIN, type)) {
            if (e.getAsJsonObject().get("ticket").getAsInt() == ticket) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The texts of the visible TextViews under root, in layout order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() == View.VISIBLE) {
            if (root instanceof TextView && ((TextView) root).getText().toString().trim().length() > 0) {
                out.add(((TextView) root).getText().toString().trim());
            }
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    out.addAll(texts(((ViewGroup) root).getChildAt(i)));
                }
            }
        }
        return out;
    }

    static String text(View root, String id) {
        TextView v = AppDriver.view(root, id);
        return v.getText().toString();
    }
}
