/*
 * Runs the check of two payments from the transactions screen. The paid payment is confirmed with
 * the first dialog's positive button and ends up VERIFIED on the server, with its amount credited
 * to the owner. The pending payment's dialog shows the failed status, and it is reported through
 * the neutral button followed by a confirming positive button. The activity's dialog and
 * alertDialog fields are polled with until after each click.
 */
package store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import chat.pechpech.R;
import chat.pechpech.view.TransactionsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInServer;
import stubserver.Store;
import stubserver.UserLists;

/** A transaction's check, as a tap on its row asks it: a paid one is verified, another one is reported. */
@RunWith(RobolectricTestRunner.class)
public class TransactionCheckTest {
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
    public void aPaidTransactionIsVerifiedAndCreditedAndAnotherIsReported() {
        String pending = UserLists.of(server).addPayment(Shop.OWNER, 50000);
        String paid = UserLists.of(server).addPayment(Shop.OWNER, 120000);
        UserLists.of(server).markPaid(paid);
        TransactionsActivity transactions = Shop.openTransactions();
        // Row 0 must show the paid 120000 payment, which was added last, before it is clicked;
        // otherwise the clicks below would check the pending one.
        Shop.until(() -> transactions.binding.list.getAdapter().getItemCount() == 2
                && Shop.texts(Shop.row(transactions.binding.list, 0)).contains("Amount: 120000"));

        Shop.row(transactions.binding.list, 0).performClick();
        Shop.until(() -> transactions.dialog != null && transactions.dialog.isShowing());
        ((AlertDialog) transactions.dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for 120000 in the dialog text separates the verification result from a dialog
        // that was showing earlier.
        Shop.until(() -> transactions.alertDialog != null && transactions.alertDialog.isShowing()
                && Shop.texts(transactions.alertDialog.getWindow().getDecorView()).toString().contains("120000"));
        String shown = Shop.texts(transactions.alertDialog.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains(transactions.getString(R.string.transaction_successful)));
        assertEquals(UserLists.VERIFIED, UserLists.of(server).stateOf(paid));
        // The owner's credit is checked to equal exactly the verified payment's amount.
        assertEquals(120000, Store.of(server).creditOf(Shop.OWNER));

        // The result dialog is dismissed first because the wait below only checks that some
        // alertDialog is showing; if it were left open, it would satisfy that wait before the
        // report dialog appears.
        transactions.alertDialog.dismiss();
        Shop.row(transactions.binding.list, 1).performClick();
        // Requiring the failed-status text means this wait only passes on the dialog for the
        // pending payment, not on the one opened for row 0.
        Shop.until(() -> transactions.dialog != null && transactions.dialog.isShowing()
                && Shop.texts(transactions.dialog.getWindow().getDecorView()).toString()
                        .contains(transactions.getString(R.string.payment_status_failed)));
        ((AlertDialog) transactions.dialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Shop.until(() -> transactions.alertDialog != null && transactions.alertDialog.isShowing());
        transactions.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This wait needs "was reported" in the text, which separates the report's outcome from
        // the confirming dialog that was just accepted.
        Shop.until(() -> transactions.alertDialog != null && transactions.alertDialog.isShowing()
                && Shop.texts(transactions.alertDialog.getWindow().getDecorView()).toString().contains("was reported"));
        assertTrue(UserLists.of(server).isReported(pending));
    }
}
