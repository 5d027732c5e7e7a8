package app.chat.billing

import android.app.Activity
import android.net.Uri
import app.billing.connection.BillingConnection
import app.util.ContextHolder
import chat.pechpech.R
import chat.pechpech.model.entity.BankPayment
import chat.pechpech.model.entity.OwnerUser
import chat.pechpech.model.entity.Product
import chat.pechpech.model.entity.Products
import ir.cafebazaar.poolakey.Payment
import ir.cafebazaar.poolakey.entity.PurchaseInfo

/**
 * One visit of the credit store: the products the server offered, with the purchase token they
 * came with. A product is paid through the bank gateway page, or through Cafe Bazaar's billing
 * service when the owner's account is set to use Bazaar purchases.
 */
class PurchaseSession(
    private val activity: Activity,
    val products: Products,
    private val ownerUser: OwnerUser
) {
    /** The billing service connection, made on the first Bazaar purchase. */
    var connection: BillingConnection? = null

    /**
     * Reports through [onResult]: (true, _, _, page) when a bank payment page is to be shown,
     * (false, _, message, null) when the purchase cannot go on.
     */
    fun purchase(product: Product, onResult: (Boolean, PurchaseInfo, String?, BankPayment?) -> Unit) {
        val none = PurchaseInfo("", products.purchaseToken, product.sku, "", "")
        if (!ownerUser.useBazaarPurchase) {
            val url = ContextHolder.getBaseUrl() + "payment?sku=" + Uri.encode(product.sku) +
                "&token=" + Uri.encode(products.purchaseToken)
            val page = BankPayment(url, products.purchaseToken).apply {
                _id = "payment." + product._id
                title = product.title
                price = product.price
            }
            onResult(true, none, null, page)
            return
        }
        val billing = connection ?: BillingConnection(activity).also { connection = it }
        if (billing.client == null && !billing.connect()) {
            onResult(false, none, activity.getString(R.string.bazaar_not_installed_title), null)
            return
        }
        Payment(activity).purchaseProduct(product.sku, products.purchaseToken) {
            it.purchaseSucceed { info -> onResult(true, info, null, null) }
            it.purchaseFailed { onResult(false, none, activity.getString(R.string.payment_failed_message), null) }
        }
    }
}
