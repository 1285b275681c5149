/*
 * When run, stops the controller's discovery if one was started, and reports -1, the same value
 * discoverPairingPort gives when no status arrived.
 */
package app.adb.pairing;

import net.quaretor.discovery.NsdServiceDiscovery;

public class PairingTimeoutTask implements Runnable {
    public final AdbController owner;
    public final ResultListener callback;

    public PairingTimeoutTask(AdbController owner, ResultListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        NsdServiceDiscovery discovery = owner.serviceDiscovery;
        if (discovery != null) discovery.stop();
        callback.onResult(-1);
    }
}
