package app.error

/** A failed server call (app.network.api.ApiException), under the name the chat's jobs catch it by. */
typealias ApiException = app.network.api.ApiException
