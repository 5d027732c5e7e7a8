package app.chat.viewmodel

import app.network.api.AdminApi
import app.network.api.ApiClient

/** Sends the item list and value to the admin API. */
class ItemFetcher(
    private val loading: Int,
    private val param: ArrayList<String?>
) {
    /**
     * The first argument is always false and the last always an empty string.
     */
    suspend fun run(): Any? = ApiClient.create(AdminApi::class.java).
    rechargeCredit(false, param, loading, "")
}
