package app.fileshell;

/**
 * Told the answer to a Shizuku permission request, as a PermissionResult name.
 */
public interface PermissionCallback {
    void notifyResult(String result);
}
