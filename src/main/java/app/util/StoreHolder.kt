/*
 * Holds a BoxStore for shared access; reading it before assignment throws.
 */
package app.util

import io.objectbox.BoxStore

object StoreHolder {
    lateinit var store: BoxStore
}
