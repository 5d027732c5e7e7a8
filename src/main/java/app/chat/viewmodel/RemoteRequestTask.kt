/*
 * Performs one of five calls chosen by caseId and returns its result: a profile user search, a
 * code verification, a purchase report, a user update, or, for any other id, a DataStore read.
 * argument and receiver are cast to whatever type that case needs, so a mismatch throws
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat.viewmodel

import app.network.api.ApiServiceFactory
import app.network.api.PaymentApi
import app.network.api.ProfileApi
import app.network.api.UserApi
import app.network.api.AuthApi
import chat.pechpech.model.entity.PurchaseResult
import kotlin.jvm.internal.Ref
import androidx.datastore.core.DataStoreImpl
import androidx.datastore.core.ReadException
import ir.cafebazaar.poolakey.entity.PurchaseInfo
import app.chat.viewmodel.ChatViewModel2 as ChatViewModel

@Suppress("UNCHECKED_CAST")
class RemoteRequestTask(
    val caseId: Int,
    val argument: Any?,
    val receiver: Any?,
) {
    suspend operator fun invoke(): Any? {
        return when (caseId) {
            0 -> {
                val api = ApiServiceFactory.create(ProfileApi::class.java)
                // The search uses the chat contact's uid, with argument as the query string.
                val uid = (receiver as ChatViewModel).contact.uid
                api.searchUsers(uid, argument as String)
            }

            1 -> {
                val api = ApiServiceFactory.create(AuthApi::class.java)
                val number = (receiver as OtpViewModel).phoneNumber
                val code = argument as String
                api.verifyCode(number, code)
            }

            2 -> {
                // Here argument is the base URL rather than a payload, and the read timeout is
                // raised to 60 for this call only.
                val api = ApiServiceFactory.create(
                    PaymentApi::class.java,
                    baseUrlToShow = argument as String,
                    readTimeout = 60L
                )
                // A null PurchaseInfo still sends a request, with empty json and signature
                // strings.
                val a = receiver as PurchaseInfo?
                api.purchase(
                    PurchaseResult(
                        "bazaar",
                        a?.originalJson ?: "",
                        a?.dataSignature ?: ""
                    ), "live"
                )
            }

            3 -> {
                val api = ApiServiceFactory.create(UserApi::class.java)
                val p = receiver as Ref.BooleanRef
                val action = p.element
                // A true flag sends no ids; argument is read as the id array only when the flag is
                // false.
                val ids: Array<String> = if (action) {
                    emptyArray()
                } else {
                    argument as Array<String>
                }
                api.updateUsers(ids, action)
            }

            else -> {
                val service = argument as DataStoreImpl<*>
                // Both branches return a Pair whose second value is true; a read failure is
                // returned as a ReadException carrying the coordinator's version rather than
                // thrown.
                try {
                    val data = service.readDataOrHandleCorruption(true)
                    Pair(
                        data,
                        true
                    )
                } catch (e: Throwable) {
                    val apiError = service.coordinator
                    val code = apiError.getVersion()
                    Pair(
                        ReadException<Any?>(e, code),
                        true
                    )
                }
            }
        }
    }
}
