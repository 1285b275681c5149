/*
 * Exercises AdbPublicClasses once connected to an AdbdStandIn on port 5555: connection reporting,
 * the shell command queue, the file wrapper and teardown. Setup nulls the AdbController and
 * CertificateManager static instances and reruns setup in English. connect builds the device if a
 * test has not, lets it accept new keys and waits for ADB_CONNECTED_TRUE. Callback answers collect
 * in a thread-safe queue that next reads with a 20-second limit, and the device is stopped after
 * each test so its port is free for the next.
 */
package com.talrerel.adbxamarin.Adb;

import static org.junit.Assert.*;

import android.app.Application;

import adbd.AdbdStandIn;

import app.adb.pairing.AdbController;
import app.adb.pairing.CertificateManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdbPublicClassesTest {
    /** adbd's port after "adb tcpip 5555", where autoConnect looks when no wireless debugging service shows. */
    private static final int ADBD_PORT = 5555;

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private Application app;
    private AdbPublicClasses adb;
    private AdbdStandIn device;
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdbController.instance = null;
        CertificateManager.sharedInstance = null;
        adb = AdbPublicClasses.getInstance();
        adb.setup(app, "en", android.R.drawable.ic_dialog_info);
    }

    @After
    public void tearDown() throws Exception {
        if (device != null) {
            device.stop();
        }
    }

    private Object next() throws InterruptedException {
        // A null from poll means no callback came within 20 seconds, reported as "no answer".
        Object result = results.poll(20, TimeUnit.SECONDS);
        assertNotNull("no answer", result);
        return result;
    }

    private void connect() throws Exception {
        // A device a test already built is reused, so one that refused a key can later be switched
        // to accepting.
        if (device == null) {
            device = new AdbdStandIn(ADBD_PORT);
        }
        // the user taps "allow" on the device's prompt
        device.acceptNewKeys = true;
        adb.autoConnect(results::add);
        assertEquals("{\"ResultType\":\"ADB_CONNECTED_TRUE\"}", next());
    }

    @Test
    public void autoConnectReportsWhetherADeviceAnswers() throws Exception {
        // a key file that can't be read
        File key = new File(app.getFilesDir(), "private.key");
        Files.write(key.toPath(), new byte[] {1, 2, 3});
        // The cached instance is cleared so the unreadable file is read afresh by the next
        // attempt, which reports ADB_CONNECTED_FALSE.
        CertificateManager.sharedInstance = null;
        adb.autoConnect(results::add);
        assertEquals("{\"ResultType\":\"ADB_CONNECTED_FALSE\"}", next());
        assertTrue(key.delete());
        // Cleared again once the file is gone, so later attempts do not reuse the instance that
        // saw the bad file.
        CertificateManager.sharedInstance = null;

        // No device is listening yet, so this attempt fails and isConnected stays false.
        adb.autoConnect(results::add);
        assertEquals("{\"ResultType\":\"ADB_CONNECTED_FALSE\"}", next());
        assertFalse(adb.isConnected());

        // the device refuses the app's key
        device = new AdbdStandIn(ADBD_PORT);
        // acceptNewKeys is not set on this device, and the attempt must fail with
        // ADB_CONNECTED_FALSE.
        adb.autoConnect(results::add);
        assertEquals("{\"ResultType\":\"ADB_CONNECTED_FALSE\"}", next());
        assertFalse(adb.isConnected());

        // connect reuses this same device, now accepting, and exactly one key ends up authorized.
        connect();
        assertTrue(adb.isConnected());
        assertEquals(1, device.authorizedKeys.size());
    }

    @Test
    public void queuedShellCommandsAnswerInOrder() throws Exception {
        connect();
        // Two commands queued back to back answer in queue order; "echo second; echo more" gives
        // both lines before the marker.
        adb.executeCommandShell("echo first", results::add);
        adb.executeCommandShell("echo second; echo more", results::add);
        assertEquals("first\n<end></end>\n", next());
        assertEquals("second\nmore\n<end></end>\n", next());

        // the shell ends under a waiting command; the next one opens another
        adb.executeCommandShell("sleep 1; exit", results::add);
        // A command whose shell exits answers with the empty string, with no end marker.
        assertEquals("", next());
        adb.executeCommandShell("echo after", results::add);
        assertEquals("after\n<end></end>\n", next());

        // commands queued from several threads while earlier ones finish
        List<Thread> threads = new ArrayList<>();
        // Four threads queue 50 commands each over separate ranges: thread 2 sends echo 100 to
        // echo 149, so together they cover 0 to 199 once each.
        for (int t = 0; t < 4; t++) {
            int first = t * 50;
            threads.add(new Thread(() -> {
                for (int i = first; i < first + 50; i++) {
                    adb.executeCommandShell("echo " + i, results::add);
                }
            }));
        }
        threads.forEach(Thread::start);
        // Order across threads is not fixed, so answers go into a set; taking 200 answers and
        // finding each expected output shows none was lost.
        Set<Object> answers = new HashSet<>();
        for (int i = 0; i < 200; i++) {
            answers.add(next());
        }
        for (int i = 0; i < 200; i++) {
            assertTrue(answers.contains(i + "\n<end></end>\n"));
        }
    }

    @Test
    public void fileCallsWorkOnRealFiles() throws Exception {
        connect();
        String dir = temp.getRoot().getAbsolutePath();
        // A wrapper around one path in the temporary folder; each answer is checked against the
        // real file system.
        AdbFilePublicClasses file = new AdbFilePublicClasses(app, dir + "/a.txt");
        assertFalse(file.exists());
        assertTrue(file.createNewFile());
        assertTrue(file.exists());
        assertTrue(file.isFile());
        assertFalse(file.isDirectory());
        assertTrue(file.writeFileBytes("hello".getBytes(StandardCharsets.UTF_8)));
        // length is 5 because "hello" is five bytes in UTF-8.
        assertEquals(5, file.length());
        assertEquals("hello", new String(file.readAllBytes(), StandardCharsets.UTF_8));

        AdbFilePublicClasses folder = new AdbFilePublicClasses(app, dir + "/sub/deeper");
        // mkDirs creates both sub and deeper in one call.
        assertTrue(folder.mkDirs());
        assertTrue(folder.isDirectory());
        assertTrue(file.copyFile(dir + "/sub/b.txt"));
        assertEquals("hello", new String(Files.readAllBytes(new File(dir, "sub/b.txt").toPath()), StandardCharsets.UTF_8));
        AdbFilePublicClasses sub = new AdbFilePublicClasses(app, dir + "/sub");
        // listFiles(false) gives the folder's direct entries as full paths, folders ending in a
        // slash; sorting makes the comparison independent of listing order.
        List<String> listed = new ArrayList<>(sub.listFiles(false));
        listed.sort(null);
        assertEquals(Arrays.asList(dir + "/sub/b.txt", dir + "/sub/deeper/"), listed);
        // listFiles(true) leaves the folder out, giving only b.txt.
        assertEquals(Arrays.asList(dir + "/sub/b.txt"), sub.listFiles(true));

        // After renameTo the wrapper follows the new path, so getName reports c.txt and delete
        // removes c.txt.
        assertTrue(file.renameTo(dir + "/c.txt"));
        assertFalse(new File(dir, "a.txt").exists());
        assertEquals("c.txt", file.getName());
        assertTrue(file.delete());
        assertFalse(new File(dir, "c.txt").exists());
        // delete succeeds on sub even though it still holds deeper, and the whole folder is gone.
        assertTrue(sub.delete());
        assertFalse(new File(dir, "sub").exists());
    }

    @Test
    public void deadCallbackFiresWhenTheDeviceDropsAndLaterCommandsStillRun() throws Exception {
        connect();
        BlockingQueue<Object> dead = new LinkedBlockingQueue<>();
        adb.ADBDead(() -> dead.add("dead"));
        adb.executeCommandShell("echo up", results::add);
        assertEquals("up\n<end></end>\n", next());
        // A three-second command is still running when the device drops its connections half a
        // second later, so that command answers with the empty string.
        adb.executeCommandShell("sleep 3; echo late", results::add);
        Thread.sleep(500);
        device.dropConnections();
        assertEquals("", next());
        // The dead callback fires within 20 seconds on its own queue.
        assertEquals("dead", dead.poll(20, TimeUnit.SECONDS));

        // Connecting again to the same device and running a command shows a dropped connection
        // does not block later use.
        connect();
        adb.executeCommandShell("echo again", results::add);
        assertEquals("again\n<end></end>\n", next());
    }

    @Test
    public void disconnectAndShutdownCloseTheConnection() throws Exception {
        connect();
        adb.disconnect(results::add);
        // disconnect's callback receives Boolean false, and isConnected agrees.
        assertEquals(false, next());
        assertFalse(adb.isConnected());

        connect();
        adb.shutdown();
        // shutdown has no callback, so the test polls isConnected up to 100 times at 50 ms, about
        // 5 seconds.
        for (int i = 0; i < 100 && adb.isConnected(); i++) {
            Thread.sleep(50);
        }
        assertFalse(adb.isConnected());
    }
}
