package app.chat.viewmodel

import app.network.api.ApiClient
import app.network.api.SearchApi
import app.network.api.StoreApi
import app.network.api.UserApi

/**
 * A server request run through ApiClient.call; [kind] picks it: 1 loads the store's products for
 * the PaymentViewModel in [argument], 6 loads the chat themes (kept in the HTTP cache for 12
 * hours), 7 deletes the contacts whose uids [argument] holds.
 */
class ApiRequest(
    private val argument: Any?,
    private val extra: Any?,
    private val kind: Int
) : suspend () -> Any? {

    /** The form the theme loader builds: (1, 6, null). */
    constructor(argument: Int, kind: Int, extra: Any?) : this(argument as Any?, extra, kind)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Any? = when (kind) {
        1 -> ApiClient.create(StoreApi::class.java)
            .getProducts("bazaar", (argument as PaymentViewModel).isEmpty, "live")
        6 -> ApiClient.create(SearchApi::class.java, cacheSeconds = 43200).getThemes()
        else -> ApiClient.create(UserApi::class.java).deleteContacts(argument as Array<String>)
    }
}
