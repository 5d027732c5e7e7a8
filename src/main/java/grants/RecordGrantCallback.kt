package grants

import app.chat.task.ChatTaskRunnable
import chat.pechpech.view.ChatActivity
import kotlin.jvm.internal.Ref

/**
 * The microphone was allowed. Kind 2 is the chat's record button: the voice bar takes the input's
 * place and records (ChatTaskRunnable 2); start set means the finger still holds the button, so
 * its release ends the recording.
 */
class RecordGrantCallback(
    private val activity: ChatActivity,
    private val kind: Int,
    private val start: Ref.BooleanRef
) : () -> Any? {
    override fun invoke(): Any? {
        ChatTaskRunnable(activity, kind, start).run()
        return Unit
    }
}
