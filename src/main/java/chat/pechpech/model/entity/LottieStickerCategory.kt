package chat.pechpech.model.entity

class LottieStickerCategory
{
    /** The category as `user/stickers` lists it: its name and the media paths of its Lottie stickers. */
    var id: Long = 0
    var name: String = ""
    /** The media path of the category's icon; empty when its first sticker stands for it. */
    var icon: String = ""
    var stickers: List<String> = emptyList()
}
