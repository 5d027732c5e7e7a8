package app.chat.viewmodel;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import chat.pechpech.App;
import chat.pechpech.model.entity.MediaGallery;

import app.util.ContextHolder;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class MediaGalleryViewModel extends EmptyBaseViewModel {
    public final androidx.lifecycle.MutableLiveData galleriesLive;
    public final androidx.lifecycle.MutableLiveData galleriesLiveAlias;
    public List galleries;
    public final androidx.lifecycle.MutableLiveData folderLive;
    public final androidx.lifecycle.MutableLiveData folderLiveAlias;
    public String folder;
    public final boolean pickVideo;
    /** The camera may record video too: pickVideo, as the camera screen is told it. */
    public final boolean hasVideo;

    public MediaGalleryViewModel(androidx.lifecycle.SavedStateHandle savedStateHandle) {
        super();
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        Boolean b = (Boolean) savedStateHandle.get("pickVideo");
        boolean pickVideo = b != null ? b.booleanValue() : false;
        this.pickVideo = pickVideo;
        this.hasVideo = pickVideo;
        androidx.lifecycle.MutableLiveData mutableLiveData = new androidx.lifecycle.MutableLiveData();
        this.galleriesLive = mutableLiveData;
        this.galleriesLiveAlias = mutableLiveData;
        androidx.lifecycle.MutableLiveData mutableLiveData2 = new androidx.lifecycle.MutableLiveData();
        this.folderLive = mutableLiveData2;
        this.folderLiveAlias = mutableLiveData2;
        // Loading starts in the constructor, after both live data fields exist, because the
        // coroutine posts to them.
        loadGalleries();
    }

    // Reads the media store entries of the given uri, newest first, and collects their folder names
    public static final LinkedList queryMedia(MediaGalleryViewModel viewModel, Uri uri, boolean isVideo, LinkedHashSet folders) {
        LinkedList list = new LinkedList<>();
        int durationIndex = 0;
        // Only video queries read duration. For images durationIndex stays 0 and is never read.
        String[] projection = isVideo ? new String[]{"_data", "bucket_display_name", "date_added", "duration"}
                : new String[]{"_data", "bucket_display_name", "date_added"};
        Cursor cursor;
        try {
            Context appContext = App.context;
            cursor = ContextHolder.get().getContentResolver().query(uri, projection, null, null, null);
        } catch (SecurityException e) {
            e.printStackTrace();
            return list;
        }
        if (cursor != null) {
            try {
                // getColumnIndexOrThrow throws if a column is missing. That error is not caught
                // per row, so it ends the whole query.
                int dataIndex = cursor.getColumnIndexOrThrow("_data");
                int folderIndex = cursor.getColumnIndexOrThrow("bucket_display_name");
                int dateIndex = cursor.getColumnIndexOrThrow("date_added");
                if (isVideo) {
                    durationIndex = cursor.getColumnIndexOrThrow("duration");
                }
                while (cursor.moveToNext()) {
                    // A row that throws while being read is printed and skipped, and the remaining
                    // rows still load.
                    try {
                        String folder = cursor.getString(folderIndex);
                        Intrinsics.checkNotNull(folder);
                        String path = cursor.getString(dataIndex);
                        Intrinsics.checkNotNull(path);
                        long dateAdded = cursor.getLong(dateIndex);
                        long duration = isVideo ? cursor.getLong(durationIndex) : 0L;
                        // Names go into the caller's set, so images and videos share one
                        // insertion-ordered set with no duplicates.
                        folders.add(folder);
                        list.addFirst(new MediaGallery(0, path, folder, 0, dateAdded, duration, isVideo, null, 136, null));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Throwable e) {
                // On an error the cursor goes to closeFinally together with the error before rethrowing.
                kotlin.io.CloseableKt.closeFinally(cursor, e);
                throw e;
            }
        }
        kotlin.io.CloseableKt.closeFinally(cursor, null);
        return list;
    }

    public final void loadGalleries() {
        BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), dispatcher, CoroutineStart.DEFAULT, new LoadMediaGalleriesCoroutine(this, null));
    }

    // What the media picker sheet reads.

    /** The media of the chosen folder. */
    public final androidx.lifecycle.LiveData getMedia() {
        return galleriesLive;
    }

    /** The folder names, the default one first. */
    public final androidx.lifecycle.LiveData getFolders() {
        return folderLive;
    }

    /** The name the folder dropdown starts on: the default folder's, as folderName set it. */
    public final String getSelectedAlbum() {
        return folder;
    }

    /** The name the default folder is listed under. */
    public final String getFolderName() {
        return folder;
    }

    public final void setFolderName(String name) {
        folder = name;
    }

    /** Reads the media store again, after the user may have changed media or permissions. */
    public final void reload() {
        loadGalleries();
    }

    public final void loadMedia() {
        loadGalleries();
    }

    /**
     * The stored owner user, loaded anew for each call: its upload limit decides which media may
     * be picked and its message is the caption of a selection.
     */
    public final androidx.lifecycle.MutableLiveData selection() {
        androidx.lifecycle.MutableLiveData owner = new androidx.lifecycle.MutableLiveData();
        BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), dispatcher, CoroutineStart.DEFAULT, new OwnerUserLoader(owner, null));
        return owner;
    }
}
