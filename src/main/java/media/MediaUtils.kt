package media

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import chat.pechpech.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object MediaUtils {

    /**
     * Shakes the view, the cue for a field whose input was refused.
     */
    @JvmStatic
    fun animateViewClick(view: View) {
        view.startAnimation(AnimationUtils.loadAnimation(view.context, R.anim.shake))
    }

    @JvmStatic
    fun markInvalid(view: View) = animateViewClick(view)

    /**
     * The color the theme attribute resolves to. An attribute pointing at a color resource (or a
     * color state list) gives that resource's default color.
     */
    @JvmStatic
    fun resolveThemeColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            value.data
        } else if (value.resourceId != 0) {
            ContextCompat.getColor(context, value.resourceId)
        } else {
            value.data
        }
    }

    @JvmStatic
    fun getAttrColor(context: Context, attr: Int): Int = resolveThemeColor(context, attr)

    /**
     * Fades the image tint from its current color to the given one over 300 ms. An untinted
     * image starts from the target color, so it just takes it.
     */
    @JvmStatic
    fun animateImageTint(view: ImageView, color: Int) {
        val from = view.imageTintList?.defaultColor ?: color
        val animator = ValueAnimator.ofObject(ArgbEvaluator(), from, color)
        animator.duration = 300L
        animator.addUpdateListener {
            view.imageTintList = ColorStateList.valueOf(it.animatedValue as Int)
        }
        animator.start()
    }

    @JvmStatic
    fun animateImageTintFromTheme(view: ImageView, attr: Int) =
        animateImageTint(view, resolveThemeColor(view.context, attr))

    /**
     * dp to pixels, truncated: 16 dp at density 2.75 gives 44.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    /**
     * Counts as shown on profiles and lists: 950 stays "950", 1234 gives "1.2K", 12345 "12.3K",
     * 2500000 "2.5M". The digits follow the context's locale, or the default one without a
     * context.
     */
    @JvmStatic
    fun formatShortNumber(number: Long, context: Context?): String {
        val locale = context?.resources?.configuration?.locales?.get(0) ?: Locale.getDefault()
        val format = DecimalFormat("#.#", DecimalFormatSymbols.getInstance(locale))
        val abs = Math.abs(number)
        return when {
            abs < 1_000L -> format.format(number)
            abs < 1_000_000L -> format.format(number / 1_000.0) + "K"
            abs < 1_000_000_000L -> format.format(number / 1_000_000.0) + "M"
            else -> format.format(number / 1_000_000_000.0) + "B"
        }
    }

    /**
     * A popup menu anchored to the view, with the icons of its items shown.
     */
    @SuppressLint("RestrictedApi")
    @JvmStatic
    fun createIconMenu(context: Context, anchor: View, menuRes: Int): PopupMenu {
        val popup = PopupMenu(context, anchor)
        popup.inflate(menuRes)
        val menu = popup.menu
        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(true)
        }
        return popup
    }

    @JvmStatic
    fun vibrate(millis: Long, context: Context) {
        val vibrator = ContextCompat.getSystemService(context, Vibrator::class.java) ?: return
        if (!vibrator.hasVibrator()) return
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(millis)
        }
    }

    /**
     * Opens this app's page in the Bazaar store on its comment form. Without the store app the
     * store's web page opens instead.
     */
    @JvmStatic
    fun openStorePage(context: Context) {
        val packageName = context.packageName
        val intent = Intent(Intent.ACTION_EDIT, Uri.parse("bazaar://details?id=$packageName"))
            .setPackage("com.farsitel.bazaar")
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://cafebazaar.ir/app/$packageName"))
            if (context !is Activity) {
                web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            try {
                context.startActivity(web)
            } catch (e2: ActivityNotFoundException) {
                e2.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun openFor(context: Context) = openStorePage(context)
}

fun View.animateViewClick() = MediaUtils.animateViewClick(this)

fun Context.resolveThemeColor(attr: Int): Int = MediaUtils.resolveThemeColor(this, attr)
