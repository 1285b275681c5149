/*
 * Removes the pending timeout runnable from the handler before passing the port on, so a result
 * that arrives in time is not followed by the timeout's own report.
 */
package app.adb.pairing;

import android.os.Handler;

public class TimeoutCallback implements ResultListener {
    public final Handler handler;
    public final Runnable timeoutRunnable;
    public final ResultListener callback;

    public TimeoutCallback(AdbController owner, Handler handler, Runnable timeoutRunnable, ResultListener callback) {
        this.handler = handler;
        this.timeoutRunnable = timeoutRunnable;
        this.callback = callback;
    }

    @Override
    public void onResult(int port) {
        handler.removeCallbacks(timeoutRunnable);
        callback.onResult(port);
    }
}
