package ir.cafebazaar.poolakey.entity;

/**
 * Stand-in for Poolakey's PurchaseInfo (the Cafe Bazaar billing library is not served by the
 * registries): the purchase data Bazaar returns, of which the app sends originalJson and
 * dataSignature to its server.
 */
public final class PurchaseInfo {
    private final String orderId;
    private final String purchaseToken;
    private final String productId;
    private final String originalJson;
    private final String dataSignature;

    public PurchaseInfo(String orderId, String purchaseToken, String productId, String originalJson, String dataSignature) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.productId = productId;
        this.originalJson = originalJson;
        this.dataSignature = dataSignature;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getProductId() {
        return productId;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getDataSignature() {
        return dataSignature;
    }
}
