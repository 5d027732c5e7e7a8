package app.listeners

import androidx.lifecycle.ViewModel
import app.chat.viewmodel.PercentSymbolViewModel

/**
 * The PIN typed so far, on the view model the passcode steps share (a PercentSymbolViewModel; the
 * Java fragments hold it untyped).
 */
internal var ViewModel.symbols: CharArray
    get() = (this as PercentSymbolViewModel).symbols
    set(value) {
        (this as PercentSymbolViewModel).symbols = value
    }
