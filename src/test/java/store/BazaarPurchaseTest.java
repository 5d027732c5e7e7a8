/*
 * Buys a credit pack through Bazaar's in-app billing. Before the app opens, a user field on the
 * server switches the owner to Bazaar purchases. The first purchase gets an unpaid answer, gives
 * no credit and shows the dialog offering Bazaar's page. After Payment.answerPaidOnce, the second
 * purchase turns the first row into item type 3 with the success text, and the owner holds 100
 * credits. buy waits each time until the first row is item type -1 before clicking its purchase
 * button.
 */
package store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import app.callbacks.PurchaseSheetFragment;
import app.chat.bubble.ProductViewHolder;
import chat.pechpech.R;
import chat.pechpech.model.entity.Item;

import ir.cafebazaar.poolakey.Payment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StandInServer;
import stubserver.Store;

/** A credit pack bought through Bazaar's in-app billing from the store sheet. */
@RunWith(RobolectricTestRunner.class)
public class BazaarPurchaseTest {
    private final StandInServer server = new StandInServer();

    @Before
    public void start() throws Exception {
        Shop.signIn(server);
        // The flag is set on the server before the main screen opens, so the app sees the owner as
        // a Bazaar buyer when it loads.
        server.setUserField(Shop.OWNER, "useBazaarPurchase", true);
        Store.of(server).addPack("credit_100", "100 credits", "50,000 Toman", 100);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void anUnpaidPurchaseGivesNoCreditAndAPaidOneIsCredited() {
        PurchaseSheetFragment sheet = Shop.openStore(Shop.openMain());

        buy(sheet);
        // The billing stand-in answers unpaid: nothing is credited, and with no Bazaar app on the
        // device the dialog that offers its page shows.
        Shop.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        String title = sheet.getString(R.string.bazaar_not_installed_title);
        // The texts found in the dialog are passed as the assertion message, so a failure shows
        // what the dialog held.
        assertTrue(Shop.texts(offer.getWindow().getDecorView()).toString(),
                Shop.texts(offer.getWindow().getDecorView()).contains(title));
        // The offer dialog is dismissed before the second purchase.
        offer.dismiss();
        assertEquals(0, Store.of(server).creditOf(Shop.OWNER));

        // Payment.answerPaidOnce is called before the second buy; the rest of the test expects
        // that purchase to be credited.
        Payment.answerPaidOnce();
        buy(sheet);
        Shop.until(() -> Shop.rows(sheet).get(0).getItemType() == 3);
        View success = Shop.row(sheet.binding.getRoot(), 0);
        assertTrue(Shop.texts(success).toString(), Shop.texts(success).contains("100 credits were added to your account"));
        assertEquals(100, Store.of(server).creditOf(Shop.OWNER));
    }

    private static void buy(PurchaseSheetFragment sheet) {
        // Polled before every click, because after a purchase attempt the first row may not be
        // ready to click yet.
        Shop.until(() -> {
            Item first = Shop.rows(sheet).get(0);
            return first.getItemType() == -1;
        });
        ProductViewHolder row = (ProductViewHolder) sheet.binding.getRoot()
                .getChildViewHolder(Shop.row(sheet.binding.getRoot(), 0));
        row.binding.purchaseButton.performClick();
    }
}
