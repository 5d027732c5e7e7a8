package app.permissions;

import app.permission.PermissionRegistry;

/**
 * The app's permission registry (the pending fragment requests by request code), as the Java
 * listeners read it.
 */
public final class Permissions {
    public static final PermissionRegistry instance = PermissionRegistry.INSTANCE;

    private Permissions() {
    }
}
