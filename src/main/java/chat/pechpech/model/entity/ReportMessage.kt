package chat.pechpech.model.entity

/**
 * A report of a message, as a row of the admin's chat shows it (a Message of type 60): the user
 * who reported the message.
 */
interface ReportMessage {
    val reporterUser: User
}
