/*
 * All six functions return create's listOf(item), so a null item gives a one-element list holding
 * null, not an empty list.
 */
package app.util

/**
 * A read-only list holding just the one item.
 */
object GroupFactory {
    @JvmStatic
    fun <T> create(item: T): List<T> = listOf(item)

    @JvmStatic
    fun <T> createList(item: T): List<T> = create(item)

    @JvmStatic
    fun <T> of(item: T): List<T> = create(item)

    @JvmStatic
    fun <T> toList(item: T): List<T> = create(item)

    @JvmStatic
    fun <T> getGroup(item: T): List<T> = create(item)

    @JvmStatic
    fun <T> createGroup(item: T): List<T> = create(item)
}
