package chat.pechpech.model.entity

data class ReportMessage(
    val uid: String = "",
    val reporterUser: User = User()
)
