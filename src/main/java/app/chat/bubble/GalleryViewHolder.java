/*
 * Binds gallery cells in two modes fixed by the constructor. Mode 0 wraps a ChatRuntime layout:
 * its action button runs the adapter's selectionListener, and binding it starts a camera
 * coroutine. Mode 1 wraps a MediaItemBinding thumbnail that toggles selection when clicked, and
 * each method casts the binding field to match the mode. Mode 1 shares state with
 * MediaGalleryAdapter: selectedItems keeps click order, each MediaGallery carries a 1-based
 * selectedNumber, and selectionCount counts selected videos. After a click changes that state, the
 * affected rows are notified with a byte payload, and itemClickListener gets the item and the
 * selection size.
 */
package app.chat.bubble;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.callbacks.ActionFunction;
import app.callbacks.ActionTask;
import app.chat.runtime.ChatRuntime;
import app.databinding.MediaItemBinding;
import app.permission.PermissionHelper;
import app.ui.BaseActivity;
import app.util.DurationFormatter;

import chat.pechpech.model.entity.MediaGallery;
import chat.pechpech.model.entity.OwnerUser;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textview.MaterialTextView;

import java.io.File;
import java.util.ArrayList;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class GalleryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final int mode;
    public final MediaGalleryAdapter adapter;
    public final Object binding;

    public GalleryViewHolder(MediaGalleryAdapter mediaGalleryAdapter, ChatRuntime chatRuntime) {
        super((ConstraintLayout) chatRuntime.root);
        this.mode = 0;
        this.adapter = mediaGalleryAdapter;
        Intrinsics.checkNotNullExpressionValue((ConstraintLayout) chatRuntime.root, "getRoot(...)");
        this.binding = chatRuntime;
        ((AppCompatImageButton) chatRuntime.actionButton).setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Mode 0 only forwards to selectionListener; if the listener is null, the click does
        // nothing.
        switch (this.mode) {
            case 0:
                ActionTask actionTask = this.adapter.selectionListener;
                if (actionTask != null) {
                    actionTask.run();
                    return;
                }
                return;
            default:
                Byte payload = (byte) 1;
                int position = getAdapterPosition();
                // The holder may have been removed or not yet laid out, and then there is no row
                // to act on.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                MediaGalleryAdapter mediaGalleryAdapter = this.adapter;
                ArrayList arrayList = mediaGalleryAdapter.selectedItems;
                MediaGallery mediaGallery = (MediaGallery) mediaGalleryAdapter.items.get(position);
                if (mediaGallery.isVideo()) {
                    // The size comes from the file at the item's uri path, so a missing file gives
                    // length 0 and passes the check.
                    long length = new File(mediaGallery.getUri()).length();
                    OwnerUser ownerUser = mediaGalleryAdapter.owner;
                    // The limit is the owner's max message file size, or 10,000,000 bytes when
                    // there is no owner, less a 100,000-byte margin. With no owner, a
                    // 9,950,000-byte video exceeds 9,900,000 and is rejected before any selection
                    // change.
                    if (length > (ownerUser != null ? ownerUser.getMaxMsgFileSize() : 10000000L) - 100000) {
                        Context context = mediaGalleryAdapter.context;
                        // The message is shown only when the context is a BaseActivity; otherwise
                        // the click is dropped without a message.
                        if (context instanceof BaseActivity) {
                            BaseActivity baseActivity = (BaseActivity) context;
                            String string = context.getString(2131951892);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                            baseActivity.showMessage(string);
                        }
                        return;
                    }
                }
                if (mediaGalleryAdapter.multiSelect) {
                    // A selectedNumber of 0 means unselected. A new pick is appended and numbered
                    // by the list size, so the third pick gets 3.
                    if (mediaGallery.getSelectedNumber() == 0) {
                        arrayList.add(mediaGallery);
                        mediaGallery.setSelectedNumber(arrayList.size());
                        if (mediaGallery.isVideo()) {
                            mediaGalleryAdapter.selectionCount++;
                        }
                    } else {
                        arrayList.remove(mediaGallery);
                        if (mediaGallery.isVideo()) {
                            mediaGalleryAdapter.selectionCount--;
                        }
                        mediaGallery.setSelectedNumber(0);
                        // Renumbering walks the remaining list in order. With A=1, B=2, C=3 and B
                        // removed, A keeps 1, and only C is changed to 2 and notified.
                        int size = arrayList.size();
                        int i = 0;
                        // Renumber the remaining selections.
                        while (i < size) {
                            Object obj = arrayList.get(i);
                            i++;
                            MediaGallery mediaGallery2 = (MediaGallery) obj;
                            if (mediaGallery2.getSelectedNumber() != i) {
                                mediaGallery2.setSelectedNumber(i);
                                // The row is found through indexOf in items, since the positions
                                // of other selections are not stored.
                                mediaGalleryAdapter.notifyItemChanged(mediaGalleryAdapter.items.indexOf(mediaGallery2), payload);
                            }
                        }
                    }
                    // The clicked row is notified for both select and deselect, so its badge
                    // redraws.
                    mediaGalleryAdapter.notifyItemChanged(position, payload);
                } else {
                    // Single-select does not touch selectedItems; selectionCount only records
                    // whether the one picked item is a video.
                    mediaGalleryAdapter.selectionCount = mediaGallery.isVideo() ? 1 : 0;
                }
                ActionFunction actionFunction = mediaGalleryAdapter.itemClickListener;
                if (actionFunction != null) {
                    // The count passed is the size of selectedItems after the change; in
                    // single-select mode it stays unchanged.
                    actionFunction.invoke(mediaGallery, Integer.valueOf(arrayList.size()));
                    return;
                }
                return;
        }
    }

    /**
     * Mode 0 does anything only for an AppCompatActivity context. With camera permission it starts
     * CameraAttachCoroutine; without it, the child with that id is removed from the root if
     * present.
     */
    public final void bindGallery(MediaGallery mediaGallery) {
        switch (this.mode) {
            case 0:
                ChatRuntime chatRuntime = (ChatRuntime) this.binding;
                Intrinsics.checkNotNullParameter(mediaGallery, "mediaGallery");
                MediaGalleryAdapter mediaGalleryAdapter = this.adapter;
                Context context = mediaGalleryAdapter.context;
                if (context instanceof AppCompatActivity) {
                    if (PermissionHelper.isGranted(context, "android.permission.CAMERA")) {
                        // The coroutine runs in the activity's lifecycle scope, so it is cancelled
                        // when that activity is destroyed.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope((LifecycleOwner) context), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CameraAttachCoroutine(this, mediaGalleryAdapter, null));
                        return;
                    }
                    View findViewById = ((ConstraintLayout) chatRuntime.root).findViewById(2131362020);
                    if (findViewById != null) {
                        ((ConstraintLayout) chatRuntime.root).removeView(findViewById);
                        return;
                    }
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(mediaGallery, "mediaGallery");
                String uri = mediaGallery.getUri();
                // The uri string is treated as a local file path and turned into a file Uri for
                // Fresco.
                ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(uri)));
                // The resize options come from the adapter's shared lazy value, so every thumbnail
                // is decoded at the same target size.
                requestBuilder.setResizeOptions((ResizeOptions) ((Lazy) this.adapter.lazyDelegate).getValue());
                ImageRequest request = requestBuilder.build();
                MediaItemBinding mediaItemBinding = (MediaItemBinding) this.binding;
                PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
                // Passing the old controller lets Fresco reuse it when a recycled view is bound
                // again.
                controllerBuilder.setOldController(((SimpleDraweeView) mediaItemBinding.image).getController());
                controllerBuilder.setImageRequest(request);
                ((SimpleDraweeView) mediaItemBinding.image).setController(controllerBuilder.build());

                // Only videos show the duration label; images hide it, because holders are
                // recycled between both kinds.
                if (mediaGallery.isVideo()) {
                    ((MaterialTextView) mediaItemBinding.label).setText(DurationFormatter.format(mediaGallery.getDuration()));
                    ((MaterialTextView) mediaItemBinding.label).setVisibility(View.VISIBLE);
                } else {
                    ((MaterialTextView) mediaItemBinding.label).setVisibility(View.GONE);
                }

                // Passing false sets the badge's image scale at once, with no animation, for a
                // fresh bind.
                updateSelectionBadge(mediaGallery, false);
                return;
        }
    }

    /**
     * Scales only the thumbnail image; the badge keeps its size.
     */
    public void animateScale(float currentSize, boolean animated) {
        MediaItemBinding binding = (MediaItemBinding) this.binding;
        if (animated) {
            // An animated change runs for 150 ms with an accelerating curve, starting from the
            // current scale.
            Intrinsics.checkNotNull(((SimpleDraweeView) binding.image).animate().scaleX(currentSize).scaleY(currentSize).setDuration(150L).setInterpolator(new AccelerateInterpolator()));
            return;
        }
        View imageView = (SimpleDraweeView) binding.image;
        View view = (SimpleDraweeView) binding.image;
        // Without animation, each axis is written only when it differs from the target.
        if (imageView.getScaleX() != currentSize) {
            view.setScaleX(currentSize);
        }
        if (view.getScaleY() == currentSize) {
            return;
        }
        view.setScaleY(currentSize);
    }

    /**
     * The second argument decides whether the image scale animates. With multiSelect off, the
     * badge is left alone, since the constructor has hidden it.
     */
    public void updateSelectionBadge(MediaGallery gallery, boolean selected) {
        MediaItemBinding binding = (MediaItemBinding) this.binding;
        if (this.adapter.multiSelect) {
            int selectedNumber = gallery.getSelectedNumber();
            // An unselected item shows an empty badge on one background with a full-size image. A
            // selected item shows its number on another background, with the image shrunk to 0.8.
            if (selectedNumber == 0) {
                ((MaterialTextView) binding.badge).setBackgroundResource(2131230846);
                ((MaterialTextView) binding.badge).setText("");
                animateScale(1.0f, selected);
            } else {
                ((MaterialTextView) binding.badge).setBackgroundResource(2131230845);
                ((MaterialTextView) binding.badge).setText(String.valueOf(selectedNumber));
                animateScale(0.8f, selected);
            }
        }
    }

    public GalleryViewHolder(MediaGalleryAdapter mediaGalleryAdapter, MediaItemBinding mediaItemBinding) {
        super((ConstraintLayout) mediaItemBinding.root);
        this.mode = 1;
        this.adapter = mediaGalleryAdapter;
        Intrinsics.checkNotNullExpressionValue((ConstraintLayout) mediaItemBinding.root, "getRoot(...)");
        this.binding = mediaItemBinding;
        ((ConstraintLayout) mediaItemBinding.root).setOnClickListener(this);
        // Without multi-select the badge is never shown, so it is hidden once here.
        if (!mediaGalleryAdapter.multiSelect) {
            ((MaterialTextView) mediaItemBinding.badge).setVisibility(View.GONE);
        }
    }
}
