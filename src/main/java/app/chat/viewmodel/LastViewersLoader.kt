/*
 * Wraps one of two API requests as a suspend function value. The private type tag set by the
 * constructor that was used picks the request: 0 fetches the profile for a contact's uid, and 1
 * makes the user-list call. In both cases the refresh flag is passed along, and invoke simply
 * delegates to run.
 */
package app.chat.viewmodel

import app.network.api.ApiClient
import app.network.api.ProfileApi
import app.network.api.UserApi

/** Requests either a contact's profile or the user list call, depending on the constructor used. */
class LastViewersLoader private constructor(
    private val type: Int,
    private val instance: Any?,
    private val refresh: Boolean,
) : suspend () -> Any? {
    constructor(
        repository: ContactProfileViewModel,
        b1: Boolean,
    ) : this(0, repository, b1)

    constructor(
        list: ArrayList<String?>,
        b1: Boolean,
    ) : this(1, list, b1)

    /**
     * These casts hold only because each constructor pairs its tag with the matching instance
     * type.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun run(): Any? =
        if (type == 0) {
            ApiClient.create(ProfileApi::class.java)
                .getProfile(refresh, (instance as ContactProfileViewModel).contact.uid)
        } else {
            ApiClient.create(UserApi::class.java).block(instance as ArrayList<String?>, refresh)
        }

    override suspend fun invoke(): Any? = run()
}
