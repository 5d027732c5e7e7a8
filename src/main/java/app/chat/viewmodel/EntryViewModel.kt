package app.chat.viewmodel

/** The base of the two profile screen events, OtpEntryViewModel and PhoneEntryViewModel. */
abstract class EntryViewModel : ViewEvent()
