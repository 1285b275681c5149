package app.adb.pairing;

import app.pairing.error.discovery.PairingClient;

public class PairingTimeoutTask implements Runnable {
    public final AdbController owner;
    public final ResultListener callback;

    public PairingTimeoutTask(AdbController owner, ResultListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        PairingClient client = owner.pairingClient;
        if (client != null) client.stop();
        callback.onResult(-1);
    }
}
