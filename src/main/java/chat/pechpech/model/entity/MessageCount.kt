package chat.pechpech.model.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * Number of stored messages of one conversation, keyed by the contact uid.
 */
@Entity
data class MessageCount(
    @Id var id: Long = 0,
    var contactUid: String = "",
    var count: Long = 0
)
