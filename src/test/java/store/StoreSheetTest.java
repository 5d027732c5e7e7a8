/*
 * Checks that the store, opened from a signed-in main screen, lists both credit packs in the order
 * they were added and shows one pack's title and price in its row. signIn in @Before and stop in
 * @After give each test its own server.
 */
package store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.callbacks.PurchaseSheetFragment;
import app.util.PrefsHolder;
import chat.pechpech.model.entity.Product;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInServer;
import stubserver.Store;

/** The credit store sheet as the main screen's credit counter opens it. */
@RunWith(RobolectricTestRunner.class)
public class StoreSheetTest {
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
    public void theStoreListsTheServersCreditPacksWithTheirPrices() {
        Store.of(server).addPack("credit_100", "100 credits", "50,000 Toman", 100);
        Store.of(server).addPack("credit_300", "300 credits", "120,000 Toman", 300);

        PurchaseSheetFragment sheet = Shop.openStore(Shop.openMain());

        assertEquals(2, Shop.rows(sheet).size());
        assertEquals("credit_300", ((Product) Shop.rows(sheet).get(1)).getSku());
        // row lays the sheet out first so that row 0 has a bound view, and the assertion message
        // lists every text that was found.
        List<String> shown = Shop.texts(Shop.row(sheet.binding.getRoot(), 0));
        assertTrue(shown.toString(), shown.contains("100 credits") && shown.contains("50,000 Toman"));
        // The purchase token the server handed out is kept for the bank's verification.
        assertTrue(PrefsHolder.prefs.getString("purchaseToken", "").startsWith("pt-"));
    }
}
