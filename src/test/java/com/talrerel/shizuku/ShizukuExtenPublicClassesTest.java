/*
 * Exercises ShizukuExtenPublicClasses and the file service it binds, under Robolectric, with
 * ShizukuServerStandIn started when a test needs a server. Setup hands Shizuku a null binder and
 * nulls the FileShizukuManager's result callback, permission listener and bound service, so each
 * test begins with no server and nothing pending. Bind and permission answers show up in the
 * results list after idle runs the main looper. boundService starts a server with permission
 * granted, binds, and returns the IFileShizukuPublicClasses object that the file tests drive
 * against a temporary folder.
 */
package com.talrerel.shizuku;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Process;

import app.fileshell.FileShizukuManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rikka.shizuku.Shizuku;
import shizuku.server.ShizukuServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class ShizukuExtenPublicClassesTest {
    /**
     * Package name that checkShizukuAppExist and launchShizukuApp are expected to look for.
     */
    private static final String SHIZUKU_PACKAGE = "moe.shizuku.privileged.api";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private Application app;
    private ShizukuExtenPublicClasses shizuku;
    /**
     * A plain list is enough because every answer is read on the test thread after idling the main
     * looper.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() {
        // no Shizuku server, and nothing left waiting from an earlier test
        Shizuku.onBinderReceived(null, null);
        app = RuntimeEnvironment.getApplication();
        FileShizukuManager manager = FileShizukuManager.getInstance(app);
        // The manager's fields are nulled so a callback, listener or bound service from an earlier
        // test cannot answer this one.
        manager.resultCallback = null;
        manager.permissionListener = null;
        manager.iFileShizuku = null;
        shizuku = ShizukuExtenPublicClasses.getInstance(app);
    }

    private void idle() {
        // Runs the main looper's pending work; asynchronous bind and permission answers only reach
        // results after this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private IFileShizukuPublicClasses boundService() {
        // The server starts with this app's package already granted, so a single autoShizukuBind
        // answers true once idle.
        ShizukuServerStandIn.start(app.getPackageName()).grant();
        shizuku.autoShizukuBind(results::add);
        idle();
        assertEquals(Arrays.asList(true), results);
        return shizuku.getIFileShizuku();
    }

    @Test
    public void shizukuAppExistsOnlyWhenInstalled() {
        // Only once a package with Shizuku's name is installed in the shadow package manager does
        // the check turn true.
        assertFalse(shizuku.checkShizukuAppExist());
        PackageInfo info = new PackageInfo();
        info.packageName = SHIZUKU_PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(info);
        assertTrue(shizuku.checkShizukuAppExist());
    }

    @Test
    public void launchStartsShizukuLauncherActivity() {
        // With no launcher activity resolvable for the package, nothing is started.
        shizuku.launchShizukuApp();
        assertNull(shadowOf(app).getNextStartedActivity());

        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = SHIZUKU_PACKAGE;
        launcher.activityInfo.name = SHIZUKU_PACKAGE + ".MainActivity";
        // The launcher intent is registered for ACTION_MAIN, CATEGORY_LAUNCHER and the Shizuku
        // package, which launchShizukuApp must resolve.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(SHIZUKU_PACKAGE);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, launcher);
        shizuku.launchShizukuApp();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SHIZUKU_PACKAGE, started.getComponent().getPackageName());
        // NEW_TASK is needed because the start comes from the application context, not from an
        // activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void grantReportsNotRunningThenGrantedServer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Before any server exists the request reports SHIZUKU_NOT_RUNNING at once; with
        // permission already granted the second reports GRANT_TRUE, both without idling.
        shizuku.grantShizkuPermission(activity, results::add);
        ShizukuServerStandIn.start(app.getPackageName()).grant();
        shizuku.grantShizkuPermission(activity, results::add);
        assertEquals(Arrays.asList("SHIZUKU_NOT_RUNNING", "GRANT_TRUE"), results);
    }

    @Test
    public void grantAsksShizukuAndReportsTheAnswer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The server runs but has not granted, so the request waits and nothing is reported until
        // answerPermission.
        ShizukuServerStandIn server = ShizukuServerStandIn.start(app.getPackageName());
        shizuku.grantShizkuPermission(activity, results::add);
        idle();
        assertTrue(results.isEmpty());
        // A refusal reports GRANT_FALSE; the later request that is accepted reports GRANT_TRUE,
        // and the list shows each answer once.
        server.answerPermission(false);
        idle();
        // asked again after a refusal, the answer still reaches the host once
        shizuku.grantShizkuPermission(activity, results::add);
        server.answerPermission(true);
        idle();
        assertEquals(Arrays.asList("GRANT_FALSE", "GRANT_TRUE"), results);
    }

    @Test
    public void permissionsResultReachesTheWaitingCallbackFor113Only() {
        // With no request waiting, a result for 113 reports nothing.
        shizuku.onRequestPermissionsResult(113, PackageManager.PERMISSION_GRANTED);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shizuku.grantShizkuPermission(activity, results::add);
        // With no server running the request answers at once; that answer is cleared, and the
        // callback still receives later permission results.
        results.clear();
        // Code 113 maps granted to GRANT_TRUE and denied to GRANT_FALSE, both reaching the same
        // callback; code 7 is ignored.
        shizuku.onRequestPermissionsResult(113, PackageManager.PERMISSION_GRANTED);
        shizuku.onRequestPermissionsResult(113, PackageManager.PERMISSION_DENIED);
        shizuku.onRequestPermissionsResult(7, PackageManager.PERMISSION_GRANTED);
        assertEquals(Arrays.asList("GRANT_TRUE", "GRANT_FALSE"), results);
    }

    @Test
    public void autoBindIsFalseUntilGrantedThenBindsTheFileService() {
        // Without a server, and then with a server that has not granted, autoShizukuBind answers
        // false and binds nothing.
        shizuku.autoShizukuBind(results::add);
        ShizukuServerStandIn server = ShizukuServerStandIn.start(app.getPackageName());
        shizuku.autoShizukuBind(results::add);
        idle();
        assertEquals(Arrays.asList(false, false), results);
        assertNull(shizuku.getIFileShizuku());

        // After the grant the same call answers true and getIFileShizuku returns the bound
        // service.
        server.grant();
        shizuku.autoShizukuBind(results::add);
        idle();
        assertEquals(Arrays.asList(false, false, true), results);
        assertNotNull(shizuku.getIFileShizuku());
    }

    @Test
    public void onShizukuBindReportsTheBind() {
        ShizukuServerStandIn.start(app.getPackageName()).grant();
        // With permission already granted, onShizukuBind also answers true and leaves the service
        // bound.
        shizuku.onShizukuBind(results::add);
        idle();
        assertEquals(Arrays.asList(true), results);
        assertNotNull(shizuku.getIFileShizuku());
    }

    @Test
    public void binderDeadCallbackFiresWhenTheServerDies() {
        ShizukuServerStandIn server = ShizukuServerStandIn.start(app.getPackageName());
        // The dead callback stays silent while the server lives and fires once after it dies and
        // the looper runs.
        shizuku.checkShizukuBinderDead(() -> results.add("dead"));
        idle();
        assertTrue(results.isEmpty());
        server.die();
        idle();
        assertEquals(Arrays.asList("dead"), results);
    }

    @Test
    public void fileCallsCreateWriteReadAndDescribeFiles() throws Exception {
        IFileShizukuPublicClasses files = boundService();
        String dir = temp.getRoot().getAbsolutePath();
        String path = dir + "/notes.txt";

        // createNewFile is true only when it creates the file; a second call on the same path is
        // false.
        assertTrue(files.createNewFile(path));
        assertFalse(files.createNewFile(path));
        assertTrue(files.exist(path));
        assertTrue(files.isFile(path));
        assertFalse(files.isDirectory(path));
        assertTrue(files.canWrite(path));
        // writeFileBytes takes a string; "héllo" is 6 bytes because é takes two bytes in UTF-8,
        // and getFileLength reports that.
        assertTrue(files.writeFileBytes(path, "héllo"));
        // readFileBytes takes the folder and the file name separately and returns the text.
        assertEquals("héllo", files.readFileBytes(dir, "notes.txt"));
        assertEquals(6, files.getFileLength(path));
        assertEquals("notes.txt", files.getName(path));
        // The extension comes without the dot; a name with no dot gives the empty string.
        assertEquals("txt", files.getFileExtension(path));
        assertEquals("", files.getFileExtension(dir + "/README"));
        assertEquals(dir, files.getParentFile(path));
        assertEquals(path, files.getPath(path));
        // A millisecond timestamp set with setLastModified reads back unchanged.
        files.setLastModified(path, 1_600_000_000_000L);
        assertEquals(1_600_000_000_000L, files.lastModified(path));

        // setFile on an existing file leaves it a file of length 0.
        files.setFile(path);
        assertTrue(files.isFile(path));
        assertEquals(0, files.getFileLength(path));
        files.delete(path);
        assertFalse(files.exist(path));
    }

    @Test
    public void fileCallsMakeListCopyAndRename() throws Exception {
        IFileShizukuPublicClasses files = boundService();
        String dir = temp.getRoot().getAbsolutePath();

        // mkDir fails while the parent a is missing; mkDirs then creates a and b together.
        assertFalse(files.mkDir(dir + "/a/b"));
        assertTrue(files.mkDirs(dir + "/a/b"));
        assertTrue(files.mkDir(dir + "/c"));
        assertTrue(files.isDirectory(dir + "/c"));
        // Written straight to disk, so the listings include files the service did not create.
        Files.write(new File(dir, "a/one.TXT").toPath(), "1".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "a/b/two.txt").toPath(), "2".getBytes(StandardCharsets.UTF_8));

        // The non-recursive listing gives a's direct children, folders included; the recursive one
        // adds b's contents. Both are sorted, since listing order is not fixed.
        assertEquals(Arrays.asList(dir + "/a/b", dir + "/a/one.TXT"), sorted(files.listFiles(dir + "/a", false)));
        assertEquals(Arrays.asList(dir + "/a/b", dir + "/a/b/two.txt", dir + "/a/one.TXT"), sorted(files.listFiles(dir + "/a", true)));
        // With the third argument false, ".txt" matches one.TXT; with it true the result is empty,
        // and two.txt in b is not returned either.
        assertEquals(Arrays.asList(dir + "/a/one.TXT"), files.listFilesWithFilter(dir + "/a", ".txt", false));
        assertTrue(files.listFilesWithFilter(dir + "/a", ".txt", true).isEmpty());

        // With overwrite false an existing copy.txt keeps holding 1; only true replaces it with 2.
        files.copyFile(dir + "/a/one.TXT", dir + "/c/copy.txt", false);
        assertEquals("1", files.readFileBytes(dir + "/c", "copy.txt"));
        files.copyFile(dir + "/a/b/two.txt", dir + "/c/copy.txt", false);
        assertEquals("1", files.readFileBytes(dir + "/c", "copy.txt"));
        files.copyFile(dir + "/a/b/two.txt", dir + "/c/copy.txt", true);
        assertEquals("2", files.readFileBytes(dir + "/c", "copy.txt"));

        // renameTo moves a single file; renameFolder moves the whole tree, so two.txt is then read
        // under d/b.
        assertTrue(files.renameTo(dir + "/c/copy.txt", dir + "/c/moved.txt"));
        assertFalse(files.exist(dir + "/c/copy.txt"));
        assertTrue(files.renameFolder(dir + "/a", dir + "/d"));
        assertEquals("2", files.readFileBytes(dir + "/d/b", "two.txt"));
    }

    @Test
    public void destroyEndsTheServiceProcess() throws Exception {
        boundService().destroy();
        // After destroy, ShadowProcess records this process's pid as killed.
        assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(Process.myPid()));
    }

    private static List<String> sorted(List<?> paths) {
        // Casts each entry to String and sorts a copy, so listings compare whatever order they
        // arrive in.
        List<String> copy = new ArrayList<>();
        for (Object path : paths) {
            copy.add((String) path);
        }
        copy.sort(null);
        return copy;
    }
}
