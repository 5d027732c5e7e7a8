package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * The credit store of the stand-in: the credit packages it sells (user/products) and the Bazaar
 * purchases it credits (purchase). A purchase is credited only when its receipt is signed as the
 * billing stand-in signs a completed purchase (SHA-256 of the receipt), names a package on sale and
 * was not credited before.
 */
public final class Store {
    private static final Map<StandInServer, Store> BY_SERVER = new WeakHashMap<>();
    static final String PUBLIC_KEY = "stand-in-bazaar-key";

    private final Accounts accounts;
    private final List<Pack> packs = new ArrayList<>();
    private final Set<String> credited = new HashSet<>();
    /** The purchase tokens handed out with the products, with the user each was handed to. */
    private final Map<String, Accounts.Account> buyers = new HashMap<>();
    private boolean payNextGatewayPayment;
    /** The users who got the review's credit, by uid. */
    private final Set<String> reviewed = new HashSet<>();
    private int reviewCredit;

    private static final class Pack {
        final String sku;
        final String title;
        final String price;
        final int credit;

        Pack(String sku, String title, String price, int credit) {
            this.sku = sku;
            this.title = title;
            this.price = price;
            this.credit = credit;
        }
    }

    private Store(Accounts accounts) {
        this.accounts = accounts;
    }

    static Store of(StandInServer server, Accounts accounts) {
        synchronized (BY_SERVER) {
            return BY_SERVER.computeIfAbsent(server, key -> new Store(accounts));
        }
    }

    /** The store of a started server, for a test's own calls. */
    public static Store of(StandInServer server) {
        synchronized (BY_SERVER) {
            Store store = BY_SERVER.get(server);
            if (store == null) throw new IllegalStateException("The stand-in server is not started");
            return store;
        }
    }

    /** Puts a credit package on sale. */
    public synchronized void addPack(String sku, String title, String price, int credit) {
        packs.add(new Pack(sku, title, price, credit));
    }

    /** Offers credit for a review in the app store, shown as the store's last row. */
    public synchronized void offerReviewCredit(int credit) {
        reviewCredit = credit;
    }

    /** Whether the user sent the screenshot of a review and got its credit. */
    public synchronized boolean hasReviewed(String phone) {
        return reviewed.contains(accounts.byPhone(phone).uid);
    }

    /** The screenshot of the user's review: the credit is given once. Answers {text, credit}. */
    synchronized JsonObject commentScreenshot(Accounts.Account self, byte[] screenshot) {
        if (reviewCredit == 0) throw new Accounts.Refusal(404, "No credit is offered for a review");
        if (screenshot == null || screenshot.length == 0) throw new Accounts.Refusal(422, "The screenshot is missing");
        if (!reviewed.add(self.uid)) throw new Accounts.Refusal(409, "The credit for your review was already given");
        JsonObject result = new JsonObject();
        synchronized (accounts) {
            self.credit += reviewCredit;
            result.addProperty("credit", self.credit);
        }
        result.addProperty("text", "Thank you for your review! " + reviewCredit + " credits were added to your account");
        return result;
    }

    /** The user's credit on the server. */
    public int creditOf(String phone) {
        Accounts.Account account = accounts.byPhone(phone);
        if (account == null) throw new IllegalArgumentException("No user with phone " + phone);
        synchronized (accounts) {
            return account.credit;
        }
    }

    synchronized JsonObject products(Accounts.Account self) {
        JsonArray credits = new JsonArray();
        for (Pack pack : packs) {
            JsonObject json = new JsonObject();
            json.addProperty("_id", pack.sku);
            json.addProperty("title", pack.title);
            json.addProperty("price", pack.price);
            json.addProperty("purchaseButtonText", "Buy");
            json.addProperty("sku", pack.sku);
            json.addProperty("successMessage", pack.credit + " credits were added to your account");
            json.addProperty("itemType", -1);
            credits.add(json);
        }
        if (reviewCredit > 0) {
            JsonObject comment = new JsonObject();
            comment.addProperty("_id", "comment");
            comment.addProperty("type", "comment");
            comment.addProperty("title", "Credit for your review");
            comment.addProperty("purchaseButtonText", "Write a review");
            comment.addProperty("successMessage", "%s, review us in the store, then send a screenshot of it for "
                    + reviewCredit + " credits");
            credits.add(comment);
        }
        JsonObject result = new JsonObject();
        result.addProperty("publicKey", PUBLIC_KEY);
        String token = "pt-" + self.uid + "-" + UUID.randomUUID();
        buyers.put(token, self);
        result.addProperty("purchaseToken", token);
        result.add("credits", credits);
        return result;
    }

    /** A Bazaar purchase: {store, originalJson, signature}; answers the text to show. */
    synchronized String purchase(Accounts.Account self, JsonObject body) {
        String receipt = text(body, "originalJson");
        if (!"bazaar".equals(text(body, "store")) || receipt.isEmpty()
                || !sign(receipt).equals(text(body, "signature"))) {
            throw new Accounts.Refusal(403, "The purchase is not valid");
        }
        JsonElement parsed = JsonParser.parseString(receipt);
        JsonObject purchase = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        String token = text(purchase, "purchaseToken");
        Pack pack = pack(text(purchase, "productId"));
        if (pack == null || token.isEmpty()) throw new Accounts.Refusal(404, "No such product");
        if (!credited.add(token)) throw new Accounts.Refusal(409, "This purchase is already credited");
        synchronized (accounts) {
            self.credit += pack.credit;
        }
        return pack.credit + " credits were added to your account";
    }

    /** The test's own call: the bank gateway takes the money for the next payment made on its page. */
    public synchronized void payNextGatewayPayment() {
        payNextGatewayPayment = true;
    }

    /**
     * The bank gateway's page (a billing stand-in) for a pack, asked with the purchase token that
     * came with the products: a new payment of the pack's price for the token's user, unpaid unless a
     * test asked otherwise. Answers the address the page sends the user back to.
     */
    synchronized String gatewayPayment(String base, String token, String sku, UserLists lists) {
        Accounts.Account self = token == null ? null : buyers.get(token);
        if (self == null) throw new Accounts.Refusal(401, "The purchase token is not valid");
        Pack pack = pack(sku);
        if (pack == null) throw new Accounts.Refusal(404, "No such product");
        int amount = Integer.parseInt(pack.price.replaceAll("[^0-9]", ""));
        String authority = lists.addPayment(self, amount, pack.credit);
        boolean paid = payNextGatewayPayment;
        payNextGatewayPayment = false;
        if (paid) lists.markPaid(authority);
        return base + "verifyPayment?amount=" + amount + "&Authority=" + authority + "&Status=" + (paid ? "OK" : "NOK");
    }

    private Pack pack(String sku) {
        for (Pack candidate : packs) {
            if (candidate.sku.equals(sku)) return candidate;
        }
        return null;
    }

    /** The stand-in signature of a receipt, as the billing stand-in makes it. */
    static String sign(String receipt) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(receipt.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || !value.isJsonPrimitive() ? "" : value.getAsString();
    }
}
