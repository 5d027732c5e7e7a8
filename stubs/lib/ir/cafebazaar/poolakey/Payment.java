package ir.cafebazaar.poolakey;

import android.content.Context;

import ir.cafebazaar.poolakey.callback.PurchaseCallback;
import ir.cafebazaar.poolakey.entity.PurchaseInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for Poolakey's Payment (the Cafe Bazaar billing library is not served by the
 * registries): a purchase does not go through, so the caller hears purchaseFailed. Only a test's
 * own call to {@link #answerPaidOnce()} makes the next purchase go through; its receipt is signed
 * with the stand-in signature (SHA-256 of the receipt, Base64) that the stand-in server checks.
 */
public final class Payment {
    private static boolean answerPaid;

    public Payment(Context context) {
    }

    /** For tests only: Bazaar takes the money for the next purchase. */
    public static synchronized void answerPaidOnce() {
        answerPaid = true;
    }

    private static synchronized boolean takePaid() {
        boolean paid = answerPaid;
        answerPaid = false;
        return paid;
    }

    /** Buys the product; the callback's handlers hear how it went. */
    public void purchaseProduct(String productId, String payload, Function1<? super PurchaseCallback, Unit> callback) {
        PurchaseCallback handlers = new PurchaseCallback();
        callback.invoke(handlers);
        if (!takePaid()) {
            handlers.getPurchaseFailed().invoke(new IllegalStateException("The purchase did not go through"));
            return;
        }
        String orderId = UUID.randomUUID().toString();
        String token = UUID.randomUUID().toString();
        String receipt = "{\"orderId\":\"" + orderId + "\",\"purchaseToken\":\"" + token + "\",\"productId\":\""
                + productId + "\",\"developerPayload\":\"" + payload + "\",\"purchaseState\":0}";
        handlers.getPurchaseSucceed().invoke(new PurchaseInfo(orderId, token, productId, receipt, sign(receipt)));
    }

    private static String sign(String receipt) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(receipt.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
