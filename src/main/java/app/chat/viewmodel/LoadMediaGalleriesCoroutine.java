package app.chat.viewmodel;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import chat.pechpech.App;
import chat.pechpech.model.entity.MediaGallery;

import core.AppContext;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

import permission.PermissionHelper;

import q5.V5_2;
import q5.g6_2;

import sorting.ItemComparator;

public final class LoadMediaGalleriesCoroutine extends w9.h_2 implements D9.p_2 {
    public final MediaGalleryViewModel viewModel;

    public LoadMediaGalleriesCoroutine(MediaGalleryViewModel viewModel, u9.d continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        LoadMediaGalleriesCoroutine coroutine = (LoadMediaGalleriesCoroutine) l((O9.w_2) obj, (u9.d) obj2);
        q9.m_2 unit = q9.m_2.a;
        coroutine.o(unit);
        return unit;
    }

    @Override
    public final u9.d l(Object obj, u9.d continuation) {
        return new LoadMediaGalleriesCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object o(Object obj) {
        v9.a_2 suspended = v9.a_2.COROUTINE_SUSPENDED;
        V5_2.b(obj);
        MediaGalleryViewModel model = this.viewModel;
        String folder = model.folder;
        // With no folder chosen, "Gallery" is the first name. It stays first because the set keeps
        // insertion order, and names added by the queries come after it.
        String[] folderNames = {folder == null ? "Gallery" : folder};
        LinkedHashSet set = new LinkedHashSet<>(r9.w_2.a(1));
        r9.i_2.q(folderNames, set);
        Context appContext = App.context;
        // Without media permission no query runs, and galleries gets r9.s_2.a.
        boolean permissionGranted = PermissionHelper.hasPermissions(AppContext.get(), PermissionHelper.mediaPermissions());
        List videos = r9.s_2.a;
        if (permissionGranted) {
            // The camera entry is added only when permission is granted, and it is dated
            // Long.MAX_VALUE.
            List camera = g6_2.b(new MediaGallery(1, "camera", "camera", 0, Long.MAX_VALUE, 0L, false, null, 232, null));
            Uri externalContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            E9.k_2.e(externalContentUri, "EXTERNAL_CONTENT_URI");
            // Images are queried before videos, so folder names appear in that order in the shared
            // set.
            LinkedList images = MediaGalleryViewModel.queryMedia(model, externalContentUri, false, set);
            if (model.pickVideo) {
                Uri externalContentUri2 = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                E9.k_2.e(externalContentUri2, "EXTERNAL_CONTENT_URI");
                videos = MediaGalleryViewModel.queryMedia(model, externalContentUri2, true, set);
            }
            // Camera, images and videos are joined and then sorted by ItemComparator(1) into one
            // list.
            model.galleries = r9.j_2.u(r9.j_2.q(r9.j_2.q(camera, images), videos), new ItemComparator(1));
        } else {
            model.galleries = videos;
        }
        androidx.lifecycle.B_2 galleriesLive = model.galleriesLive;
        List galleries = model.galleries;
        if (galleries != null) {
            galleriesLive.i(galleries);
            // The folder names are posted after galleries, in set order; FilterGalleryCoroutine
            // indexes this list.
            model.folderLive.i(r9.j_2.y(set));
            return q9.m_2.a;
        }
        E9.k_2.k("allMediaGallery");
        throw null;
    }
}
