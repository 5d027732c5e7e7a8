/*
 * Coroutine body that fills MediaGalleryViewModel.galleries from the device media store, then
 * posts both the media and the folder names. With media permission it joins one camera entry,
 * every image and, when pickVideo is set, every video, then sorts the whole list with
 * ItemComparator(1). Without permission the list is empty. Folder names are gathered in a
 * LinkedHashSet that starts with the default name, which is why FilterGalleryCoroutine can treat
 * index 0 as all media.
 */
package app.chat.viewmodel;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import chat.pechpech.App;
import chat.pechpech.model.entity.MediaGallery;

import app.util.ContextHolder;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

import permission.PermissionHelper;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

import sorting.ItemComparator;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LoadMediaGalleriesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MediaGalleryViewModel viewModel;

    public LoadMediaGalleriesCoroutine(MediaGalleryViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LoadMediaGalleriesCoroutine coroutine = (LoadMediaGalleriesCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadMediaGalleriesCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MediaGalleryViewModel model = this.viewModel;
        String folder = model.folder;
        // The default folder name is model.folder, or Gallery when that is null.
        String[] folderNames = {folder == null ? "Gallery" : folder};
        LinkedHashSet set = new LinkedHashSet<>(MapsKt.mapCapacity(1));
        // A LinkedHashSet keeps insertion order and drops duplicates, so queryMedia adds each
        // bucket name only once, after the default. A bucket also named Gallery merges into the
        // default entry.
        ArraysKt.toCollection(folderNames, set);
        Context appContext = App.context;
        // Without media permission no query runs, and galleries gets EmptyList.INSTANCE.
        boolean permissionGranted = PermissionHelper.hasPermissions(ContextHolder.get(), PermissionHelper.mediaPermissions());
        // videos stays the empty list unless pickVideo is set, in which case the join below adds
        // nothing for it. The same empty list is used when permission is missing.
        List videos = EmptyList.INSTANCE;
        if (permissionGranted) {
            List camera = CollectionsKt.listOf(new MediaGallery(1, "camera", "camera", 0, Long.MAX_VALUE, 0L, false, null, 232, null));
            Uri externalContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Intrinsics.checkNotNullExpressionValue(externalContentUri, "EXTERNAL_CONTENT_URI");
            LinkedList images = MediaGalleryViewModel.queryMedia(model, externalContentUri, false, set);
            if (model.pickVideo) {
                Uri externalContentUri2 = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                Intrinsics.checkNotNullExpressionValue(externalContentUri2, "EXTERNAL_CONTENT_URI");
                videos = MediaGalleryViewModel.queryMedia(model, externalContentUri2, true, set);
            }
            // sortedWith returns a new list, so galleries never shares storage with images or
            // videos.
            model.galleries = CollectionsKt.sortedWith(CollectionsKt.plus(CollectionsKt.plus(camera, images), videos), new ItemComparator(1));
        } else {
            model.galleries = videos;
        }
        androidx.lifecycle.MutableLiveData galleriesLive = model.galleriesLive;
        List galleries = model.galleries;
        if (galleries != null) {
            galleriesLive.postValue(galleries);
            // Example: with folder unset and media in Camera and Downloads, the posted names are
            // Gallery, Camera, Downloads.
            model.folderLive.postValue(CollectionsKt.toList(set));
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("allMediaGallery");
        throw null;
    }
}
