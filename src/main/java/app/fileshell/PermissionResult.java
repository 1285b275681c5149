package app.fileshell;

/**
 * The answers a Shizuku permission request reports, by name.
 */
public enum PermissionResult {
    GRANT_TRUE,
    GRANT_FALSE,
    SHIZUKU_NOT_RUNNING
}
