package app.callbacks

/**
 * The body of ResumeChatCoroutine run in the calling coroutine: the sheet closes, and a failure to
 * close it is printed.
 */
fun ResumeChatCoroutine(owner: PurchaseSheetFragment) {
    ResumeChatCoroutine(owner, null).invokeSuspend(Unit)
}
