package app.callbacks

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.Insets
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.BindingHolder
import app.chat.bubble.MediaGalleryAdapter
import app.chat.viewmodel.MediaGalleryViewModel
import app.permission.PermissionCallback
import app.permission.PermissionRegistry
import app.util.IntentFactory
import app.util.LiveDataObserver
import chat.pechpech.model.entity.MediaGallery
import chat.pechpech.view.CropPhotoActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import androidx.fragment.app.setFragmentResult
import listeners.MediaPickListener
import listeners.ThemePickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.callbacks.MediaPickerCallback as PickerListener
import app.callbacks.ClickActionHandler as PickerClickListener
import app.callbacks.ActionFunction as SelectionCallback
import app.callbacks.ChatItemClickListener as FolderItemClickListener
import app.callbacks.ResultObserver as DataCallback

/**
 * Bottom sheet for picking gallery media. Its behaviour is set by arguments read in onCreate, and
 * its result goes to a fragment result, the theme callback or the listener.
 */
abstract class FullHeightSheetFragment : BottomSheetDialogFragment() {
    lateinit var binding: BindingHolder
    lateinit var adapter: MediaGalleryAdapter
    var dialogController: BottomSheetDialog? = null
    var isMultiple = false
    var hasGalleryCrop = false
    var forceCircleCrop = false
    var resultOnFragment = false
    var pickTheme = false
    @JvmField
    var contactUid: String? = null
    var listener: MediaPickerListener? = null
    var shouldRefresh = false
    var insets: Insets? = null
    val viewModel: MediaGalleryViewModel by viewModels()
    var currentFolder = ""
    /**
     * Both launchers are registered as field initializers, because registerForActivityResult must
     * be called before the fragment is created.
     */
    @JvmField val editorLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PickerListener(this, 0))
    val captureLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PickerListener(this, 2))

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement MediaPickerListener causes a ClassCastException,
            // which is caught. The listener then stays null, and every listener?. call becomes a
            // no-op.
            listener = context as MediaPickerListener
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A host that takes picks only as a MediaPickListener (and a ThemePickListener), such as
        // the chat, gets them through a listener that hands them on.
        if (listener == null && context is MediaPickListener) {
            listener = HostListener(context)
        }
        // The profile screens take picks as a MediaSelectionCallback; for any other host the
        // picks of the Java helpers go to the listener.
        callback = context as? MediaSelectionCallback ?: ListenerSelection()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments leave the defaults in place. A missing boolean key reads as false and
        // a missing string key reads as null.
        arguments?.apply {
            isMultiple = getBoolean("isMultiple")
            hasGalleryCrop = getBoolean("hasGalleryCrop")
            forceCircleCrop = getBoolean("forceCircleCrop")
            resultOnFragment = getBoolean("resultOnFragment")
            pickTheme = getBoolean("pickTheme")
            contactUid = getString("contactUid")
        }
        forceCircle = forceCircleCrop
        forScreenshot = resultOnFragment
        singleSelection = pickTheme
        galleryCrop = hasGalleryCrop
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558455, container, false)
        // id always holds the ID currently being looked up, so the exception names the first
        // required view that is absent.
        var id = 2131362057
        val closeButton = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362057)
        if (closeButton != null) {
            id = 2131362128
            val divider = ViewBindings.findChildViewById<View>(view, 2131362128)
            if (divider != null) {
                id = 2131362270
                val dropdown = ViewBindings.findChildViewById<MaterialAutoCompleteTextView>(view, 2131362270)
                if (dropdown != null) {
                    id = 2131362271
                    val inputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, 2131362271)
                    if (inputLayout != null) {
                        id = 2131362299
                        val spacer = ViewBindings.findChildViewById<View>(view, 2131362299)
                        if (spacer != null) {
                            id = 2131362616
                            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362616)
                            if (recyclerView != null) {
                                val root = view as ConstraintLayout
                                val holder = BindingHolder()
                                holder.root = root
                                holder.closeButton = closeButton
                                holder.divider = divider
                                holder.dropdown = dropdown
                                holder.inputLayout = inputLayout
                                holder.spacer = spacer
                                holder.recyclerView = recyclerView
                                binding = holder
                                return root
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        val pendingRequests = PermissionRegistry.pendingRequests
        // The callback is removed under the registry lock, so each request code is answered at
        // most once. Unknown codes are ignored.
        val callback = synchronized(pendingRequests) {
            pendingRequests.remove(requestCode) as PermissionCallback?
        }
        if (callback == null) {
            return
        }
        val showRationale = BooleanArray(permissions.size)
        for (i in permissions.indices) {
            // A grant result of 0 means granted. Rationale is queried only for denied permissions,
            // and granted entries stay false.
            if (grantResults[i] != 0) {
                showRationale[i] = shouldShowRequestPermissionRationale(permissions[i])
            }
        }
        callback.onResult(permissions, grantResults, showRationale)
    }

    override fun onResume() {
        super.onResume()
        // The first resume skips the reload. Later resumes, such as after returning from another
        // app, reload the gallery.
        if (shouldRefresh) {
            viewModel.reload()
        }
        shouldRefresh = true
    }

    override fun onStart() {
        super.onStart()
        listener?.onPickerShown(pickTheme)
    }

    override fun onStop() {
        super.onStop()
        listener?.onPickerHidden()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding.closeButton as AppCompatImageView).setOnClickListener(PickerClickListener(this, 3))
        val context = requireContext()
        adapter = MediaGalleryAdapter(context, isMultiple)
        (binding.recyclerView as RecyclerView).setHasFixedSize(false)
        (binding.recyclerView as RecyclerView).layoutManager = GridLayoutManager(context, 3)
        (binding.recyclerView as RecyclerView).adapter = adapter
        adapter.onItemSelected = SelectionCallback(0, this)
        // Tapping the camera cell runs ActionTask 0, which requests the camera permission.
        adapter.onCameraClick = ActionTask(0, this)
        viewModel.folderName = getString(2131951908)
        (binding.dropdown as MaterialAutoCompleteTextView).onItemClickListener = FolderItemClickListener(this)
        // Both LiveData sources are observed with the fragment as owner, so updates stop once it
        // is destroyed.
        viewModel.folders.observe(this, ObserverAdapter(PickerObserver(this, 1), 0))
        viewModel.media.observe(this, ObserverAdapter(PickerObserver(this, 0), 0))
        LiveDataObserver.observe(viewModel.selection(), this, DataCallback(0, this))
        ViewCompat.setOnApplyWindowInsetsListener(binding.root as ConstraintLayout, PickerListener(this, 3))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(DialogShowListener(this, 1))
        return dialog
    }

    fun onMediaSelected(list: List<MediaGallery>, edit: Boolean) {
        // The edit path reads only the first item, so the list must not be empty here or in the
        // pickTheme branch.
        if (edit) {
            val launcher = editorLauncher
            if (list[0].isVideo) {
                launcher.launch(IntentFactory.videoEditor(requireContext(), list[0].uri))
            } else {
                val context = requireContext()
                val uri = list[0].uri
                val forceCircle = forceCircleCrop
                val intent = Intent(context, CropPhotoActivity::class.java)
                intent.putExtra("uri", uri)
                intent.putExtra("forceCircle", forceCircle)
                launcher.launch(intent)
            }
            // Cleared so that returning from the editor does not trigger a reload in the next
            // onResume.
            shouldRefresh = false
            return
        }
        // The order decides precedence: resultOnFragment first, then pickTheme, then the listener.
        // The sheet is dismissed in every non-edit case.
        if (resultOnFragment) {
            val screenshots = ArrayList(list)
            setFragmentResult("screenshotPath", bundleOf("screenshotPath" to screenshots))
        } else if (pickTheme) {
            listener?.onThemePicked(list[0])
        } else {
            listener?.onMediaPicked(list)
        }
        dismiss()
    }

    fun removeHeader() {
        // The lookup returns null once the header is gone, so repeated calls do nothing.
        val header = (binding.root as ConstraintLayout).findViewById<View>(2131361891)
        if (header != null) {
            // anchor the divider below the folder input once the header is gone
            val layoutParams = (binding.divider as View).layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topToBottom = (binding.inputLayout as TextInputLayout).id
            (binding.root as ConstraintLayout).removeView(header)
        }
    }

    fun removeBanner() {
        // The lookup returns null once the banner is removed, so calling this again is a no-op.
        val banner = (binding.root as ConstraintLayout).findViewById<View>(2131362173)
        if (banner != null) {
            (binding.root as ConstraintLayout).removeView(banner)
        }
    }

    /** The selection bar (send, edit and caption cards), added to the dialog on the first multiple selection. */
    var uploadHelper: app.databinding.GalleryItemBinding? = null

    /** The owner's file-size message, shown as the caption of a selection. */
    var title = ""

    val multiple: Boolean
        get() = isMultiple

    /** A picked picture goes to the crop screen first (hasGalleryCrop). */
    @JvmField var galleryCrop = false

    /** The system bar insets to pad the selection bar with. */
    val pendingCallback: Insets?
        get() = systemInsets ?: insets

    fun handleResults(list: List<MediaGallery>, edit: Boolean) = onMediaSelected(list, edit)

    // The state as the Java helpers of the sheet (MediaPickerCallback, ClickActionHandler, ...)
    // read it, set from the arguments in onCreate.

    /** The crop of a picked picture is a circle (forceCircleCrop). */
    @JvmField var forceCircle = false

    /** The pick goes back as the fragment result "screenshotPath" (resultOnFragment). */
    @JvmField var forScreenshot = false

    /** The picked item goes to the callback alone (pickTheme). */
    @JvmField var singleSelection = false

    /** A photo or video of the camera waits to be edited. */
    @JvmField var pendingCameraResult = false

    /** Where the Java helpers deliver picks. */
    @JvmField var callback: MediaSelectionCallback? = null

    /** The system bar insets the window gave the sheet. */
    @JvmField var systemInsets: Insets? = null

    /** The launcher of the camera. */
    @JvmField val galleryLauncher: ActivityResultLauncher<Intent> = captureLauncher

    /** Takes away the limited-access banner and hangs the content under the folder row again. */
    fun resetLayout() = removeHeader()

    /** Hands picks on to a host that is a MediaPickListener and maybe a ThemePickListener. */
    private class HostListener(private val host: MediaPickListener) : MediaPickerListener {
        override fun onMediaPicked(mediaList: List<*>) = host.onMediaPicked(mediaList)

        override fun onThemeMediaPicked(media: MediaGallery) {
            (host as? ThemePickListener)?.onThemeMediaPicked(media)
        }
    }

    /** Hands picks to the listener the way onMediaSelected does. */
    private inner class ListenerSelection : MediaSelectionCallback {
        override fun onClosed() {}

        override fun onToggled(enabled: Boolean) {}

        override fun onMediaSelected(media: MediaGallery) {
            if (pickTheme) listener?.onThemePicked(media) else listener?.onMediaPicked(listOf(media))
        }

        override fun onMediaListSelected(media: List<MediaGallery>) {
            listener?.onMediaPicked(media)
        }
    }
}

/**
 * The gallery picker sheet. All it does is in FullHeightSheetFragment, the full-height bottom sheet
 * it is made from; the sheet's Java helpers take it under that name.
 */
class MediaPickerFragment : FullHeightSheetFragment()
