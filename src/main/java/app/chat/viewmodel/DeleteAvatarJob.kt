package app.chat.viewmodel

/** Deletes the owner's avatar at the index (FetchByIdTask), as a block for ApiClient. */
class DeleteAvatarJob(private val index: Int) : suspend () -> Any? {
    override suspend fun invoke(): Any? = FetchByIdTask(index).fetchById()
}
