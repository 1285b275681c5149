/*
 * Runs shell commands on an ADB connection one at a time and also drives the wireless-debugging
 * pairing steps. Callers add a command string and an OutputCallback to the parallel commands and
 * callbacks lists under the controller's lock, then call startNext. startNext hands the head of
 * the queue to executeCommand on the pool. executeCommand opens the shell if needed and writes the
 * command plus an end-marker echo. readLoop gathers output up to that marker, passes it to the
 * current callback, and finishCommand pops the head and starts the next. failAll empties the queue
 * on any error.
 */
package app.adb.pairing;

import android.content.Context;
import android.os.Build;

import app.fileshell.HostUtils;
import app.pairing.error.AdbConnectException;
import app.pairing.error.AdbManager;
import app.pairing.error.AdbShell;
import app.pairing.error.ShellInputStream;
import app.pairing.error.ShellOutputStream;

import com.talrerel.adbxamarin.Adb.AdbDeadListener;
import com.talrerel.adbxamarin.Adb.DisconnectListener;
import com.talrerel.minterface.CallbackBoolean;
import com.talrerel.minterface.CallbackDone;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import net.quaretor.discovery.NsdServiceDiscovery;

public class AdbController {

    /**
     * Shared controller, created lazily by getInstance; every AdbFileOps constructor uses it.
     */
    public static AdbController instance;

    public Context context;
    public NsdServiceDiscovery serviceDiscovery;
    /**
     * failAll casts this to AdbDeadListener and runs its done callback after the queue has been
     * emptied.
     */
    public volatile DeadCallback statusCallback;
    /**
     * Callback of the command now running; executeCommand sets it before writing, and readLoop
     * reads it when the end marker arrives.
     */
    public volatile OutputCallback outputCallback;

    /**
     * Three threads serve command writes, connection checks, pairing, discovery and shutdown
     * alike.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(3);

    /**
     * Set by a "clear" command; the reader then drops any text it has gathered before appending
     * the next line.
     */
    public volatile boolean clearPending;
    /**
     * True from startNext until finishCommand or failAll; read and written only inside
     * synchronized methods.
     */
    public boolean busy;
    public AdbShell shell;

    /**
     * Parallel queues: index 0 of each is the running command and its callback, so they must be
     * added to and removed from together under the controller's lock.
     */
    public List commands = new ArrayList();
    public List callbacks = new ArrayList();

    /**
     * A new Thread runs this each time executeCommand opens a fresh shell.
     */
    public final Runnable readerTask = this::readLoop;

    private void executeCommand(final OutputCallback callback, String cmd) {
        try {
            // A missing or closed shell is reopened, and one reader thread is started per opened
            // shell.
            if (this.shell == null || this.shell.closed) {
                AdbManager mgr = CertificateManager.getInstance(this.context);
                this.shell = mgr.openShell(1, new String[0]);
                new Thread(this.readerTask).start();
            }

            this.outputCallback = callback;

            if (cmd.equals("clear")) {
                this.clearPending = true;
            }

            // the marker line tells the reader where this command's output ends
            String fullCmd = cmd + " \n echo \"<end></end>\"";

            AdbShell sh = this.shell;
            ShellOutputStream out = new ShellOutputStream(sh);
            try {
                // For cmd "ls" this writes `ls \n echo "<end></end>"` plus a newline, then one
                // more lone newline.
                String line = String.format("%1$s\n", fullCmd);
                out.write(line.getBytes(StandardCharsets.UTF_8));
                out.flush();
                out.write("\n".getBytes(StandardCharsets.UTF_8));
            } catch (Throwable throwable) {
                try {
                    out.flush();
                } catch (Throwable suppressed) {
                    throwable.addSuppressed(suppressed);
                }
                throw throwable;
            }
            out.flush();
        } catch (Exception e) {
            this.failAll();
        }
    }

    private void readLoop() {
        try {
            AdbShell sh = this.shell;
            ShellInputStream rawIn = new ShellInputStream(sh);
            InputStreamReader reader = new InputStreamReader(rawIn);
            try (BufferedReader buf = new BufferedReader(reader)) {
                try {
                    StringBuilder line = new StringBuilder();
                    while (true) {
                        // Lines arrive without terminators, so one "\n" is added back per line;
                        // the delivered text includes the marker line.
                        String chunk = buf.readLine();
                        if (chunk == null) {
                            // the device closed the shell: the commands still waiting fail
                            synchronized (this) {
                                if (this.callbacks.size() > 0) this.failAll();
                            }
                            break;
                        }
                        if (this.clearPending) {
                            line.delete(0, line.length());
                            this.clearPending = false;
                        }
                        line.append(chunk);
                        line.append("\n");
                        // Only a line equal to the marker exactly, with no spaces around it, ends
                        // a command; a line holding the echo command itself does not match.
                        if (chunk.equals("<end></end>")) {
                            this.outputCallback.onOutput(line.toString());
                            line.setLength(0);
                            // Pops the finished pair and starts the next queued command, if any.
                            this.finishCommand();
                        }
                    }
                } catch (Exception e) {
                    this.failAll();
                }
            }
        } catch (IOException e) {
            this.failAll();
        }
    }

    /**
     * Each waiting callback gets empty output, so blocked AdbFileOps callers fall back to false,
     * -1 or an empty list, and their polling loops end.
     */
    public final synchronized void failAll() {
        while (this.callbacks.size() > 0) {
            OutputCallback cb = (OutputCallback) this.callbacks.remove(0);
            cb.onOutput("");
        }
        this.commands.clear();
        this.callbacks.clear();
        this.busy = false;
        if (this.statusCallback != null) {
            CallbackDone done = ((AdbDeadListener) this.statusCallback).done;
            if (done != null) {
                done.callback();
            }
        }
    }

    /**
     * Not synchronized; two first calls made at the same moment can each build a controller.
     */
    public static AdbController getInstance() {
        if (instance == null) {
            instance = new AdbController();
        }
        return instance;
    }

    /**
     * Needs at least one queued command; callers add to both lists first. The head values are read
     * here and captured by the task, so they stay fixed even if the lists change later.
     */
    public final synchronized void startNext() {
        if (this.busy) return;
        String cmd = (String) this.commands.get(0);
        OutputCallback cb = (OutputCallback) this.callbacks.get(0);
        this.busy = true;
        this.executor.submit(() -> this.executeCommand(cb, cmd));
    }

    public void setContext(Context ctx) {
        this.context = ctx;
    }

    /**
     * On API 30 and up, waits up to 3000 ms for a device. AdbConnectException reports
     * CONNECTED_FALSE and any other error reports TIME_OUT. If there is no device yet, it tries
     * TCP port 5555. Unexpected errors report CONNECTED_FALSE.
     */
    public final void checkConnection(final ResultCallback callback) {
        this.executor.submit(() -> {
            try {
                AdbManager manager = CertificateManager.getInstance(this.context);
                boolean connected = false;
                if (Build.VERSION.SDK_INT >= 30) {
                    try {
                        connected = manager.waitForDevice(this.context, 3000L);
                    } catch (AdbConnectException e) {
                        callback.onResult(PairingStatus.ADB_CONNECTED_FALSE);
                        return;
                    } catch (Throwable e) {
                        callback.onResult(PairingStatus.ADB_TIME_OUT);
                        return;
                    }
                }
                if (!connected) {
                    connected = manager.connectTcp(5555);
                }
                callback.onResult(connected ? PairingStatus.ADB_CONNECTED_TRUE : PairingStatus.ADB_CONNECTED_FALSE);
            } catch (Throwable e) {
                e.printStackTrace();
                callback.onResult(PairingStatus.ADB_CONNECTED_FALSE);
            }
        });
    }

    /**
     * Closes the manager's shell while holding the manager's executor lock. The listener's
     * callback then gets false on success or true on failure; req must be a DisconnectListener.
     */
    public void disconnect(final DisconnectCallback req) {
        this.executor.submit(() -> {
            try {
                AdbManager manager = CertificateManager.getInstance(this.context);
                synchronized (manager.executor) {
                    if (manager.shell != null) {
                        manager.shell.close();
                        manager.shell = null;
                    }
                }
                CallbackBoolean done = ((DisconnectListener) req).callback;
                if (done != null) {
                    done.callback(false);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                CallbackBoolean done = ((DisconnectListener) req).callback;
                if (done != null) {
                    done.callback(true);
                }
            }
        });
    }

    /**
     * Browses for "adb-tls-pairing" services. The first report stores its status and releases the
     * latch. Discovery is stopped in every path, and the callback gets the stored status, or -1 if
     * none arrived.
     */
    public void discoverPairingPort(final ResultListener callback) {
        this.executor.submit(() -> {
            final AtomicInteger statusCode = new AtomicInteger(-1);
            final CountDownLatch latch = new CountDownLatch(1);

            this.serviceDiscovery = new NsdServiceDiscovery(this.context, "adb-tls-pairing",
                    (address, status) -> {
                        statusCode.set(status);
                        latch.countDown();
                    });
            this.serviceDiscovery.start();

            try {
                // The wait is 999,999 minutes; if it runs out, the method returns without calling
                // back.
                if (!latch.await(0xF423FL, TimeUnit.MINUTES)) {
                    return;
                }
            } catch (InterruptedException e) {
                // interrupted: report whatever status was received so far
            } finally {
                this.serviceDiscovery.stop();
            }
            callback.onResult(statusCode.get());
        });
    }

    /**
     * On API 30 and up, pairs with the resolved host address using the port and code. On older
     * versions it only checks the connection. Any failure reports PAIRING_CODE_FAILED.
     */
    public void pair(final int port, final String code, final ResultCallback callback) {
        this.executor.submit(() -> {
            try {
                if (Build.VERSION.SDK_INT >= 30) {
                    AdbManager manager = CertificateManager.getInstance(this.context);
                    InetAddress host = HostUtils.resolveHostAddress(this.context);
                    manager.pairDevice(host, port, code);
                }
                // This submits a second pool task, so the final status arrives from another
                // thread.
                this.checkConnection(callback);
            } catch (Throwable e) {
                e.printStackTrace();
                callback.onResult(PairingStatus.ADB_PAIRING_CODE_FAILED);
            }
        });
    }

    /**
     * Called from the reader thread once a command's marker arrives.
     */
    public final synchronized void finishCommand() {
        this.commands.remove(0);
        this.callbacks.remove(0);
        this.busy = false;
        if (this.commands.size() > 0) {
            this.startNext();
        }
    }

    /**
     * The close task is queued before executor.shutdown(), so it still runs. Any submit call after
     * this throws RejectedExecutionException.
     */
    public void shutdown() {
        this.executor.submit(() -> {
            try {
                if (this.shell != null) {
                    this.shell.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                AdbManager cm = CertificateManager.getInstance(this.context);
                cm.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        this.executor.shutdown();
    }
}
