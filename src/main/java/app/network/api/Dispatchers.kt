package app.network.api

/** The API client (ApiClient), under the name the chat's jobs call the server by. */
typealias Dispatchers = ApiClient
