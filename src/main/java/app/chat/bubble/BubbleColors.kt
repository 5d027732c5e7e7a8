package app.chat.bubble

/**
 * A colour of the chat's theme attributes, as the adapter's ThemeValueProvider of that kind reads
 * it (kind 9: the list's background), for rows that need it before or without a chat theme.
 */
internal fun defaultBackgroundColor(adapter: MessageAdapter, kind: Int): Int =
    (ThemeValueProvider(adapter, kind).invoke() as Number).toInt()
