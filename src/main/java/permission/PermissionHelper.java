package permission;

import android.content.Context;

import java.util.HashMap;

import app.permission.PermissionCallback;

/** The permission helpers (app.permission.PermissionHelper) as the Java screens call them. */
public final class PermissionHelper {
    /** The callbacks waiting for a permission result, by request code. */
    public static final HashMap<Integer, PermissionCallback> callbacks = app.permission.PermissionHelper.callbacks;

    private PermissionHelper() {
    }

    /** The permissions that give access to the gallery's pictures and videos. */
    public static String[] mediaPermissions() {
        return app.permission.PermissionHelper.mediaPermissions();
    }

    /** Whether every one of permissions is granted. */
    public static boolean hasPermissions(Context context, String... permissions) {
        return app.permission.PermissionHelper.hasPermissions(context, permissions);
    }
}
