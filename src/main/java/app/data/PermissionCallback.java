package app.data;

/**
 * Result of a permission request made for the caller.
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
