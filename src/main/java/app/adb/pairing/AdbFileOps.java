/*
 * Gives a file-like view of one device path, where each check runs as a shell command through the
 * shared AdbController queue. A query fills a template from StringDecoder with this.path and
 * queues it with a callback. The callback scans the output for marker strings and writes a
 * volatile result field. The calling thread polls that field every 10 ms until it is set. copyFile
 * and renameTo move path to the new location only when the command reports success.
 */
package app.adb.pairing;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AdbFileOps {

    /**
     * The marker strings are decoded once, on the first construction; the callbacks match output
     * lines against them.
     */
    public static String SIZE_PREFIX;
    public static String SIZE_SUFFIX;
    public static String LIST_END_MARKER;
    public static String EXISTS_TOKEN;
    public static String MISSING_TOKEN;

    public static boolean initialized;

    public Context context;
    public String path;
    /**
     * These are null while an answer is pending; callbacks set them from the shell reader thread.
     */
    public volatile LongResult sizeResult;
    public volatile ListResult listResult;
    public volatile BoolResult existsResult;
    public AdbController ctrl;

    public AdbFileOps(Context context, String path) {
        this.context = context;
        this.path = path;
        this.ctrl = AdbController.getInstance();
        this.ctrl.setContext(context);

        if (!initialized) {
            SIZE_PREFIX = StringDecoder.decode("Guw=d0rEft4H");
            SIZE_SUFFIX = StringDecoder.decode("GR958UInhuW!");
            LIST_END_MARKER = StringDecoder.decode("GR968mwkdM6=hmqkhm=Yft4H");
            EXISTS_TOKEN = StringDecoder.decode("Guw=d0rEftPDder=GR958UInhuW!");
            MISSING_TOKEN = StringDecoder.decode("Guw=d0rEftPA+XqY8ZNvdArYfXqDGOHH");
            initialized = true;
        }
    }

    /**
     * For prefix "a", suffix ".b" and length 4, this gives "a", then the first 4 hex digits of a
     * dash-free UUID, then ".b". A length over 32 throws.
     */
    public final String randomName(String prefix, String suffix, int length) {
        return prefix + UUID.randomUUID().toString().replaceAll("-", "").substring(0, length) + suffix;
    }

    /**
     * Fills the template with path; the result is true only if the output holds an EXISTS_TOKEN
     * line.
     */
    public boolean pathExists() {
        return this.fileExists(
            String.format(
                StringDecoder.decode("d0p6fRJTwU1TbR+AbmroamKOboq58UInhuW!fuwn8ZNvdArYfXqDGTbOkuNO8XIih5JTGuw=d0rEftPA+XqY8ZNvdArYfXqDGTbH"),
                this.path
            )
        );
    }

    public boolean isDirectory() {
        return this.fileExists(
            String.format(
                StringDecoder.decode("fmrYfRJl8RJTwU1TbR+AbmroamKOboq58UInhuW!fuwn8ZNvdArYfXqDGTbOkuNO8XIih5JTGuw=d0rEftPA+XqY8ZNvdArYfXqDGTbH"),
                this.path
            )
        );
    }

    public boolean isAccessible() {
        // A directory counts as accessible without running a second command.
        if (this.isDirectory()) return true;
        return this.fileExists(
            String.format(
                StringDecoder.decode("hXlFaUbOQUJObTrYbTJAwTc=+M6vbRbKdArYfXqDGep5fXSKQ0w=d0rEft4TbuqKbmroamKOboq58UInhuW!8AzEdMSKQ0w=d0rEft4T"),
                this.path
            )
        );
    }

    /**
     * The argument is the whole shell command. The result is the number found between SIZE_PREFIX
     * and SIZE_SUFFIX, or -1 if there is none.
     */
    public final long fileSize(String path) {
        // Cleared before queuing so the loop waits for this call's own answer, not an earlier one.
        this.sizeResult = null;
        FileSizeCallback callback = new FileSizeCallback(this);
        // the queue is shared with the shell reader thread
        synchronized (ctrl) {
            ctrl.commands.add(path);
            ctrl.callbacks.add(callback);
            ctrl.startNext();
        }
        // the callback delivers the result from the shell reader thread
        while (this.sizeResult == null) {
            try { Thread.sleep(10L); } catch (InterruptedException e) { e.printStackTrace(); }
        }
        return this.sizeResult.value;
    }

    /**
     * The argument is the whole shell command. The result is true only when the first marker line
     * in the output is EXISTS_TOKEN.
     */
    public final boolean fileExists(String path) {
        this.existsResult = null;
        FileExistsCallback callback = new FileExistsCallback(this);
        // the queue is shared with the shell reader thread
        synchronized (ctrl) {
            ctrl.commands.add(path);
            ctrl.callbacks.add(callback);
            ctrl.startNext();
        }
        while (this.existsResult == null) {
            try { Thread.sleep(10L); } catch (InterruptedException e) { e.printStackTrace(); }
        }
        return this.existsResult.value;
    }

    /**
     * The copy stays in the same folder: path "/a/b/x.txt" with dstName "y.txt" gives
     * "/a/b/y.txt".
     */
    public boolean copyFile(String dstName) {
        if (!this.pathExists()) return false;

        // A path with no parent makes getParentFile return null, and this line then throws.
        String srcParent = new File(this.path).getParentFile().getPath();
        String dst = srcParent + "/" + dstName;

        String cmd = String.format(
            StringDecoder.decode("hU+ObTrYbTJTwU1TbR+AbmroamKOboq58UInhuW!fuwn8ZNvdArYfXqDGTbOkuNO8XIih5JTGuw=d0rEftPA+XqY8ZNvdArYfXqDGTbH"),
            this.path,
            dst
        );
        boolean result = this.fileExists(cmd);
        if (result) {
            this.path = dst;
        }
        return result;
    }

    /**
     * Returns null when path is not a directory. Names ending in "/" are folders; each kept name
     * is prefixed with path and "/". For example, "/sdcard" and "Music/" give "/sdcard/Music/".
     */
    public List listFiles(boolean excludeFolders) {
        if (!this.isDirectory()) return null;

        String cmd = String.format(
            StringDecoder.decode("hu1OQUJObTWi8XIih5JTwU1T2VbOkRcDdTJTUm4TbRwKbTJAwTc=+M6vbRbKQMzF+=9YamrEhz9EaUIDGTbH"),
            this.path
        );

        this.listResult = null;
        FileListCallback callback = new FileListCallback(this);
        // the queue is shared with the shell reader thread
        synchronized (ctrl) {
            ctrl.commands.add(cmd);
            ctrl.callbacks.add(callback);
            ctrl.startNext();
        }
        while (this.listResult == null) {
            try { Thread.sleep(10L); } catch (InterruptedException e) { e.printStackTrace(); }
        }

        List<String> raw = this.listResult.items;
        List<String> filtered = new ArrayList<>();
        for (String name : raw) {
            if (name.endsWith("/") && excludeFolders) continue;
            filtered.add(this.path + "/" + name);
        }
        return filtered;
    }

    /** Runs command and reports through the same markers as the other checks: whether it succeeded. */
    private boolean succeeds(String command) {
        // "mkdir -p \"x\"" becomes the command followed by && echo of EXISTS_TOKEN || echo of
        // MISSING_TOKEN, so the exit status picks the marker.
        return this.fileExists(command + " && echo '" + EXISTS_TOKEN + "' || echo '" + MISSING_TOKEN + "'");
    }

    /** Makes the folder, with any missing parents. */
    public boolean mkDir() {
        return this.succeeds("mkdir -p \"" + this.path + "\"");
    }

    /**
     * The path moves to targetPath only when the move reports success.
     */
    public boolean renameTo(String targetPath) {
        boolean result = this.succeeds("mv \"" + this.path + "\" \"" + targetPath + "\"");
        if (result) {
            this.path = targetPath;
        }
        return result;
    }
}
