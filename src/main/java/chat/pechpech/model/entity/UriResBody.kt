/*
 * Wraps a single mutable uri string in a data class.
 */
package chat.pechpech.model.entity

data class UriResBody(var uri: String)
