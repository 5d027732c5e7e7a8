package app.network.api

/** The API client (ApiClient), under the name the list and group jobs make their services by. */
typealias ApiServiceFactory = ApiClient
