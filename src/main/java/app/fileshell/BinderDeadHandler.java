package app.fileshell;

import com.talrerel.shizuku.BinderDeadNotifier;

import rikka.shizuku.Shizuku;

/**
 * Shizuku's binder-dead listener: calls the notifier's done callback when the Shizuku binder dies.
 */
public class BinderDeadHandler implements Shizuku.OnBinderDeadListener {
    private final BinderDeadNotifier notifier;

    public BinderDeadHandler(FileShizukuManager manager, BinderDeadNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void onBinderDead() {
        if (notifier.done != null) {
            notifier.done.callback();
        }
    }
}
