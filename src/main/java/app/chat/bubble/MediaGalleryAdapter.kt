/*
 * Feeds a RecyclerView with media tiles and a camera tile from a list of MediaGallery entries.
 * Each entry's type is the view type: 0 inflates media_item, 1 inflates item_gallery_camera, and
 * any other value throws. Both kinds become a GalleryViewHolder; a full bind goes to bindGallery,
 * while a partial bind with payload byte 1 only refreshes the selection badge on mode-1 holders.
 * submitItems replaces the list, zeroes selectedNumber on each previous selection, clears the
 * selection and redraws every row. The listener properties are aliases over the @JvmField fields,
 * so Kotlin and Java callers share one store.
 */
package app.chat.bubble

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.databinding.MediaItemBinding
import app.callbacks.ActionFunction
import app.callbacks.ActionTask
import chat.pechpech.R
import chat.pechpech.model.entity.MediaGallery
import chat.pechpech.model.entity.OwnerUser
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.textview.MaterialTextView
import common.ChatRuntime

class MediaGalleryAdapter(
    @JvmField
    val context: Context,
    @JvmField
    val multiSelect: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemViewType, both onBindViewHolder overloads and getItemCount index this list; replace
     * it through submitItems so the selection is reset too.
     */
    @JvmField
    var items: List<MediaGallery> = emptyList()
    @JvmField
    var itemClickListener: ActionFunction? = null
    @JvmField
    var selectionListener: ActionTask? = null

    /** Told of each tapped media item (itemClickListener, as the picker sheet names it). */
    var onItemSelected: ActionFunction?
        get() = itemClickListener
        set(value) {
            itemClickListener = value
        }

    /** Runs when the camera cell is tapped (selectionListener, as the picker sheet names it). */
    var onCameraClick: ActionTask?
        get() = selectionListener
        set(value) {
            selectionListener = value
        }
    /**
     * submitItems zeroes each entry's selectedNumber before emptying this list, so entries carried
     * into a new list start unselected.
     */
    @JvmField
    val selectedItems = ArrayList<MediaGallery>()

    /** How many selected items are videos; the tiles count it as they are tapped. */
    @JvmField
    var selectionCount = 0
    /**
     * Set back to 0 by submitItems on every new list.
     */
    var total_types = 0

    @JvmField
    var owner: OwnerUser? = null
    /**
     * Built once, on first read; with LazyThreadSafetyMode.NONE there is no locking, so the first
     * read must not race across threads.
     */
    val deferredState by lazy(LazyThreadSafetyMode.NONE, ActionTask(16, this))

    /** The tiles' picture size, as the Java holders read it. */
    @JvmField
    val lazyDelegate: Lazy<Any?> = lazy(LazyThreadSafetyMode.NONE) { deferredState }

    /**
     * Only 0 and 1 are accepted by onCreateViewHolder; a position at or past items.size throws
     * IndexOutOfBoundsException.
     */
    override fun getItemViewType(position: Int): Int =
        items[position].type

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val ctx = context
        return when (viewType) {
            0 -> {
                val view: View = LayoutInflater.from(ctx).inflate(R.layout.media_item, group, false)
                // Tracks which child view was not found for the error message
                var missingId = R.id.caption
                // Children are looked up in the order caption, thumb, views, and missingId moves
                // ahead before each lookup. If thumb is absent, for example, the exception names
                // thumb.
                val caption: MaterialTextView? = ViewBindings.findChildViewById(view, R.id.caption)
                if (caption != null) {
                    missingId = R.id.thumb
                    val thumb: SimpleDraweeView? = ViewBindings.findChildViewById(view, R.id.thumb)
                    if (thumb != null) {
                        missingId = R.id.views
                        val views: MaterialTextView? = ViewBindings.findChildViewById(view, R.id.views)
                        if (views != null) {
                            val binding = MediaItemBinding(
                                view as ConstraintLayout,
                                caption,
                                thumb,
                                views
                            )
                            return GalleryViewHolder(this, binding)
                        }
                    }
                }
                // Reached only if one of the three lookups returned null.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            1 -> {
                val view: View = LayoutInflater.from(ctx)
                    .inflate(R.layout.item_gallery_camera, group, false)
                val button: AppCompatImageButton? =
                    ViewBindings.findChildViewById(view, R.id.cameraImageButton)
                // Without the button there is no binding to build, so the error names
                // cameraImageButton's resource name.
                if (button == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " +
                                view.resources.getResourceName(R.id.cameraImageButton)
                    )
                }
                // The extra arguments 14 and false are passed as they stand to ChatRuntime.
                val binding = ChatRuntime(
                    view as ConstraintLayout,
                    button,
                    14,
                    false
                )
                GalleryViewHolder(this, binding)
            }
            else -> throw RuntimeException(
                "invalid view type $viewType:${MediaGalleryAdapter::class.java.simpleName}"
            )
        }
    }

    /**
     * An empty payload list falls back to the full bind. Otherwise each payload must be a Byte,
     * and any other type throws ClassCastException. A payload of 1 on a mode-1 holder refreshes
     * only the badge; any other holder mode ignores the payloads and leaves the row as it was.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val holder = holder as GalleryViewHolder
        val payloadsObj = payloads
        if (payloadsObj.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        val entity = items[position]
        when (holder.mode) {
            1 -> {
                for (payload in payloadsObj) {
                    // For two payloads of 1, the badge is updated twice with the same entity.
                    if ((payload as Byte).toInt() == 1) {
                        holder.updateSelectionBadge(entity, true)
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as GalleryViewHolder).bindGallery(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * Old selections are cleared before notifyDataSetChanged, so rebinding shows no stale
     * selection numbers; total_types is zeroed after the redraw is requested.
     */
    fun submitItems(items: List<MediaGallery>) {
        this.items = items
        for (item in selectedItems) {
            item.selectedNumber = 0
        }
        selectedItems.clear()
        notifyDataSetChanged()
        total_types = 0
    }

    /** The same for a list observed without its element type; everything in it is a MediaGallery. */
    @JvmName("submitObservedItems")
    fun submitItems(items: List<Any>) = submitItems(items.filterIsInstance<MediaGallery>())
}
