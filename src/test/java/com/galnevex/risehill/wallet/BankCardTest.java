/*
 * Exercises the bank card screens reached from Mine through account settings. The demo user, who
 * already has a card, lands on the card list and unbinds it, while the new user lands straight on
 * the bind form. The bind test fills the form field by field and checks that each commit stops at
 * the first missing or bad input. It then checks the card the server stored in the user's profile.
 */
package com.galnevex.risehill.wallet;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galnevex.risehill.ui.account.activity.AccountSettingActivity;
import com.galnevex.risehill.ui.mine.activity.BindCardActivity;
import com.galnevex.risehill.ui.mine.activity.MyBankCardActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import standin.AppDriver;
import standin.Seeds;
import standin.StandInServer;

import static com.galnevex.risehill.wallet.WalletSteps.next;
import static com.galnevex.risehill.wallet.WalletSteps.text;
import static standin.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My bank cards, bind a bank card, unbind a bank card. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    /**
     * A card number not yet bound to anyone, so binding it succeeds; the refused case uses the
     * demo user's Seeds.DEMO_CARD_NO instead.
     */
    private static final String NEW_CARD = "6217000010012345678";

    @BeforeClass
    public static void trust() {
        StandInServer.installTrust();
    }

    /** Mine → account settings → the bank card row. */
    private static Activity bankRow(String username, String password, Class<? extends Activity> expected) {
        // The screen opened depends on the user, so the caller names the class next must see:
        // MyBankCardActivity for the demo user, BindCardActivity for the new user.
        Activity settings = WalletSteps.fromMine(username, password, "sv_account", AccountSettingActivity.class);
        AppDriver.click(settings, "sv_bank");
        return next(expected);
    }

    private static JsonArray serverCards(String username) {
        // Reads the cards from the server profile, so the assertions cover what was stored rather
        // than what the screen shows.
        return StandInServer.get().profile(username).getAsJsonArray("UserBankCard");
    }

    @Test
    public void listsCardsAndUnbindsOne() {
        MyBankCardActivity cards = (MyBankCardActivity) bankRow(Seeds.DEMO_USERNAME, Seeds.DEMO_PASSWORD, MyBankCardActivity.class);
        RecyclerView list = AppDriver.view(cards, "rv_my_bank_card");
        // Rows load asynchronously; the adapter reports 2 items here, and after unbinding the
        // server holds no cards while the adapter still reports 1.
        AppDriver.waitFor("card rows", () -> list.getAdapter().getItemCount() == 2, 5000);
        assertEquals("我的银行卡", text(cards, "tv_title"));
        View row = list.getChildAt(0);
        assertEquals("中国工商银行", text(row, "tv_card_name"));
        // Only the last four digits of the card number are shown.
        assertEquals("**** **** **** 4455", text(row, "tv_bank_num"));

        AppDriver.click(row, "btn_unbind");
        AppDriver.waitFor("card unbound", () -> list.getAdapter().getItemCount() == 1, 5000);
        assertEquals("银行卡解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, serverCards(Seeds.DEMO_USERNAME).size());
    }

    @Test
    public void bindsACardAfterTheChecks() {
        BindCardActivity bind = (BindCardActivity) bankRow(Seeds.NEW_USERNAME, Seeds.NEW_PASSWORD, BindCardActivity.class);
        assertEquals(Seeds.NEW_REAL_NAME, text(bind, "tv_name"));
        assertEquals(Seeds.NEW_MOBILE, text(bind, "et_phone"));

        // Validation runs in the order card number, bank, region, branch, phone, and each commit
        // reports only the first gap, so the fields are filled in that order to reach each
        // message.
        AppDriver.click(bind, "btn_next");
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        type(bind, "et_card_num", NEW_CARD);
        AppDriver.click(bind, "btn_next");
        assertEquals("请选择开户银行", ShadowToast.getTextOfLatestToast());

        // the bank sheet lists the server's banks; 中国建设银行 is the fourth
        AppDriver.click(bind, "tv_open_bank");
        View sheet = WalletSteps.latestDialog();
        RecyclerView banks = AppDriver.view(sheet, "rv_bank");
        // Waits until at least four rows are laid out, since getChildAt(3) reads a laid-out view;
        // the 300 ms idle lets the choice reach the form.
        AppDriver.waitFor("bank rows", () -> banks.getChildCount() > 3, 5000);
        banks.getChildAt(3).performClick();
        AppDriver.idle(300);
        assertEquals("中国建设银行", text(bind, "tv_open_bank"));
        AppDriver.click(bind, "btn_next");
        assertEquals("请选择开户行所在地", ShadowToast.getTextOfLatestToast());

        // region picker: first province and city
        AppDriver.click(bind, "tv_bank_info");
        // Confirming without turning the wheels keeps the picker's first province and city; the
        // text shown must have the form province/city, and it is later compared with the server's
        // Province and City.
        AppDriver.click(bind, "tv_affirm");
        String region = text(bind, "tv_bank_info");
        assertTrue(region, region.matches(".+/.+"));
        AppDriver.click(bind, "btn_next");
        assertEquals("请输入开户支行", ShadowToast.getTextOfLatestToast());
        type(bind, "et_bank_address", "上海南京东路支行");
        // The phone number is edited only after tv_modify; a 10-digit number is refused and
        // nothing reaches the server.
        AppDriver.click(bind, "tv_modify");
        type(bind, "et_phone", "1390013900");
        AppDriver.click(bind, "btn_next");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, serverCards(Seeds.NEW_USERNAME).size());

        // the server refuses a card bound to another user; the screen stays
        type(bind, "et_phone", Seeds.NEW_MOBILE);
        // The server rejects a card already bound to another user, and the form stays open so the
        // number can be corrected.
        type(bind, "et_card_num", Seeds.DEMO_CARD_NO);
        AppDriver.click(bind, "btn_next");
        AppDriver.waitFor("refused", () -> "该银行卡已绑定".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(bind.isFinishing());

        type(bind, "et_card_num", NEW_CARD);
        AppDriver.click(bind, "btn_next");
        // On success the screen finishes with RESULT_OK; the stored card has the chosen bank's
        // code CCB and the real name the form showed.
        AppDriver.waitFor("bound", bind::isFinishing, 5000);
        assertEquals("银行卡绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(bind).getResultCode());
        JsonObject card = serverCards(Seeds.NEW_USERNAME).get(0).getAsJsonObject();
        assertEquals(NEW_CARD, card.get("AccountNo").getAsString());
        assertEquals("CCB", card.get("BankCode").getAsString());
        assertEquals(Seeds.NEW_REAL_NAME, card.get("AccountName").getAsString());
        assertEquals(region, card.get("Province").getAsString() + "/" + card.get("City").getAsString());
    }
}
