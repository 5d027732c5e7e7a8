package app.chat.viewmodel

import app.network.api.ApiClient
import app.network.api.UserApi

/**
 * The pages of the owner's transactions, PAGE_SIZE at a time, page 0 first.
 */
class PagingBridge {
    suspend fun getPage(page: Int) =
        ApiClient.create(UserApi::class.java).getTransactions(page, PAGE_SIZE)

    companion object {
        const val PAGE_SIZE = 10
    }
}
