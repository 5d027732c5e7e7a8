/*
 * Extension shorthands that pass the receiving View or Context to MediaUtils helpers.
 */
package app.media

import android.content.Context
import android.view.View
import media.MediaUtils

fun View.animateViewClick() = MediaUtils.animateViewClick(this)

fun Context.resolveThemeColor(attr: Int): Int = MediaUtils.resolveThemeColor(this, attr)
