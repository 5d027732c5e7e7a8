package app.chat.viewmodel

/**
 * A countdown shown in a dialog: the time left in milliseconds and the text it is shown in, a
 * format string taking the time as "mm:ss".
 */
class Countdown(val millis: Long, val format: String)
