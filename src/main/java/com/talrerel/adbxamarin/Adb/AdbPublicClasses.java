/*
 * Exposes ADB pairing, connection and shell features as one lazily created singleton facade over
 * the AdbController singleton. Each call wraps the caller's callback in a small listener adapter
 * from this package and hands it to the controller, so results come back asynchronously through
 * those adapters. setup stores the Context on the controller, and isConnected and
 * setAdbContentTexts later read it from there. Shell commands are queued on the controller rather
 * than run here.
 */
package com.talrerel.adbxamarin.Adb;

import android.content.Context;
import android.os.Handler;

import androidx.core.graphics.drawable.IconCompat;

import app.adb.pairing.AdbController;
import app.adb.pairing.CertificateManager;
import app.adb.pairing.LocalizedStrings;
import app.adb.pairing.PairingMessagesTh;
import app.adb.pairing.PairingMessagesVi;
import app.adb.pairing.PairingNotifier;
import app.adb.pairing.PairingTimeoutTask;
import app.adb.pairing.StringsJsonBuilder;
import app.adb.pairing.TimeoutCallback;

import net.quaretor.discovery.NsdServiceDiscovery;

import com.talrerel.minterface.CallbackBoolean;
import com.talrerel.minterface.CallbackDone;
import com.talrerel.minterface.CallbackInteger;
import com.talrerel.minterface.CallbackString;

import org.jetbrains.annotations.NotNull;

public class AdbPublicClasses {
    public void ADBDead(CallbackDone callBack) {
        // Overwrites any earlier status callback, so only the latest CallbackDone is held.
        AdbController.getInstance().statusCallback = new AdbDeadListener(this,callBack);
    }

    public void autoConnect(@NotNull CallbackString callBack) {
        // The status arrives as a JSON string with a ResultType entry, built by
        // ShellResultListener.
        AdbController.getInstance().checkConnection(new ShellResultListener(this,callBack));
    }

    public void executeCommandShell(String cmd, @NotNull CallbackString callBack) {
        AdbController controller = AdbController.getInstance();
        ShellOutputListener listener = new ShellOutputListener(this,callBack);
        // the queue is shared with the shell reader thread
        synchronized (controller) {
            // Command and listener are added in the same locked block, so the n-th command keeps
            // its place beside the n-th listener as long as every other writer also locks the
            // controller.
            controller.commands.add(cmd);
            controller.callbacks.add(listener);
            controller.startNext();
        }
    }

    public void getPairingPort(@NotNull CallbackInteger callBack, int delayMillis) {
        AdbController controller = AdbController.getInstance();
        PairingPortListener listener = new PairingPortListener(this,callBack);
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one; the timeout task runs there after delayMillis.
        Handler handler = new Handler();
        PairingTimeoutTask timeoutTask = new PairingTimeoutTask(controller, listener);
        handler.postDelayed(timeoutTask, delayMillis);
        // TimeoutCallback receives the same handler, task and listener that the scheduled timeout
        // path uses.
        controller.discoverPairingPort(new TimeoutCallback(controller, handler, timeoutTask, listener));
    }

    public boolean isConnected() {
        AdbController controller = AdbController.getInstance();
        boolean connected;
        try {
            // Any exception from the certificate check is reported as not connected.
            connected = CertificateManager.getInstance(controller.context).isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            connected = false;
        }
        return connected;
    }

    public void setAdbContentTexts(String lang) {
        AdbController controller = AdbController.getInstance();
        // lang must not be null, since a switch on a null String throws NullPointerException; any
        // code other than "th" and "vi" falls back to the default text set.
        switch (lang) {
            case "th":
                LocalizedStrings.getInstance().setTexts(new PairingMessagesTh().build());
                break;
            case "vi":
                LocalizedStrings.getInstance().setTexts(new PairingMessagesVi().build());
                break;
            default:
                LocalizedStrings.getInstance().setTexts(new StringsJsonBuilder().build());
                break;
        }
        // Relies on controller.context, which setup stores.
        PairingNotifier.getInstance().createChannel(controller.context);
    }

    public void setup(Context context, String lang, int iconResId) {
        switch (lang) {
            case "th":
                LocalizedStrings.getInstance().setTexts(new PairingMessagesTh().build());
                break;
            case "vi":
                LocalizedStrings.getInstance().setTexts(new PairingMessagesVi().build());
                break;
            default:
                LocalizedStrings.getInstance().setTexts(new StringsJsonBuilder().build());
                break;
        }
        // Uses the same language switch as setAdbContentTexts, and also sets the notification icon
        // before the channel is created.
        PairingNotifier.getInstance().icon = IconCompat.createWithResource(context, iconResId);
        PairingNotifier.getInstance().createChannel(context);
        AdbController.getInstance().context = context;
    }

    public void stopPairingPort(){
        // Null-checked because the controller may not hold a discovery object yet.
        NsdServiceDiscovery discovery = AdbController.getInstance().serviceDiscovery;
        if (discovery != null) {
            discovery.stop();
        }
    }

    public void disconnect(CallbackBoolean callBack){
        AdbController.getInstance().disconnect(new DisconnectListener(this,callBack));
    }

    public void getPairingPort(@NotNull CallbackInteger callBack)  {
        // Unlike the overload above, this one schedules no timeout task.
        AdbController.getInstance().discoverPairingPort(new PortListener(this,callBack));
    }

    public void onAdbPairing(Context context)   {
        PairingNotifier.getInstance().showPairingNotification(context, null);
    }

    public void pair(int port, String code, @NotNull CallbackString callBack) {
        AdbController.getInstance().pair(port,code,new PairResultListener(this,callBack));
    }

    public void shutdown() {
        AdbController.getInstance().shutdown();
    }

    private static AdbPublicClasses instance;
    /**
     * Created on the first call and reused afterwards; the instance itself carries no state.
     */
    public static AdbPublicClasses getInstance() {
        if (instance==null) {
            instance = new AdbPublicClasses();
        }
        return instance;
    }
}
