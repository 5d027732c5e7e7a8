package app.chat.viewmodel

/**
 * A one-off instruction from a profile view model to its screen: OtpEntryViewModel rebuilds the
 * options menu, PhoneEntryViewModel closes the screen.
 */
abstract class ViewEvent
