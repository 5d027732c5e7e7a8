package app.dialog

import android.content.DialogInterface
import kotlinx.coroutines.Job

/** Cancels job when the dialog it belongs to goes away (kind 1: a countdown in the dialog). */
class JobCancelListener(private val kind: Int, private val job: Job) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        job.cancel(null)
    }
}
