package permission;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.permission.PermissionRequest;

import kotlin.Unit;

/**
 * Fills a PermissionRequest from plain fields: the permissions, a message shown before asking, and
 * whether the explanation may be dismissed. onGranted runs once every permission is granted, and
 * resultCallback hears the outcome either way (RESULT_OK when granted, RESULT_CANCELED otherwise).
 */
public final class PermissionRequestBuilder {
    private final PermissionRequest request;
    public String[] permissions = new String[0];
    /** The explanation cannot be closed without asking. */
    public boolean strict;
    public Runnable onGranted;
    public ActivityResultCallback resultCallback;
    private int messageRes;

    public PermissionRequestBuilder(PermissionRequest request) {
        this.request = request;
    }

    public PermissionRequestBuilder setMessage(int messageRes) {
        this.messageRes = messageRes;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void request() {
        request.setPermissions(permissions);
        request.setAllowDismiss(!strict);
        if (messageRes != 0) {
            request.setMessage(request.context().getString(messageRes));
            request.setMessageEnabled(true);
        }
        request.setOnGranted(() -> {
            if (onGranted != null) onGranted.run();
            if (resultCallback != null) resultCallback.onActivityResult(new ActivityResult(Activity.RESULT_OK, null));
            return Unit.INSTANCE;
        });
        kotlin.jvm.functions.Function0<Object> refused = () -> {
            if (resultCallback != null) resultCallback.onActivityResult(new ActivityResult(Activity.RESULT_CANCELED, null));
            return Unit.INSTANCE;
        };
        request.setOnDenied(refused);
        request.setOnDismiss(refused);
        request.request();
    }
}
