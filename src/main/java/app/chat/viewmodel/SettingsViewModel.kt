package app.chat.viewmodel

/** A view model of settings, changed together through update (the switch first). */
interface SettingsViewModel {
    fun update(enabled: Boolean, first: Any?, second: Any?, third: Any?)
}
