package permission;

import androidx.fragment.app.Fragment;

/** A permission request (app.permission.PermissionRequest) made from a fragment. */
public class PermissionRequest extends app.permission.PermissionRequest {
    public PermissionRequest(Fragment fragment) {
        super(fragment);
    }
}
