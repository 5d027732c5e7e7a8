package media;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The device's media store in the tests: it holds one picture or video, which the gallery sheet lists. */
public final class Gallery extends ContentProvider {
    private static File picture;
    private static String folder;

    /**
     * Puts picture in the media store under folder and lets the app read it. The cropper asks the
     * GPU (EGL, which has no native side here) for its largest texture once; it is given the size
     * it falls back to.
     */
    public static void hold(File picture, String folder) throws ReflectiveOperationException {
        Gallery.picture = picture;
        Gallery.folder = folder;
        ProviderInfo media = new ProviderInfo();
        media.authority = "media";
        Robolectric.buildContentProvider(Gallery.class).create(media);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        java.lang.reflect.Field texture = com.canhub.cropper.BitmapUtils.class.getDeclaredField("mMaxTextureSize");
        texture.setAccessible(true);
        texture.setInt(null, 2048);
        forgetFileRoots();
    }

    /**
     * FileProvider keeps each authority's roots in a static cache, while every test gets its own
     * files folder: the cropper's file provider reads its roots again in each test.
     */
    static void forgetFileRoots() {
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            synchronized (cache.get(null)) {
                ((java.util.Map<?, ?>) cache.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Empties the media store again. */
    public static void clear() {
        picture = null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"_data", "bucket_display_name", "date_added", "duration"});
        // A held .mp4 file is listed among the videos, any other among the pictures.
        if (picture != null && uri.getPath().contains(picture.getName().endsWith(".mp4") ? "video" : "images")) {
            cursor.addRow(new Object[] {picture.getAbsolutePath(), folder, 1_700_000_000L, 0L});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
