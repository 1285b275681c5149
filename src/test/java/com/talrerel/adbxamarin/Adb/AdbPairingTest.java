/*
 * Drives AdbPublicClasses through ADB wireless pairing and connection under Robolectric, against
 * an AdbdStandIn device on local ports. Before each test the AdbController, CertificateManager and
 * PairingNotifier static instances are nulled and setup is rerun. Service discovery is played by
 * hand: searching polls the shadow NsdManager until the code under test registers a discovery
 * listener, and announce then feeds that listener a found service and its resolve listeners a
 * loopback host and port. Asynchronous answers arrive through callbacks that add to the results
 * queue, which next drains with a 30-second limit. Notification state is read only after idling
 * the main looper.
 */
package com.talrerel.adbxamarin.Adb;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.app.RemoteInput;

import adbd.AdbdStandIn;

import app.adb.pairing.AdbController;
import app.adb.pairing.CertificateManager;
import app.adb.pairing.LocalizedStrings;
import app.adb.pairing.PairingMessagesTh;
import app.adb.pairing.PairingMessagesVi;
import app.adb.pairing.PairingNotifier;
import app.adb.pairing.StringsJsonBuilder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNsdManager;

import java.net.InetAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdbPairingTest {
    /**
     * mDNS type the device advertises for pairing; the TLS connect type used in one test is passed
     * as a literal.
     */
    private static final String PAIRING = "_adb-tls-pairing._tcp";

    private Application app;
    private AdbPublicClasses adb;
    private AdbdStandIn device;
    /**
     * Collects whatever the callbacks hand back (ports, JSON result strings, shell output) in
     * arrival order; the queue is thread-safe, so callbacks may add from any thread.
     */
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // These static fields are nulled before setup, so instances an earlier test left behind
        // are not reused.
        AdbController.instance = null;
        CertificateManager.sharedInstance = null;
        PairingNotifier.instance = null;
        adb = AdbPublicClasses.getInstance();
        adb.setup(app, "en", android.R.drawable.ic_dialog_info);
    }

    @After
    public void tearDown() throws Exception {
        if (device != null) {
            device.stop();
        }
    }

    /** The device, at adbd's port 5555, knowing no key until one pairs. */
    private int startDevice(String code) throws Exception {
        device = new AdbdStandIn(5555);
        // startPairing returns the port on which the device takes a pairing code; pair and the
        // pairing announcement use that port, not 5555.
        return device.startPairing(code);
    }

    private Object next() throws InterruptedException {
        // poll returns null after 30 seconds, so a callback that never fires fails the test with
        // "no answer" instead of hanging it.
        Object result = results.poll(30, TimeUnit.SECONDS);
        assertNotNull("no answer", result);
        return result;
    }

    /** The listeners looking for the pairing service, once there are some. */
    private List<NsdManager.DiscoveryListener> searching() throws InterruptedException {
        return searching(PAIRING);
    }

    private List<NsdManager.DiscoveryListener> searching(String type) throws InterruptedException {
        ShadowNsdManager nsd = shadowOf((NsdManager) app.getSystemService(Context.NSD_SERVICE));
        // Discovery starts asynchronously, so this checks up to 200 times at 50 ms, about 10
        // seconds, before failing.
        for (int i = 0; i < 200; i++) {
            List<NsdManager.DiscoveryListener> listeners = nsd.getDiscoveryListeners(type);
            if (listeners != null && !listeners.isEmpty()) {
                return listeners;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing looks for " + type);
    }

    private void announce(int port) throws Exception {
        announce(PAIRING, port);
    }

    /** What the system's mDNS does when the device advertises a service: found, then resolved. */
    private void announce(String type, int port) throws Exception {
        ShadowNsdManager nsd = shadowOf((NsdManager) app.getSystemService(Context.NSD_SERVICE));
        // Waiting for a listener first makes sure the announcement only goes out once the code
        // under test is searching.
        List<NsdManager.DiscoveryListener> listeners = searching(type);
        NsdServiceInfo found = new NsdServiceInfo();
        found.setServiceName("adb-standin");
        found.setServiceType(type);
        for (NsdManager.DiscoveryListener listener : listeners) {
            // Each listener gets onDiscoveryStarted and then onServiceFound, the order the
            // platform reports them in.
            listener.onDiscoveryStarted(type);
            listener.onServiceFound(found);
        }
        NsdServiceInfo resolved = new NsdServiceInfo();
        resolved.setServiceName("adb-standin");
        resolved.setServiceType(type);
        resolved.setHost(InetAddress.getLoopbackAddress());
        resolved.setPort(port);
        // Only resolve listeners registered for the found service are answered, each with the
        // loopback host and the given port.
        for (NsdManager.ResolveListener listener : nsd.getResolveListeners(found)) {
            listener.onServiceResolved(resolved);
        }
    }

    private Notification shown() {
        // Idling the main looper first runs any posted notification updates; the one read is
        // posted under id 1.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    @Test
    public void setupLoadsTheLanguagesTextsAndRegistersTheChannel() throws Exception {
        // Each pair is a language code and the JSON its messages builder produces; "fr" is checked
        // against StringsJsonBuilder's output.
        String[][] languages = {{"th", new PairingMessagesTh().build()}, {"vi", new PairingMessagesVi().build()},
                {"fr", new StringsJsonBuilder().build()}};
        for (String[] language : languages) {
            adb.setup(app, language[0], android.R.drawable.ic_dialog_info);
            JSONObject texts = new JSONObject(language[1]);
            assertEquals(texts.getString("PAIR_CODE"), LocalizedStrings.getInstance().pairCodeText);
            assertEquals(texts.getString("PAIR_SUCCESSFUL"), LocalizedStrings.getInstance().pairSuccessfulText);
            NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel must be registered under the JSON's channel id and carry the JSON's
            // channel name for each language.
            assertEquals(texts.getString("NOTIFI_CHANNEL_NAME"),
                    notifications.getNotificationChannel(texts.getString("NOTIFI_CHANNEL_ID")).getName().toString());
        }
        // After French was set last, setAdbContentTexts alone must switch the loaded texts back to
        // Vietnamese.
        adb.setAdbContentTexts("vi");
        assertEquals(new JSONObject(new PairingMessagesVi().build()).getString("PAIR_CODE"), LocalizedStrings.getInstance().pairCodeText);
    }

    @Test
    public void pairingPortIsTheServiceFoundOrMinusOneWhenTheDelayPasses() throws Exception {
        int port = startDevice("123456");
        // With no delay argument the search waits for an announcement and reports the port it
        // resolved.
        adb.getPairingPort(results::add);
        announce(port);
        assertEquals(port, next());

        // With a 500 ms delay and nothing announced, advancing the main looper 600 ms lets the
        // delay pass, so the callback gets -1.
        adb.getPairingPort(results::add, 500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(-1, next());
        adb.stopPairingPort();
    }

    @Test
    public void pairWithTheRightCodeConnectsAndAWrongOneFails() throws Exception {
        int port = startDevice("123456");
        // A wrong code yields ADB_PAIRING_CODE_FAILED and the device stores no key; the same
        // pairing port still takes the next attempt.
        adb.pair(port, "654321", results::add);
        assertEquals("{\"ResultType\":\"ADB_PAIRING_CODE_FAILED\"}", next());
        assertTrue(device.authorizedKeys.isEmpty());

        // The right code both pairs and connects: the answer is ADB_CONNECTED_TRUE, the device
        // holds exactly one key and isConnected turns true.
        adb.pair(port, "123456", results::add);
        assertEquals("{\"ResultType\":\"ADB_CONNECTED_TRUE\"}", next());
        assertEquals(1, device.authorizedKeys.size());
        assertTrue(adb.isConnected());
    }

    @Test
    public void wirelessDebuggingRefusesAnUnpairedAppThenConnectsOverTls() throws Exception {
        int port = startDevice("123456");
        // With tls set the device serves its connect port over TLS, where an app not yet paired is
        // expected to be refused.
        device.tls = true;
        adb.autoConnect(results::add);
        // Announcing the connect service at 5555 before any pairing makes autoConnect's attempt
        // fail with ADB_CONNECTED_FALSE.
        announce("_adb-tls-connect._tcp", 5555);
        assertEquals("{\"ResultType\":\"ADB_CONNECTED_FALSE\"}", next());

        adb.pair(port, "123456", results::add);
        // After pairing, the connect service is announced again, and the next answer on results
        // must be ADB_CONNECTED_TRUE.
        announce("_adb-tls-connect._tcp", 5555);
        assertEquals("{\"ResultType\":\"ADB_CONNECTED_TRUE\"}", next());
        adb.executeCommandShell("echo over tls", results::add);
        // Shell output is the command's lines followed by an "<end></end>" marker line.
        assertEquals("over tls\n<end></end>\n", next());
    }

    private Intent reply(String code) {
        // Builds the broadcast the notification's reply action sends: the typed code stored as
        // RemoteInput results under "adb_pair_code_reply", on an intent for
        // NotifiBroadcastReceiver.
        Intent intent = new Intent(app, NotifiBroadcastReceiver.class);
        Bundle typed = new Bundle();
        typed.putCharSequence("adb_pair_code_reply", code);
        RemoteInput.addResultsToIntent(new RemoteInput[] {new RemoteInput.Builder("adb_pair_code_reply").build()}, intent, typed);
        return intent;
    }

    /** Waits for the notification's title to become title. */
    private void awaitTitle(String title) throws InterruptedException {
        // Up to 300 tries 100 ms apart, about 30 seconds, since the title changes from background
        // work after discovery or pairing.
        for (int i = 0; i < 300; i++) {
            Notification notification = shown();
            if (notification != null && title.equals(notification.extras.getString(Notification.EXTRA_TITLE))) {
                return;
            }
            Thread.sleep(100);
        }
        fail("never showed " + title);
    }

    @Test
    public void notificationPairingPromptsForTheCodeAndShowsTheOutcome() throws Exception {
        LocalizedStrings texts = LocalizedStrings.getInstance();
        int port = startDevice("123456");
        adb.onAdbPairing(app);
        // onAdbPairing posts the notification at once with the searching title, before any service
        // is found.
        assertEquals(texts.searchingPairText, shown().extras.getString(Notification.EXTRA_TITLE));
        announce(port);
        awaitTitle(texts.hadFoundPairText);
        // Once the service is found, the first action carries a RemoteInput, so the user can type
        // the code in the notification.
        assertNotNull(shown().actions[0].getRemoteInputs());

        NotifiBroadcastReceiver receiver = new NotifiBroadcastReceiver();
        receiver.onReceive(app, reply("000000"));
        // Submitting a code switches the title to pairingDoneText immediately, before the attempt
        // has an outcome.
        assertEquals(texts.pairingDoneText, shown().extras.getString(Notification.EXTRA_TITLE));
        announce(port);
        // Waits up to about 30 seconds for the wrong-code text; after it the title is back at the
        // found state so another code can be typed.
        for (int i = 0; i < 300 && !texts.pairCodeIncorrectText.equals(shown().extras.getString(Notification.EXTRA_TEXT)); i++) {
            Thread.sleep(100);
        }
        assertEquals(texts.hadFoundPairText, shown().extras.getString(Notification.EXTRA_TITLE));
        assertEquals(texts.pairCodeIncorrectText, shown().extras.getString(Notification.EXTRA_TEXT));

        // With the right code the title becomes pairSuccessfulText, the body points back to the
        // app, and the device holds one key.
        receiver.onReceive(app, reply("123456"));
        announce(port);
        awaitTitle(texts.pairSuccessfulText);
        assertEquals(texts.textBackToAppText, shown().extras.getString(Notification.EXTRA_TEXT));
        assertEquals(1, device.authorizedKeys.size());
    }

    @Test
    public void cancelActionStopsTheSearchAndClearsTheNotification() throws Exception {
        adb.onAdbPairing(app);
        // Reporting discovery as started before the cancel means the cancel meets a search the
        // platform has confirmed.
        searching().get(0).onDiscoveryStarted(PAIRING);
        // An intent with cancelPairing set to true is the cancel action: afterwards nothing is
        // posted under id 1 and no listener stays on the pairing type.
        new NotifiBroadcastReceiver().onReceive(app, new Intent(app, NotifiBroadcastReceiver.class).putExtra("cancelPairing", true));
        assertNull(shown());
        List<NsdManager.DiscoveryListener> left = shadowOf((NsdManager) app.getSystemService(Context.NSD_SERVICE)).getDiscoveryListeners(PAIRING);
        // Once every listener is unregistered the shadow may give null or an empty list, so both
        // count as stopped.
        assertTrue(left == null || left.isEmpty());
    }
}
