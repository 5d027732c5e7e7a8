package app.ui

import android.text.InputType
import androidx.appcompat.widget.AppCompatEditText
import chat.pechpech.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The admin items that act on users from the profile's menu, the chat header's menu and the
 * online users' toolbar: the timed ones (mute in private chats, ban, hide from groups) with their
 * minutes, 0 ending the action; gender correction; and credit, whose amount is asked first.
 */
object AdminMenuActions {
    private val mutes = mapOf(R.id.warn_5 to 5, R.id.warn_15 to 15, R.id.warn_30 to 30, R.id.warn_remove to 0)
    private val bans = mapOf(
        R.id.ban_1_hour to 60, R.id.ban_1_day to 1440, R.id.ban_1_week to 10080, R.id.ban_1_month to 43200, R.id.ban_remove to 0
    )
    private val hides = mapOf(R.id.flag_5 to 5, R.id.flag_15 to 15, R.id.flag_30 to 30, R.id.flag_remove to 0)

    /** Runs the admin item itemId on the users; false when itemId is no admin item. */
    @JvmStatic
    fun run(activity: BaseActivity, itemId: Int, uids: List<String>, onDone: (() -> Any?)?): Boolean {
        when (itemId) {
            in mutes -> activity.adminAction(onDone = onDone) { mutePv(false, uids, mutes.getValue(itemId), "", "") }
            in bans -> activity.adminAction(onDone = onDone) { fireByAdmin(false, uids, bans.getValue(itemId), "") }
            in hides -> activity.adminAction(onDone = onDone) { hideGroup(false, uids, hides.getValue(itemId), "", "") }
            R.id.menu_correct_gender, R.id.action_admin_gender ->
                activity.adminAction(onDone = onDone) { genderCorrection(false, uids, "") }
            R.id.menu_recharge_credit, R.id.action_admin_credit -> askAmount(activity, uids, onDone)
            // The timed items' parents: their submenus open.
            R.id.menu_mute_admin, R.id.menu_burn, R.id.menu_hide_group, R.id.menu_mute, R.id.menu_delete_user,
            R.id.action_admin_pv, R.id.action_admin_fire, R.id.action_admin_hide_group -> {}
            else -> return false
        }
        return true
    }

    /** The credit to add is asked first; an empty or zero amount sends nothing. */
    @JvmStatic
    fun askAmount(activity: BaseActivity, uids: List<String>, onDone: (() -> Any?)?) {
        val input = AppCompatEditText(activity)
        input.inputType = InputType.TYPE_CLASS_NUMBER
        input.setHint(R.string.amount)
        MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.main_admin_recharge)
            .setView(input)
            .setPositiveButton(R.string.ok) { _, _ ->
                val amount = input.text?.toString()?.toIntOrNull() ?: 0
                if (amount > 0) activity.adminAction(onDone = onDone) { rechargeCredit(false, uids, amount, "") }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
