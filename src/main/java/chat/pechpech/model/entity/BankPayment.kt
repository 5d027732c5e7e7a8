package chat.pechpech.model.entity

import kotlinx.parcelize.Parcelize

/**
 * A payment page shown in the store list (item type 5). url is the page to load and is replaced
 * by the verification URL when the bank redirects back.
 */
@Parcelize
class BankPayment(var url: String = "", var purchaseToken: String = "") : Product(itemType = 5)
