package errors

/** A failed server call (app.network.api.ApiException), under the name these jobs catch it by. */
typealias ApiException = app.network.api.ApiException
