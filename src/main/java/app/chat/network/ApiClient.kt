package app.chat.network

/** The API client (app.network.api.ApiClient), under the name these jobs call the server by. */
typealias ApiClient = app.network.api.ApiClient
