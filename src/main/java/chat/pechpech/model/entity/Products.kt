/*
 * Groups a public key and purchase token with a list of credit products.
 */
package chat.pechpech.model.entity

data class Products(
    val publicKey: String = "",
    val purchaseToken: String = "",
    val credits: List<Product> = listOf()
) {

    /**
     * Copies each credit's sku in list order, keeping duplicates; no credits gives an empty list.
     */
    fun getAllSkus(): List<String> {
        val skus = arrayListOf<String>()
        credits.forEach { credit ->
            skus.add(credit.sku)
        }
        return skus
    }
}
