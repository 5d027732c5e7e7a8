package chatui

import chat.pechpech.view.ChatActivity

/**
 * What the chat screen's view model lazy asks the activity for: kind 0 the view model factory,
 * 1 the view model store and 2 the creation extras (the saved state with the intent's extras).
 */
class ChatViewModelProducer<T>(private val activity: ChatActivity, private val kind: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    } as T
}
