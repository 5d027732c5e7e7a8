package media

import android.view.View
import chat.pechpech.R
import chat.pechpech.model.entity.User
import com.facebook.drawee.view.SimpleDraweeView

/**
 * The crown shown beside a user of a high rank: admins and the owner wear one, members none.
 */
object CrownImages {
    /** The screen density bucket the crown images are sized for, with its scale. */
    @JvmField
    val densityBucket: Pair<String, Float> = Pair("xxhdpi", 3f)

    /** densityBucket, under the name the contact cards read it by. */
    @JvmField
    val lazyCrowns: Pair<String, Float> = densityBucket

    /**
     * Shows the crown for the rank in the view, or hides the view for a member. size (the image
     * size asked for, in percent) and ratio (width to height, 4 when unknown) shape the image.
     */
    @JvmStatic
    fun loadCrown(view: SimpleDraweeView, rank: Int, @Suppress("UNUSED_PARAMETER") size: Int, ratio: Float?) {
        if (rank < User.RANK_ADMIN) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        view.aspectRatio = ratio ?: 4f
        view.setActualImageResource(R.drawable.signed)
    }
}
