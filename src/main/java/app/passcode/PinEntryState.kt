package app.passcode

import android.content.Context
import app.callbacks.AppSettingsHolder

/**
 * A code entered on the lock, as PasscodeTask handles it: the lock dialog and the context it runs in.
 */
class PinEntryState(context: Context, viewModel: AppSettingsHolder) {
    val passcodeContext = Entry(context, viewModel)

    class Entry(val context: Context, val viewModel: AppSettingsHolder)
}
