package app.chat.viewmodel

class IntegerDispatchTask(
    private val owner: ContactHost,
    private val value: Int?
) {
    suspend operator fun invoke() {
        // A null value is passed on unchanged.
        owner.loadGroups(value)
    }
}
