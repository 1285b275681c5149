/*
 * Runnable examples that call the plug-ins the way their hosts do and print what comes back
 * instead of asserting. unityGame sets UnityPlayer.currentActivity and creates
 * ExternalStorageProvider before using PluginController, then the newer PluginController, and ends
 * by clicking a dialog's negative button and printing the messages UnityPlayer recorded. The other
 * two start ShizukuServerStandIn or AdbdStandIn first, since the calls after them need a server or
 * device to answer.
 */
package host;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.android.externalstorage.ExternalStorageProvider;
import com.dortalin.utility.PluginController;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The README's start: plays the host (the Unity game) against the plug-in as it would call it and
 * prints what comes back. Run with: mvn -q test -Dtest=HostExamples -Dexample.text="some text"
 */
@RunWith(RobolectricTestRunner.class)
public class HostExamples {
    @Test
    public void unityGame() throws Exception {
        // example.text picks the text that is written, toasted and zipped; the default applies
        // when the property is not set.
        String text = System.getProperty("example.text", "hello from the plug-in");
        // Set before the first plug-in call, since the plug-in calls below run with this as the
        // current activity.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        Robolectric.buildContentProvider(ExternalStorageProvider.class).create(ExternalStorageProvider.providerInfo());
        // the game's own folder, as the device has it
        new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Android/data/com.game/files").mkdirs();
        PluginController plugin = PluginController.getInstance();

        // The plug-in takes paths below Android/data, so com.game/files/note.txt lands in the
        // folder made above.
        plugin.WriteFileBytes("com.game/files/note.txt", text.getBytes("UTF-8"));
        System.out.println("Android/data/com.game/files/note.txt holds: " + plugin.ReadFileText("com.game/files/note.txt")
                + " (" + plugin.GetFileLength("com.game/files/note.txt") + " bytes)");

        plugin.NativeToast(text);
        // ShadowToast returns the text of the latest toast shown.
        System.out.println("NativeToast shows: " + ShadowToast.getTextOfLatestToast());

        // A one-entry zip is built in memory so UnZipByName can return that entry's bytes by name.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("note.txt"));
            out.write(text.getBytes("UTF-8"));
        }
        System.out.println("UnZipByName gives: " + new String(plugin.UnZipByName(zip.toByteArray(), "note.txt"), "UTF-8"));

        // the newer plug-in, which the same game calls the same way; its files sit in the app's cache folder
        com.dortalin.utility_new_api.PluginController newer = com.dortalin.utility_new_api.PluginController.getInstance();
        // The newer plug-in resolves the same relative path under the activity's cache folder, so
        // that folder is made first.
        new java.io.File(UnityPlayer.currentActivity.getCacheDir(), "com.game/files").mkdirs();
        newer.WriteFileBytes("com.game/files/note.txt", text.getBytes("UTF-8"));
        System.out.println("the newer plug-in's note.txt holds: " + newer.ReadFileText("com.game/files/note.txt")
                + " (" + newer.GetFileLength("com.game/files/note.txt") + " bytes)");
        newer.NativeToast(text);
        System.out.println("the newer plug-in's NativeToast shows: " + ShadowToast.getTextOfLatestToast());

        // The dialog's negative button is clicked, and idling the main looper delivers the choice,
        // which shows up in UnityPlayer.sentMessages.
        plugin.dialogBox(true, "Question", text);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // Each recorded message is an array of strings, printed comma-joined.
        for (String[] sent : UnityPlayer.sentMessages) {
            System.out.println("UnitySendMessage(" + String.join(", ", sent) + ")");
        }
    }

    @Test
    public void xamarinAppWithShizuku() throws Exception {
        String text = System.getProperty("example.text", "hello from the plug-in");
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // the Shizuku server stand-in, with the permission the user would grant in Shizuku
        shizuku.server.ShizukuServerStandIn.start(app.getPackageName()).grant();
        com.talrerel.shizuku.ShizukuExtenPublicClasses shizuku = com.talrerel.shizuku.ShizukuExtenPublicClasses.getInstance(app);

        // Both answers print from callbacks; idling the main looper completes the bind before the
        // file service is used.
        shizuku.grantShizkuPermission(Robolectric.buildActivity(Activity.class).setup().get(),
                result -> System.out.println("grantShizkuPermission: " + result));
        shizuku.autoShizukuBind(bound -> System.out.println("autoShizukuBind: " + bound));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        // Files go in the app's files folder; writeFileBytes takes text, while readFileBytes takes
        // the folder and the name separately.
        com.talrerel.shizuku.IFileShizukuPublicClasses files = shizuku.getIFileShizuku();
        String dir = app.getFilesDir().getAbsolutePath();
        files.writeFileBytes(dir + "/note.txt", text);
        System.out.println("through the file service, note.txt holds: " + files.readFileBytes(dir, "note.txt")
                + " (" + files.getFileLength(dir + "/note.txt") + " bytes); the folder lists " + files.listFiles(dir, false));
    }

    @Test
    public void xamarinAppWithAdb() throws Exception {
        String text = System.getProperty("example.text", "hello from the plug-in");
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // the device's adbd, listening where "adb tcpip 5555" puts it
        adbd.AdbdStandIn device = new adbd.AdbdStandIn(5555);
        // the user taps "allow" on the device's prompt
        device.acceptNewKeys = true;
        // The device is stopped in finally so port 5555 is released even when a call throws.
        try {
            com.talrerel.adbxamarin.Adb.AdbPublicClasses adb = com.talrerel.adbxamarin.Adb.AdbPublicClasses.getInstance();
            adb.setup(app, "en", android.R.drawable.ic_dialog_info);
            java.util.concurrent.BlockingQueue<Object> answers = new java.util.concurrent.LinkedBlockingQueue<>();
            adb.autoConnect(answers::add);
            // Each poll waits up to 30 seconds and prints null when no answer came.
            System.out.println("autoConnect: " + answers.poll(30, java.util.concurrent.TimeUnit.SECONDS));
            adb.executeCommandShell("echo " + text, answers::add);
            System.out.println("executeCommandShell gives: " + answers.poll(30, java.util.concurrent.TimeUnit.SECONDS));
            adb.disconnect(answers::add);
            System.out.println("disconnect reports: " + answers.poll(30, java.util.concurrent.TimeUnit.SECONDS));
        } finally {
            device.stop();
        }
    }
}
