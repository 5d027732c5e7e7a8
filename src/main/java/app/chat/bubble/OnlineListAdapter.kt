/*
 * Adapter for the online-users list that picks skeleton and replacement layouts by image size,
 * creates the user row holders, and reshapes the hosting activity's screen when selection turns on
 * or off. Starting a selection builds a second toolbar once, stores it on the activity, adds it to
 * the main layout and anchors the games list below it. Ending a selection removes that toolbar and
 * anchors the list back under the main buttons. Admin menu items are then shown from the owner
 * user's flags. The lazy colour, font and height values are read by OnlineUserViewHolder while
 * binding, and the context must be a MainActivity.
 */
package app.chat.bubble

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.view.menu.MenuBuilder
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuCompat

import chat.pechpech.R
import chat.pechpech.model.entity.Item
import chat.pechpech.model.entity.OwnerUser
import chat.pechpech.view.MainActivity

import com.google.android.material.appbar.MaterialToolbar

import app.ui.MainActionClickListener
import app.ui.MainMenuListener

class OnlineListAdapter : ItemListAdapter {

    companion object {
        /**
         * One diff callback held in the companion and handed to the superclass by every instance.
         */
        val DIFF_CALLBACK = EntityDiffCallback(5)
    }

    val context: Context
    val itemSize: ImageSize

    /**
     * ImageSize.SMALL selects the vip skeleton and replacement layouts, and any other size selects
     * the user layouts; context and itemSize are kept for creating holders and loading the lazy
     * values.
     */
    constructor(
            context: Context,
            itemSize: ImageSize,
            selectable: Boolean = true,
            dimAlpha: Float = 0.4F,
            replacementViewProvider: Function0<*>
    ) : super(
            context,
            DIFF_CALLBACK,
            if (itemSize == ImageSize.SMALL) R.layout.skeleton_vip_item
            else R.layout.skeleton_user_item,
            replacementViewProvider = replacementViewProvider,
            replacementLayoutId = if (itemSize == ImageSize.SMALL) R.layout.replacement_vip_item
            else R.layout.replacement_user_item,
            selectable = selectable,
            dimAlpha = dimAlpha,
            itemSize = itemSize
    ) {
        this.context = context
        this.itemSize = itemSize
    }

    /** The form a Kotlin default call takes from the main screen; [mask] keeps the defaults. */
    constructor(
            context: Context,
            itemSize: ImageSize,
            replacementViewProvider: Function0<*>,
            @Suppress("UNUSED_PARAMETER") mask: Int
    ) : this(context, itemSize, true, 0.4F, replacementViewProvider)

    /**
     * LazyThreadSafetyMode.NONE leaves the first access unsynchronized, so this and the other lazy
     * values are not guarded against reads from more than one thread.
     */
    val checkedColor by lazy(LazyThreadSafetyMode.NONE) {
        Color.argb(
                255, 90, 219, 255
        )
    }


    /**
     * May be null if the font does not load; CustomTypefaceSpan receives the value as it is.
     */
    val typeface: Typeface? by lazy(LazyThreadSafetyMode.NONE) {
        ResourcesCompat.getFont(context, R.font.cairo_regular)
    }

    /**
     * Pixel height that caps both the name and bio views in each row.
     */
    val maxHeight: Int by lazy(LazyThreadSafetyMode.NONE) {
        context.resources.getDimensionPixelSize(R.dimen.online_item_max_height)
    }

    /**
     * The cast needs the adapter's context to be a MainActivity; any other context throws
     * ClassCastException here.
     */
    override fun onSelectionChanged(selected: Boolean) {
        val mainActivity = context as MainActivity
        if (selected) {
            mainActivity.viewModel
            mainActivity.binding.mainContent.mainButtons.visibility = View.GONE
            // The toolbar is built only while secondToolbar is null, so repeated selected calls
            // reuse it and only refresh its title and menu.
            if (mainActivity.secondToolbar == null) {
                val newToolbar = MaterialToolbar(mainActivity, null)
                newToolbar.inflateMenu(R.menu.menu_invite)
                newToolbar.setOnMenuItemClickListener(
                        MainMenuListener(mainActivity, 2)
                )
                newToolbar.setNavigationIcon(
                        mainActivity.getDrawable(R.drawable.ic_arrow_next)
                )
                val typedValue = TypedValue()
                // theme colour attribute used to tint the navigation icon
                mainActivity.theme.resolveAttribute(
                        2130969039, typedValue, true
                )
                newToolbar.setNavigationIconTint(typedValue.data)
                newToolbar.setNavigationOnClickListener(MainActionClickListener(mainActivity, 4))
                MenuCompat.setGroupDividerEnabled(newToolbar.menu, true)
                if (newToolbar.menu is MenuBuilder) {
                    (newToolbar.menu as MenuBuilder).setOptionalIconsVisible(true)
                }
                // menu_invite is shared, so block_user is removed from this toolbar's copy.
                newToolbar.menu.removeItem(R.id.block_user)
                val params = ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                mainActivity.secondToolbar = newToolbar
                mainActivity.viewModel
                // A generated id is needed because the games list constraint below refers to the
                // toolbar by id.
                mainActivity.secondToolbar?.id = View.generateViewId()
                mainActivity.binding.mainContent.mainLayout.addView(mainActivity.secondToolbar, params)
                val gamesParams = mainActivity.binding.mainContent.gamesList.layoutParams as ConstraintLayout.LayoutParams
                // The games list now sits under the new toolbar instead of under the main buttons,
                // which are hidden.
                gamesParams.topToBottom = mainActivity.secondToolbar?.id ?: 0
            }
            // The title is the size of the activity adapter's items list, so a list of 3 gives the
            // title "3".
            mainActivity.secondToolbar?.title = mainActivity.onlineListAdapter.items.size.toString()
        } else {
            mainActivity.viewModel
            mainActivity.binding.mainContent.mainButtons.visibility = View.VISIBLE
            // Clearing secondToolbar after removal makes the next selection build a fresh toolbar.
            mainActivity.binding.mainContent.mainLayout.removeView(mainActivity.secondToolbar)
            val gamesParams = mainActivity.binding.mainContent.gamesList.layoutParams as ConstraintLayout.LayoutParams
            gamesParams.topToBottom = mainActivity.binding.mainContent.mainButtons.id
            mainActivity.secondToolbar = null
        }

        // After deselection secondToolbar is null, so this block runs only while a selection is
        // active.
        mainActivity.let { activity ->
            activity.secondToolbar?.apply {
                // A missing owner user falls back to a default OwnerUser.
                val ownerUser = activity.viewModel.ownerUser() ?: OwnerUser()
                // Kick is offered only when the items list holds exactly one entry.
                menu.findItem(R.id.kick_user)?.isVisible =
                        mainActivity.onlineListAdapter.items.size == 1
                // The admin group shows only when isAdminToAll holds for the items, and then each
                // admin action follows its own flag on the owner user.
                if (ownerUser.isAdminToAll(mainActivity.onlineListAdapter.items)) {
                    menu.setGroupVisible(R.id.group_admin, true)
                    menu.findItem(R.id.menu_mute_admin)?.isVisible = ownerUser.adminMutePv
                    menu.findItem(R.id.menu_burn)?.isVisible = ownerUser.adminFire
                    menu.findItem(R.id.menu_correct_gender)?.isVisible = ownerUser.adminGenderCorrection
                    menu.findItem(R.id.menu_hide_group)?.isVisible = ownerUser.adminHideGroup
                    menu.findItem(R.id.menu_recharge_credit)?.isVisible = ownerUser.adminRechargeCredit
                } else {
                    menu.setGroupVisible(R.id.group_admin, false)
                }
            }
        }
    }

    /**
     * View type -1 creates user rows: LARGE uses OnlineUserViewHolder with item_online_user, and
     * any other size uses UserViewHolder with the vip layout. Every other view type goes to the
     * superclass.
     */
    override fun createItemHolder(group: ViewGroup, viewType: Int): BaseItemViewHolder {
        return if (viewType == -1) {
            if (itemSize == ImageSize.LARGE) {
                OnlineUserViewHolder(
                        this,
                        LayoutInflater.from(context).inflate(
                                R.layout.item_online_user, group,
                                false
                        )
                )
            } else {
                UserViewHolder(
                        this,
                        LayoutInflater.from(context).inflate(
                                R.layout.item_online_user_vip, group,
                                false
                        )
                )
            }
        } else {
            super.createItemHolder(group, viewType)
        }
    }
}
