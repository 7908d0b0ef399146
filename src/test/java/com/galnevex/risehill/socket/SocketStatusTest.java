/*
 * One Robolectric test checks the disconnection banner on the fragment at tab 1 when the
 * StandInServer closes its sockets. It waits until the quote socket reports connected, the server
 * counts one trade socket and the banner is hidden. It then closes the sockets and expects the
 * banner, its title and its reconnect button to show. Tapping reconnect must restore both sockets
 * and hide the banner.
 */
package com.galnevex.risehill.socket;

import android.view.View;
import android.widget.TextView;

import com.galnevex.risehill.R;
import com.galnevex.risehill.ui.main.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppDriver;
import standin.Seeds;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;

/** The connection banner of the socket tabs when the server drops the sockets, and its reconnect. */
@RunWith(RobolectricTestRunner.class)
public class SocketStatusTest {

    @BeforeClass
    public static void trust() {
        StandInServer.installTrust();
    }

    @Test
    public void serverClosingSocketsShowsBannerAndReconnectRestores() {
        MainActivity main = (MainActivity) AppDriver.startToMain(Seeds.DEMO_USERNAME);
        StandInServer server = StandInServer.get();
        AppDriver.chooseTab(main, 1);
        // The banner sits inside the view of the fragment at index 1 of MainActivity's fragments.
        View banner = main.fragments.get(1).getView().findViewById(R.id.disconnection);
        // The banner must start hidden with both sockets up; otherwise the later wait for a
        // visible banner could pass on the initial state.
        AppDriver.waitFor("both sockets up", () -> WebSocketManager.getInstance().isConnected()
                && server.tradeSocketCount() == 1 && banner.getVisibility() == View.GONE, 15000);

        server.closeSockets();
        AppDriver.waitFor("the disconnect banner", () -> banner.getVisibility() == View.VISIBLE, 10000);
        TextView reconnect = banner.findViewById(R.id.btn_reconnect);
        assertEquals(View.VISIBLE, reconnect.getVisibility());
        assertEquals(main.getString(R.string.reconnect), reconnect.getText().toString());
        assertEquals(View.VISIBLE, banner.findViewById(R.id.tv_disconn_title).getVisibility());
        // At this point no trade socket has come back without the reconnect tap.
        assertEquals(0, server.tradeSocketCount());

        reconnect.performClick();
        // At least one quote socket is accepted, while the trade socket count must be exactly 1.
        AppDriver.waitFor("sockets back and the banner gone", () -> server.tradeSocketCount() == 1
                && server.quoteSocketCount() >= 1 && banner.getVisibility() == View.GONE, 15000);
    }
}
