package app.chat.viewmodel

class StringDispatchTask(
    private val owner: ContactHost,
    private val value: Int?,
    private val key: String
) {
    suspend operator fun invoke() {
        // Both values are forwarded unchanged; the value may be null.
        owner.loadItems(value, key)
    }
}
