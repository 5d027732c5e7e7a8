package app.chat.viewmodel;

import chat.pechpech.model.entity.MediaGallery;

import java.util.ArrayList;
import java.util.List;

import q5.V5_2;

public final class FilterGalleryCoroutine extends w9.h_2 implements D9.p_2 {
    public final int position;
    public final MediaGalleryViewModel viewModel;

    public FilterGalleryCoroutine(int position, MediaGalleryViewModel viewModel, u9.d continuation) {
        super(2, continuation);
        this.position = position;
        this.viewModel = viewModel;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        FilterGalleryCoroutine coroutine = (FilterGalleryCoroutine) l((O9.w_2) obj, (u9.d) obj2);
        q9.m_2 unit = q9.m_2.a;
        coroutine.o(unit);
        return unit;
    }

    @Override
    public final u9.d l(Object obj, u9.d continuation) {
        return new FilterGalleryCoroutine(this.position, this.viewModel, continuation);
    }

    @Override
    public final Object o(Object obj) {
        MediaGalleryViewModel model = this.viewModel;
        androidx.lifecycle.B_2 galleriesLive = model.galleriesLive;
        v9.a_2 suspended = v9.a_2.COROUTINE_SUSPENDED;
        V5_2.b(obj);
        q9.m_2 unit = q9.m_2.a;
        int position = this.position;
        // Position 0 shows every gallery without filtering.
        if (position == 0) {
            List list = model.galleries;
            if (list != null) {
                galleriesLive.i(list);
                return unit;
            }
            E9.k_2.k("allMediaGallery");
            throw null;
        }
        List folders = (List) model.folderLiveAlias.d();
        // position indexes the posted folder list and must be within its size. If no list was
        // posted yet, folder is null.
        String folder = folders != null ? (String) folders.get(position) : null;
        // Every filtered result begins with a camera entry, even when no gallery matches the
        // folder.
        ArrayList filtered = r9.k_2.e(new MediaGallery[]{new MediaGallery(1, "camera", "camera", 0, Long.MAX_VALUE, 0L,
                false, null, 232, null)});
        List galleries = model.galleries;
        if (galleries == null) {
            E9.k_2.k("allMediaGallery");
            throw null;
        }
        // Matching galleries are appended after the camera entry and keep their order from
        // galleries.
        for (MediaGallery mediaGallery : (List<MediaGallery>) galleries) {
            if (E9.k_2.a(mediaGallery.getFolder(), folder)) {
                filtered.add(mediaGallery);
            }
        }
        galleriesLive.i(filtered);
        return unit;
    }
}
