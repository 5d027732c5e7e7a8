/*
 * Routes clicks for many screens through one listener class. The kind set at construction picks
 * the branch, and the branch casts target to the type it expects, so a wrong kind and target pair
 * throws ClassCastException on the click, not earlier. Branches cover back navigation, dismissing
 * dialogs and sheets, password and clear-text icons, and the player settings menu. Kind 2 opens
 * its lists, and kinds 1 and 3 apply track settings. The passcode setup runs as kind 7 storing the
 * entered PIN, then kind 6 saving it and closing the screen.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.listeners

import android.content.Context
import android.content.res.TypedArray
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.preference.PreferenceManager
import androidx.viewpager2.widget.ViewPager2

import adapters.EntryHolder
import adapters.OptionHolder
import adapters.ProductViewHolderSource
import adapters.handleClick

import chat.pechpech.R
import chat.pechpech.view.BlockUsersActivity
import chat.pechpech.view.FiredActivity
import chat.pechpech.view.PhotoActivity
import chat.pechpech.view.SetPasscodeActivity
import chat.pechpech.view.SettingsActivity
import chat.pechpech.view.VideoActivity
import chat.pechpech.view.VideoEditorActivity

import com.aghajari.emojiview.view.AXEmojiImageView
import com.google.android.material.datepicker.MaterialDatePicker

import dialogs.DialogController

import app.callbacks.HomeFragment
import app.callbacks.PasscodeFragment
import app.callbacks.PinFragment
import fragments.SheetFragment

import media.MediaUtils

import pager.ViewPager2Setup

import playercore.CommandPlayer
import playercore.hasCommand

import playerengine.PlaybackEngine
import playerengine.applyQueryConfig
import playerengine.currentQueryConfig

import storage.AppPrefs

import textinput.InputController
import textinput.PasswordController
import textinput.VisibilityController

import tracks.QueryBuilder2
import tracks.QueryConfig


import app.ui.BaseActivity
import ui.ViewClickHandler

class ClickDispatcher(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            26 -> {
                (target as OptionHolder).handleClick()
            }
            25 -> {
                (target as ProductViewHolderSource).callback?.invoke()
            }
            // Kinds 24, 23, 22, 21, 20 and 16 go through the activity's back dispatcher, so any
            // registered back callbacks run before the default handling.
            24 -> {
                (target as VideoEditorActivity).onBackPressedDispatcher.onBackPressed()
            }
            23 -> {
                (target as VideoActivity).onBackPressedDispatcher.onBackPressed()
            }
            22 -> {
                (target as SettingsActivity).onBackPressedDispatcher.onBackPressed()
            }
            21 -> {
                (target as SetPasscodeActivity).onBackPressedDispatcher.onBackPressed()
            }
            20 -> {
                (target as PhotoActivity).onBackPressedDispatcher.onBackPressed()
            }
            19 -> {
                (target as ViewClickHandler)
                target.onViewClicked(v)
            }
            // finishAffinity closes this activity and those below it that share its task affinity.
            18 -> {
                (target as FiredActivity)
                target.finishAffinity()
            }
            17 -> {
                (target as () -> Any?).invoke()
            }
            16 -> {
                (target as BlockUsersActivity).onBackPressedDispatcher.onBackPressed()
            }
            15 -> {
                val emojiView = target as AXEmojiImageView
                val emoji = emojiView.currentEmoji
                val listener = emojiView.actions
                // Nothing happens when no actions listener is set. Otherwise the listener gets the
                // current emoji, its recent-list flag and a fixed false.
                if (listener != null) listener.onClick(emojiView, emoji, emojiView.fromRecent, false)
            }
            14 -> {
                val f = target as VisibilityController
                if (f.textField != null) {
                    // The cursor end is saved first because replacing the transformation method
                    // can move the selection. A value of -1 means no selection and is not
                    // restored.
                    val selectionEnd = f.textField!!.selectionEnd
                    if (f.textField != null && f.textField!!.transformationMethod is PasswordTransformationMethod) {
                        f.textField!!.transformationMethod = null
                    } else {
                        f.textField!!.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        f.textField!!.setSelection(selectionEnd)
                    }
                    // The end icon is refreshed after the toggle so it matches the new visibility.
                    f.refreshEndIcon()
                }
            }
            13 -> {
                (target as PasswordController).handleIconClick()
            }
            12 -> {
                val controller = target as InputController
                val editText = controller.editText
                // With no edit text, neither the clear nor the icon refresh happens.
                if (editText != null) {
                    val text = editText.text
                    if (text != null) {
                        text.clear()
                    }
                    controller.refreshEndIcon()
                }
            }
            11 -> {
                val f = target as DialogController
                // Cancelling on an outside touch applies only to a cancelable dialog that is
                // showing.
                if (f.isCancelableSet) {
                    if (f.isShowing) {
                        // The theme attribute is read once and cached in closeOnOutsideTouch. It
                        // defaults to true when the theme leaves it unset, and the TypedArray is
                        // recycled straight after.
                        if (!f.closeOnOutsideTouchChecked) {
                            val array: TypedArray = f.context.obtainStyledAttributes(
                                intArrayOf(android.R.attr.windowCloseOnTouchOutside)
                            )
                            f.closeOnOutsideTouch = array.getBoolean(0, true)
                            array.recycle()
                            f.closeOnOutsideTouchChecked = true
                        }
                        if (f.closeOnOutsideTouch) f.cancel()
                    }
                }
            }
            10 -> {
                (target as MaterialDatePicker<*>).dismiss()
            }
            9 -> {
                (target as SheetFragment).dismiss()
            }
            8 -> {
                MediaUtils.openFor(target as Context)
            }
            7 -> {
                val fragment = target as PinFragment
                // The pager step runs 100 ms later, but the entered PIN is stored in the view
                // model now, so the symbols are in place before that step runs on the same thread.
                val activity = fragment.requireActivity() as SetPasscodeActivity
                (activity.binding.pager as ViewPager2).postDelayed(ViewPager2Setup(5, activity), 100)
                val viewModel = fragment.viewModel.value
                viewModel.symbols = fragment.binding.pinView.text.toString().toCharArray()
            }
            6 -> {
                val fragment = target as PasscodeFragment
                val activity = fragment.requireActivity()
                val viewModel = fragment.viewModel.value
                // The symbols saved by the PIN step become the stored passcode string.
                val token = String(viewModel.symbols)
                with(AppPrefs.prefs.edit()) {
                    putString("passcode", token)
                    apply()
                }
                // Both edits use apply, which writes in the background, so finishing the activity
                // below does not wait for the disk.
                val sharedPref = PreferenceManager.getDefaultSharedPreferences(activity)
                with(sharedPref.edit()) {
                    putBoolean("pref_passcode_enable", true)
                    apply()
                }

                // The keyboard is hidden only when some view has focus, because its window token
                // is needed.
                val view = activity.currentFocus
                if (view != null) {
                    val imm = activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
                (activity as BaseActivity).showToast(R.string.passcodeSet)
                activity.finish()
            }
            5 -> {
                val h = target as HomeFragment
                h.dismiss()
            }
            4 -> {
                val animator = target as ControlsAnimator
                // Animations are reset on every click. Ids other than the two below get only the
                // reset.
                animator.resetAnimations()
                when (v.id) {
                    R.id.flInfo -> {
                        animator.infoAnimator.start()
                    }
                    R.id.flCamera -> {
                        animator.cameraAnimator.start()
                    }
                }
            }
            3 -> {
                val controls = (target as ItemHolder).controls
                val player = controls.player
                // The player must allow command 29 before its track parameters are changed
                if (player != null && (player as CommandPlayer).hasCommand(29)) {
                    val current = (controls.player as PlaybackEngine).currentQueryConfig()
                    val engine = controls.player
                    // The new config starts as a copy of the current one, so only the fields
                    // changed here differ. If the player lacks command 29, the settings window
                    // stays open.
                    val builder = QueryBuilder2(current)
                    builder.clearType(3)
                    builder.flagMask = -3
                    builder.setValues(arrayOf<String>())
                    builder.enabled = false
                    val config = QueryConfig(builder)
                    (engine as PlaybackEngine).applyQueryConfig(config)
                    controls.settingsWindow.dismiss()
                }
            }
            2 -> {
                val holder = target as SettingsRowHolder
                val controls = holder.controls
                // Row 0 shows the speed list and row 1 the track list in the same window at the
                // anchor view. Any other row closes the window.
                val position = holder.rowPosition()
                val anchor = controls.anchorView
                if (position == 0) {
                    controls.showSettings(controls.speedAdapter, anchor)
                } else if (position == 1) {
                    controls.showSettings(controls.trackAdapter, anchor)
                } else {
                    controls.settingsWindow.dismiss()
                }
            }
            1 -> {
                val controls = (target as ItemHolder).controls
                val player = controls.player
                // The player must allow command 29 before its track parameters are changed
                if (player != null && (player as CommandPlayer).hasCommand(29)) {
                    val current = (controls.player as PlaybackEngine).currentQueryConfig()
                    val engine = controls.player
                    val builder = QueryBuilder2(current)
                    // On a copy of the current config, type 1 is cleared and then enabled.
                    builder.clearType(1)
                    builder.enableType(1)
                    val config = QueryConfig(builder)
                    (engine as PlaybackEngine).applyQueryConfig(config)
                    val adapter = controls.settingsAdapter
                    // Once the change is applied, row 1's subtitle in the settings list is set
                    // from a string resource, before the window closes.
                    val string = controls.resources.getString(2131951876)
                    adapter.subTexts[1] = string
                    controls.settingsWindow.dismiss()
                }
            }
            0 -> {
                val controls = target as ChatListFragment
                // Each click flips the expanded state.
                controls.setExpanded(!controls.isExpanded)
            }
            else -> {
                (target as EntryHolder).handleClick()
            }
        }
    }
}
