/*
 * Handles the actions of the wireless-debugging pairing notification, which is always posted under
 * id 1. A cancelPairing extra stops the pairing-service search, removes the notification and shows
 * a toast. Otherwise the inline reply text is taken as the pair code: a timed "pairing"
 * notification is posted, AdbController looks for the pairing port, and the trimmed code is paired
 * with it. The pairing status first drops PairingNotifier's pending repost, then puts up a
 * success, wrong-code or failure notification.
 */
package com.talrerel.adbxamarin.Adb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;

import app.adb.pairing.AdbController;
import app.adb.pairing.LocalizedStrings;
import app.adb.pairing.PairingNotifier;
import app.adb.pairing.PairingStatus;

/**
 * Receives the pairing notification's actions: the cancel action stops the search, and the
 * inline reply carries the pair code, which is used to pair with the pairing service found.
 */
public class NotifiBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PairingNotifier notifier = PairingNotifier.getInstance();
        LocalizedStrings texts = LocalizedStrings.getInstance();
        AdbController controller = AdbController.getInstance();
        // The extra defaults to false, so a reply intent without it falls through to the pair-code
        // path.
        if (intent.getBooleanExtra("cancelPairing", false)) {
            if (controller.serviceDiscovery != null) {
                controller.serviceDiscovery.stop();
            }
            NotificationManagerCompat.from(context).cancel(1);
            Toast.makeText(context, texts.pairWithDeviceClosedText, Toast.LENGTH_LONG).show();
            return;
        }
        // A missing results bundle and a missing code both end the broadcast without touching the
        // notification.
        Bundle reply = RemoteInput.getResultsFromIntent(intent);
        CharSequence code = reply == null ? null : reply.getCharSequence("adb_pair_code_reply");
        if (code == null) {
            return;
        }
        // "pairing...", which RepostRunnable turns into a new search if no outcome replaces it
        notifier.showTimedNotification(context);
        // Surrounding spaces in the reply are trimmed off; pair runs only once the port callback
        // fires.
        controller.discoverPairingPort(port -> controller.pair(port, code.toString().trim(), status -> {
            // Dropping the pending repost first keeps the timed task from replacing the outcome
            // with a new search.
            notifier.handler.removeCallbacks(notifier.repostTask);
            if (status == PairingStatus.ADB_CONNECTED_TRUE) {
                showOutcome(context, notifier, texts.pairSuccessfulText, texts.textBackToAppText);
            } else if (status == PairingStatus.ADB_PAIRING_CODE_FAILED) {
                // A wrong code asks for the code again instead of ending the flow.
                notifier.showPairCodeNotification(context, texts.pairCodeIncorrectText);
            } else {
                showOutcome(context, notifier, texts.adbConnectFailText, null);
            }
        }));
    }

    /**
     * Uses id 1 so the result replaces the pairing notification and is dismissed on tap; a null
     * text leaves the body empty, as on a connection failure.
     */
    private static void showOutcome(Context context, PairingNotifier notifier, String title, String text) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notifier.settings.notificationChannelId)
                .setSmallIcon(notifier.icon)
                .setColor(Color.parseColor("#8d2dde"))
                .setContentTitle(title)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);
        if (text != null) {
            builder.setContentText(text);
        }
        NotificationManagerCompat.from(context).notify(1, builder.build());
    }
}
