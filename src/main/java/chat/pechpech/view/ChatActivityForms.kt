package chat.pechpech.view

import com.facebook.drawee.view.SimpleDraweeView
import media.CrownImages

/** The crown of the rank in the chat's header, as the chat screen asks for it. */
internal fun CrownImages.bind(view: SimpleDraweeView, rank: Int, size: Int, ratio: Float?) = loadCrown(view, rank, size, ratio)
