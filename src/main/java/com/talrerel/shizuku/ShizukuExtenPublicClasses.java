/*
 * Static entry point over FileShizukuManager and Shizuku. getInstance keeps one object and
 * replaces its context on each call, and each method then fetches the manager for that context.
 * autoShizukuBind binds only once the permission is granted, while onShizukuBind binds at once,
 * and both install an adapter as the manager's result callback. grantShizkuPermission either
 * reports a grant at once or sends a request with code 113. For Shizuku v11+ the answer comes back
 * through Shizuku's listener; otherwise the host activity must pass it on to
 * onRequestPermissionsResult.
 */
package com.talrerel.shizuku;

import app.fileshell.BinderDeadHandler;
import app.fileshell.FileShizukuManager;
import app.fileshell.PermissionCallback;
import app.fileshell.PermissionResult;
import app.fileshell.ResultCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.talrerel.minterface.CallbackBoolean;
import com.talrerel.minterface.CallbackDone;
import com.talrerel.minterface.CallbackString;

import rikka.shizuku.Shizuku;

public class ShizukuExtenPublicClasses
{
    private static ShizukuExtenPublicClasses instance;
    /**
     * Replaced on every getInstance call, so each method uses the most recent context.
     */
    private Context context;

    public void autoShizukuBind(CallbackBoolean callback)
    {
        FileShizukuManager manager = FileShizukuManager.getInstance(this.context);

        ResultCallback bindCallback = new AutoBindCallbackAdapter(this, callback);
        // Overwrites any earlier callback, so only the latest caller hears the bind result.
        manager.resultCallback = bindCallback;

        try
        {
            // Shizuku v11+ grants through its own API, older versions through a runtime permission
            boolean granted = !Shizuku.isPreV11() && Shizuku.getVersion() >= 11
                    ? Shizuku.checkSelfPermission() == PackageManager.PERMISSION_GRANTED
                    : Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && manager.context.checkSelfPermission("moe.shizuku.manager.permission.API_V23") == PackageManager.PERMISSION_GRANTED;
            if (granted)
            {
                Shizuku.bindUserService(manager.createUserServiceArgs(), manager.connection);
            }
            else {
                // Reports false without asking for the permission; grantShizkuPermission is the
                // method that asks.
                bindCallback.callback(false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception from the Shizuku calls is reported as false as well.
            bindCallback.callback(false);
        }
    }

    public boolean checkShizukuAppExist()
    {
        final FileShizukuManager manager = FileShizukuManager.getInstance(this.context);

        boolean installed = false;
        try
        {
            // getPackageInfo throws NameNotFoundException when the package is missing; only that
            // exception is caught, so it alone decides the answer.
            manager.context.getPackageManager().getPackageInfo("moe.shizuku.privileged.api", 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException ex) { }
        return installed;
    }

    public void checkShizukuBinderDead(CallbackDone handler)
    {
        FileShizukuManager manager = FileShizukuManager.getInstance(this.context);

        BinderDeadNotifier binderDeadListener = new BinderDeadNotifier(this, handler);

        // Each call adds a new listener and none is removed here, so calling this twice registers
        // two.
        Shizuku.addBinderDeadListener(new BinderDeadHandler(manager, binderDeadListener));
    }

    public IFileShizukuPublicClasses getIFileShizuku()
    {
        FileShizukuManager manager = FileShizukuManager.getInstance(this.context);
        // Hands back whatever the manager holds right now; no bind is started here.
        return manager.iFileShizuku;
    }

    public void grantShizkuPermission(Activity activity, CallbackString callback)
    {
        // Uses the given activity as the manager's context, not the stored one.
        FileShizukuManager manager = FileShizukuManager.getInstance(activity);

        PermissionCallbackAdapter permissionCallback = new PermissionCallbackAdapter(this, callback);
        // Stored so that onRequestPermissionsResult can report the runtime-permission answer
        // later.
        manager.permissionListener = permissionCallback;

        try {
            boolean granted = !Shizuku.isPreV11() && Shizuku.getVersion() >= 11
                    ? Shizuku.checkSelfPermission() == PackageManager.PERMISSION_GRANTED
                    : Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && activity.checkSelfPermission("moe.shizuku.manager.permission.API_V23") == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                permissionCallback.notifyResult(PermissionResult.GRANT_TRUE.toString());
            }
            else
            {
                // Same version test as above. Example: Shizuku reports version 10 on API 21, so
                // nothing is requested and the callback is never called.
                if (Shizuku.isPreV11() || Shizuku.getVersion() < 11)
                {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    {
                        // The answer arrives in the host Activity's onRequestPermissionsResult,
                        // which must pass code 113 on to this class.
                        activity.requestPermissions(new String[]{"moe.shizuku.manager.permission.API_V23"}, 113);
                    }
                }
                else
                {
                    // The result listener stands in Shizuku's list once: removed before it is added again.
                    Shizuku.removeRequestPermissionResultListener(manager.permissionResultListener);
                    Shizuku.addRequestPermissionResultListener(manager.permissionResultListener);
                    // Code 113 is the only one onRequestPermissionsResult acts on.
                    Shizuku.requestPermission(113);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Every exception, from a version check or from a request, is reported as
            // SHIZUKU_NOT_RUNNING.
            permissionCallback.notifyResult(PermissionResult.SHIZUKU_NOT_RUNNING.toString());
        }
    }

    public void launchShizukuApp()
    {
        final FileShizukuManager manager = FileShizukuManager.getInstance(this.context);
        try
        {
            Intent launchIntent = manager.context.getPackageManager()
                    .getLaunchIntentForPackage("moe.shizuku.privileged.api");
            // Null when the package is missing or has no launcher entry; then nothing starts and
            // nothing is reported.
            if (launchIntent != null)
            {
                // Android requires this flag when starting an activity from a context that is not
                // an Activity.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                manager.context.startActivity(launchIntent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onRequestPermissionsResult(int requestCode, int grantResult)
    {
        FileShizukuManager manager = FileShizukuManager.getInstance(this.context);
        PermissionCallback permissionListener = manager.permissionListener;
        // With no earlier grantShizkuPermission call there is nobody to tell, so the answer is
        // dropped.
        if (permissionListener == null)
        {
            return;
        }

        // Other request codes are ignored.
        if (requestCode == 113)
        {
            boolean granted = grantResult == PackageManager.PERMISSION_GRANTED;
            // PERMISSION_GRANTED (0) maps to GRANT_TRUE; any other value, such as
            // PERMISSION_DENIED (-1), maps to GRANT_FALSE.
            PermissionResult result = granted ? PermissionResult.GRANT_TRUE : PermissionResult.GRANT_FALSE;
            ((PermissionCallbackAdapter) permissionListener).notifyResult(result.toString());
        }
    }

    public void onShizukuBind(CallbackBoolean callback)
    {
        FileShizukuManager manager = FileShizukuManager.getInstance(this.context);
        ResultCallback bindCallback = new BindCallbackAdapter(this, callback);
        manager.resultCallback = bindCallback;
        // Binds without checking the permission, unlike autoShizukuBind, and any exception goes to
        // the caller.
        Shizuku.bindUserService(manager.createUserServiceArgs(), manager.connection);
    }

    public static ShizukuExtenPublicClasses getInstance(Context context) {
        if (instance == null) {
            instance = new ShizukuExtenPublicClasses();
        }
        // Runs on every call, so passing an Activity and then an application context leaves the
        // application context in place.
        ShizukuExtenPublicClasses.instance.context = context;
        return instance;
    }
}
