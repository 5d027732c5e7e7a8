/*
 * Checks that the transactions screen lists the owner's payments newest first, identified by
 * authority. It also checks that opening the paid payment's check shows the paid status, while the
 * server keeps it PAID because none of the dialog's buttons is pressed.
 */
package store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import app.chat.bubble.BaseItemAdapter;
import chat.pechpech.R;
import chat.pechpech.model.entity.Item;
import chat.pechpech.model.entity.Transaction;
import chat.pechpech.view.TransactionsActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInServer;
import stubserver.UserLists;

/** The owner's bank payments, as the own profile's menu opens them, and the check of one. */
@RunWith(RobolectricTestRunner.class)
public class TransactionsTest {
    private final StandInServer server = new StandInServer();

    @Before
    public void start() throws Exception {
        Shop.signIn(server);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theTransactionsAreListedAndTheCheckOfOneExplainsItsStatus() {
        String older = UserLists.of(server).addPayment(Shop.OWNER, 50000);
        String newer = UserLists.of(server).addPayment(Shop.OWNER, 120000);
        UserLists.of(server).markPaid(newer);

        TransactionsActivity transactions = Shop.openTransactions();

        // The wait also requires a Transaction with a non-empty authority at the top, so the
        // assertions below never run on rows that are not filled in yet.
        Shop.until(() -> rows(transactions).size() == 2 && rows(transactions).get(0) instanceof Transaction
                && !((Transaction) rows(transactions).get(0)).getAuthority().isEmpty());
        assertEquals(newer, ((Transaction) rows(transactions).get(0)).getAuthority());
        assertEquals(older, ((Transaction) rows(transactions).get(1)).getAuthority());

        List<String> shown = Shop.texts(Shop.row(transactions.binding.list, 0));
        // The row still reads Pending even though the server marked the payment paid; the paid
        // status only shows in the check dialog below.
        assertTrue(shown.toString(), shown.contains("Status: Pending") && shown.contains("Amount: 120000"));
        Shop.row(transactions.binding.list, 0).performClick();
        Shop.until(() -> transactions.dialog != null && transactions.dialog.isShowing());
        Dialog check = transactions.dialog;
        String texts = Shop.texts(check.getWindow().getDecorView()).toString();
        assertTrue(texts, texts.contains(transactions.getString(R.string.payment_status_paid)));
        // Opening the dialog alone leaves the payment PAID, whereas TransactionCheckTest shows
        // that the positive button moves it to VERIFIED.
        assertEquals(UserLists.PAID, UserLists.of(server).stateOf(newer));
    }

    private static List<Item> rows(TransactionsActivity activity) {
        return ((BaseItemAdapter) activity.binding.list.getAdapter()).getCurrentList();
    }
}
