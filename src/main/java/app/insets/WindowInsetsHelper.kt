package app.insets

import android.view.View
import android.widget.ImageView
import app.util.ContextHolder
import chat.pechpech.model.entity.LottieStickerCategory
import com.aghajari.emojiview.sticker.Sticker
import com.aghajari.emojiview.sticker.StickerCategory
import com.aghajari.emojiview.sticker.StickerLoader
import com.aghajari.emojiview.sticker.StickerProvider
import com.aghajari.rlottie.AXrLottieDrawable

/**
 * The chat's sticker panel content: one tab per Lottie sticker category from the server. Each
 * sticker's data is its media path; stickers and tab icons are Lottie animations loaded from
 * `<base url><media path>`. The panel keeps no recent stickers.
 */
class WindowInsetsHelper(categories: Array<LottieStickerCategory>) : StickerProvider {

    private val stickerCategories: Array<StickerCategory<*>> = categories.map<LottieStickerCategory, StickerCategory<*>> { category ->
        val stickers = category.stickers.map { Sticker(it) }.toTypedArray()
        object : StickerCategory<LottieStickerCategory> {
            override fun getStickers(): Array<Sticker> = stickers
            override fun getCategoryData(): LottieStickerCategory = category
        }
    }.toTypedArray()

    private val loader = object : StickerLoader {
        override fun onLoadSticker(view: View, sticker: Sticker) {
            (view as? ImageView)?.let { show(it, sticker.data as String, true) }
        }

        override fun onLoadStickerCategory(view: View, stickerCategory: StickerCategory<*>, selected: Boolean) {
            val category = stickerCategory.categoryData as LottieStickerCategory
            val path = category.icon.ifEmpty { category.stickers.firstOrNull() ?: return }
            val imageView = view as? ImageView ?: return
            if (imageView.tag != path) show(imageView, path, false)
            imageView.alpha = if (selected) 1f else 0.5f
        }
    }

    /** Shows the Lottie animation at path in view, playing it when play. */
    private fun show(view: ImageView, path: String, play: Boolean) {
        val url = ContextHolder.baseUrl() + path
        val size = (view.resources.displayMetrics.density * 72f).toInt()
        val drawable = AXrLottieDrawable.fromUrl(view.context, url, url, size, size)
        view.tag = path
        view.setImageDrawable(drawable)
        if (play) drawable.playAnimation() else drawable.repeatCount = 0
    }

    override fun getCategories(): Array<StickerCategory<*>> = stickerCategories

    override fun getLoader(): StickerLoader = loader

    override fun isRecentEnabled(): Boolean = false
}
