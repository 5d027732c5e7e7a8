package chat.pechpech.model.entity

class LottieStickerCategory
