package adapters

/** The store row: its purchase button does what a tap on the row does (handleClick). */
typealias EntryHolder = app.chat.bubble.ProductViewHolder

/** An item list's adapter, whose row check view runs the adapter's callback. */
typealias ProductViewHolderSource = app.chat.bubble.BaseItemAdapter

/** Any item row: a tap on it runs the row's onClick. */
typealias OptionHolder = app.chat.bubble.BaseItemViewHolder

/** What a tap on the row does. */
fun OptionHolder.handleClick() = onClick()
