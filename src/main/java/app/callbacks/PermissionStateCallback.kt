/*
 * Updates the media picker after albums or gallery items load. Kind 0 fills the album dropdown.
 * Any other kind picks one of three layouts from the current media permissions: a one-time
 * "limited access" banner with the items, the full item list, or a one-time permission-denied
 * header with an empty list. Banner and header views are created at runtime and added to the
 * fragment's root ConstraintLayout, and a lookup by id keeps each from being added twice. The
 * upload helper's container and card are hidden after each gallery update.
 */
package app.callbacks

import android.Manifest
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.View
import android.widget.ArrayAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.permission.PermissionHelper
import chat.pechpech.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import media.MediaUtils

/**
 * Called with the loaded list. For kind 0 the items are album entries, and for any other kind they
 * are the gallery items to submit to the adapter.
 */
class PermissionStateCallback(private val fragment: MediaPickerFragment,private val kind: Int) : (List<Any>) -> Unit {


    override fun invoke(items: List<Any>) {
        when(kind){
            0 -> {
                // Each album is shown with the platform's selectable list row, and the dropdown's
                // text is set to the view model's selected album.
                val adapter = ArrayAdapter(
                    fragment.requireContext(),
                    android.R.layout.simple_selectable_list_item,
                    items
                )
                (fragment.binding.dropdown as MaterialAutoCompleteTextView).setText(fragment.viewModel.selectedAlbum)
                (fragment.binding.dropdown as MaterialAutoCompleteTextView).setAdapter(adapter)
            }
            else -> {
                val context = fragment.requireContext()
                // Branch order matters: on API 34+, partial access is checked before the
                // full-grant case, so a user-selected grant without both image and video
                // permissions always takes the banner path.
                when {
                    // Only selected photos and videos were granted
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                            PermissionHelper.isGranted(
                                context,
                                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                            ) &&
                            !PermissionHelper.areGranted(
                                context,
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_VIDEO
                            ) -> {
                        // The banner is built only once. On later calls its id is already in the
                        // root, so only removeBanner and the item list update run.
                        if ((fragment.binding.root as ConstraintLayout).findViewById<View>(
                                2131361891
                            ) == null) {
                            val originalText = fragment.getString(R.string.msg_access_limited)
                            val clickHere = fragment.getString(R.string.msc_click_here)
                            val fullText = "$originalText $clickHere"

                            val spannableString = SpannableString(fullText)
                            // Only the "click here" part is styled. For example, "Access limited."
                            // plus " " plus "Click here" gives startIndex 16 and endIndex 26,
                            // because indexOf finds the first occurrence.
                            val startIndex = fullText.indexOf(clickHere)
                            val endIndex = startIndex + clickHere.length

                            // Retrieve the new text color from a specified resource
                            val newTextColor =
                                MediaUtils.resolveThemeColor(context, R.attr.colorPrimary)

                            spannableString.apply {
                                setSpan(
                                    ForegroundColorSpan(newTextColor),
                                    startIndex,
                                    endIndex,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                setSpan(
                                    UnderlineSpan(),
                                    startIndex,
                                    endIndex,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }

                            // The colours are inverted, with colorSurface text on a colorOnSurface
                            // background, 16dp padding on every side and 12sp text.
                            val textView = MaterialTextView(context).apply {
                                val padding = MediaUtils.dpToPx(context, 16f)
                                id = 2131361891
                                text = spannableString
                                setTextColor(
                                    MediaUtils.resolveThemeColor(
                                        context,
                                        com.google.android.material.R.attr.colorSurface
                                    )
                                )
                                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                                setBackgroundColor(
                                    MediaUtils.resolveThemeColor(
                                        context,
                                        com.google.android.material.R.attr.colorOnSurface
                                    )
                                )
                                setPadding(padding, padding, padding, padding)
                            }

                            (fragment.binding.root as ConstraintLayout).addView(
                                textView,
                                ConstraintLayout.LayoutParams(
                                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    // The banner spans the parent's width, left-aligned, directly
                                    // under the album dropdown layout.
                                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                                    topToBottom = (fragment.binding.dropdownLayout as TextInputLayout).id
                                    constrainedWidth = true
                                    horizontalBias = 0f
                                }
                            )

                            (fragment.binding.contentView as View).let {
                                // The content view is moved below the banner by editing its
                                // existing layout params in place, so the banner does not cover
                                // it.
                                val params = it.layoutParams as ConstraintLayout.LayoutParams
                                params.topToBottom = textView.id
                            }


                            // Tapping the banner runs ActionClickListener2 kind 0, which opens the
                            // gallery icon menu anchored to this text view.
                            textView.setOnClickListener(ActionClickListener2(context,textView,fragment,0))
                        }
                        fragment.removeBanner()
                        fragment.adapter.submitItems(items)
                    }
                    PermissionHelper.areGranted(
                                fragment.requireContext(),
                                *PermissionHelper.mediaPermissions()
                            ) -> {
                        // With full access, resetLayout and removeBanner drop the partial-access
                        // and denied layouts before the full list is shown.
                        fragment.resetLayout()
                        fragment.removeBanner()
                        fragment.adapter.submitItems(items)
                    } else -> {
                        fragment.resetLayout()
                        // With no media access, the header is added only if no view with the
                        // denied id is already in the root.
                        if ((fragment.binding.root as ConstraintLayout).findViewById<View>(
                                R.id.ll_permission_denied
                            ) == null) {
                            val binding = fragment.layoutInflater
                                .inflate(R.layout.media_gallery_header_container, null,false)
                            val grantPermissionsButton : MaterialButton? = ViewBindings.findChildViewById(binding, R.id.containerL_missing_permission)
                            val llPermissionDenied: MaterialTextView? = ViewBindings.findChildViewById(binding, 2131362110)
                            if (grantPermissionsButton != null && llPermissionDenied != null) {
                                val params = (fragment.binding.recyclerView as RecyclerView).layoutParams
                                (fragment.binding.root as ConstraintLayout).addView(binding as ConstraintLayout, params)
                                // The grant button is wired to ClickActionHandler kind 0 only
                                // after both required children are found.
                                grantPermissionsButton.setOnClickListener(ClickActionHandler(fragment,0))
                            } else {
                                // The message names whichever required view is missing, checking
                                // the button first.
                                throw NullPointerException("Missing required view with ID: ${binding.resources.getResourceName(
                                    if (grantPermissionsButton 
                                        != null) 2131362110 else R.id.containerL_missing_permission)}")
                            }
                        }
                        // The list is emptied so no stale items stay visible behind the header.
                        fragment.adapter.submitItems(emptyList())
                    }
                }
                // This applies after every gallery branch. The safe calls skip it when
                // uploadHelper or its views are null.
                fragment.uploadHelper?.container?.visibility = View.GONE
                fragment.uploadHelper?.card?.visibility = View.GONE
            }
        }
    }

}
