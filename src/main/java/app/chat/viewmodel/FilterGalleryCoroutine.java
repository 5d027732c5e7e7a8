/*
 * Coroutine body that posts to galleriesLive the part of the loaded media that belongs to one
 * folder position. Position 0 posts the full list. Any other position takes the folder name at
 * that index from the folder list and posts a camera entry followed by every item in that folder,
 * in the order they were loaded.
 */
package app.chat.viewmodel;

import chat.pechpech.model.entity.MediaGallery;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FilterGalleryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int position;
    public final MediaGalleryViewModel viewModel;

    public FilterGalleryCoroutine(int position, MediaGalleryViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.position = position;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FilterGalleryCoroutine coroutine = (FilterGalleryCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FilterGalleryCoroutine(this.position, this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MediaGalleryViewModel model = this.viewModel;
        androidx.lifecycle.MutableLiveData galleriesLive = model.galleriesLive;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Unit unit = Unit.INSTANCE;
        int position = this.position;
        // Index 0 of the folder list is the default folder name, which LoadMediaGalleriesCoroutine
        // puts first; here it stands for all media.
        if (position == 0) {
            List list = model.galleries;
            if (list != null) {
                galleriesLive.postValue(list);
                return unit;
            }
            // galleries stays null until LoadMediaGalleriesCoroutine has run, so filtering before
            // then throws.
            Intrinsics.throwUninitializedPropertyAccessException("allMediaGallery");
            throw null;
        }
        List folders = (List) model.folderLiveAlias.getValue();
        // If no folder list has been posted yet, folder is null and only items whose folder is
        // null match. A position past the end of the list throws IndexOutOfBoundsException.
        String folder = folders != null ? (String) folders.get(position) : null;
        ArrayList filtered = CollectionsKt.arrayListOf(new MediaGallery[]{new MediaGallery(1, "camera", "camera", 0, Long.MAX_VALUE, 0L,
                false, null, 232, null)});
        List galleries = model.galleries;
        if (galleries == null) {
            Intrinsics.throwUninitializedPropertyAccessException("allMediaGallery");
            throw null;
        }
        for (MediaGallery mediaGallery : (List<MediaGallery>) galleries) {
            // Example: with folders Gallery, Camera and Downloads, position 2 selects Downloads,
            // so the result is the camera entry plus each Downloads item.
            if (Intrinsics.areEqual(mediaGallery.getFolder(), folder)) {
                filtered.add(mediaGallery);
            }
        }
        galleriesLive.postValue(filtered);
        return unit;
    }
}
