package chat.pechpech.model.entity

data class Name(var text: String = "", var gender: Int = 1) : Item() {
    override val uniqueId: String get() = text
}
