package store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.MediaPickerFragment;
import app.callbacks.PurchaseSheetFragment;
import chat.pechpech.R;
import chat.pechpech.model.entity.Item;
import chat.pechpech.model.entity.Product;
import chat.pechpech.view.CropPhotoActivity;
import chat.pechpech.view.MainActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import media.Gallery;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StandInServer;
import stubserver.Store;

/** The store's review row: the screenshot of the review, picked from the gallery, earns its credit. */
@RunWith(RobolectricTestRunner.class)
public class ReviewCreditTest {
    private final StandInServer server = new StandInServer();

    @Before
    public void start() throws Exception {
        Shop.signIn(server);
        Store.of(server).addPack("credit_100", "100 credits", "50,000 Toman", 100);
        // The review is worth 30 credits, the value the credit and ring checks at the end rely on.
        Store.of(server).offerReviewCredit(30);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theScreenshotOfAReviewIsSentAndItsCreditShown() throws Exception {
        File screenshot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "review.png");
        ImageIO.write(new BufferedImage(1080, 1920, BufferedImage.TYPE_INT_RGB), "png", screenshot);
        Gallery.hold(screenshot, "Screenshots");

        MainActivity main = Shop.openMain();
        PurchaseSheetFragment sheet = Shop.openStore(main);
        // Stays -1 if no row matches; if more than one product had type "comment", the last one
        // would be kept.
        int review = -1;
        for (int i = 0; i < Shop.rows(sheet).size(); i++) {
            Item row = Shop.rows(sheet).get(i);
            if (row instanceof Product && "comment".equals(((Product) row).getType())) review = i;
        }
        Shop.row(sheet.binding.getRoot(), review).performClick();
        // The dialog fragment's view appears after the click is handled, so the test polls for it.
        Shop.until(() -> dialogView(main) != null);
        View dialog = dialogView(main);
        assertTrue(Shop.texts(dialog).toString(), Shop.texts(dialog).contains("Credit for your review"));
        dialog.findViewById(R.id.btnTransactions).performClick();

        Shop.until(() -> main.getSupportFragmentManager().findFragmentByTag("MediaPickerFragment") != null);
        MediaPickerFragment picker = (MediaPickerFragment) main.getSupportFragmentManager().findFragmentByTag("MediaPickerFragment");
        RecyclerView grid = picker.getBinding().recyclerView;
        // The grid fills from another thread, so the test waits for exactly two items before
        // tapping the one at position 1.
        Shop.until(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        // The grid is laid out so that position 1 has a view holder to click.
        Shop.layout(grid);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        // The crop activity is built by hand from the intent the main activity started for a
        // result.
        CropPhotoActivity cropper = Robolectric.buildActivity(CropPhotoActivity.class, crop.intent).setup().get();
        Shop.layout(cropper.getWindow().getDecorView());
        // Done is pressed only after the crop view has loaded the image's URI.
        Shop.until(() -> ((com.canhub.cropper.CropImageView) cropper.binding.cropView).getImageUri() != null);
        ((View) cropper.binding.doneButton).performClick();
        Shop.until(cropper::isFinishing);
        // Robolectric does not pass a result between activities built separately, so the cropper's
        // result code and intent are delivered to the main activity by hand.
        shadowOf(main).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        Shop.until(() -> Store.of(server).hasReviewed(Shop.OWNER) && ShadowDialog.getLatestDialog() != null
                && Shop.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("Thank you"));
        Dialog answer = ShadowDialog.getLatestDialog();
        assertTrue(answer.isShowing());
        assertEquals(30, Store.of(server).creditOf(Shop.OWNER));
        // The header's credit ring is filled to the new credit: 30 of 500 is level 600 of 10000.
        Shop.until(() -> main.binding.creditLevelImage.getDrawable().getLevel() == 600);
    }

    /**
     * Returns the view of the first purchase-success dialog fragment that has one, or null, so it
     * can serve as a polling condition.
     */
    private static View dialogView(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof app.callbacks.PurchaseSuccessDialog && fragment.getView() != null) return fragment.getView();
        }
        return null;
    }
}
