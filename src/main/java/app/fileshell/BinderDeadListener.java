package app.fileshell;

/**
 * Marks what BinderDeadHandler tells when the Shizuku binder dies.
 */
public interface BinderDeadListener {
}
