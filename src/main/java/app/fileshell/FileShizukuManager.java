package app.fileshell;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.talrerel.shizuku.IFileShizukuPublicClasses;

import rikka.shizuku.Shizuku;

/**
 * Holds the state that ShizukuExtenPublicClasses shares between its calls: the latest context,
 * the callbacks waiting for a bind or a permission answer, and the bound file service.
 */
public class FileShizukuManager {
    private static FileShizukuManager instance;

    public Context context;
    public ResultCallback resultCallback;
    public PermissionCallback permissionListener;
    public IFileShizukuPublicClasses iFileShizuku;

    /** Reports Shizuku's answer to requestPermission(113) to the waiting permission callback. */
    public final Shizuku.OnRequestPermissionResultListener permissionResultListener = (requestCode, grantResult) -> {
        if (requestCode == 113 && permissionListener != null) {
            boolean granted = grantResult == PackageManager.PERMISSION_GRANTED;
            permissionListener.notifyResult((granted ? PermissionResult.GRANT_TRUE : PermissionResult.GRANT_FALSE).toString());
        }
    };

    /** The connection to the file service that Shizuku runs as a user service. */
    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            boolean connected = binder != null && binder.pingBinder();
            if (connected) {
                iFileShizuku = new IFileShizukuPublicClasses(FileService.Stub.asInterface(binder));
            }
            if (resultCallback != null) {
                resultCallback.callback(connected);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (resultCallback != null) {
                resultCallback.callback(false);
            }
        }
    };

    public static FileShizukuManager getInstance(Context context) {
        if (instance == null) {
            instance = new FileShizukuManager();
        }
        instance.context = context;
        return instance;
    }

    /** Names FileUserService, in this app's package, as the user service that Shizuku starts. */
    public Shizuku.UserServiceArgs createUserServiceArgs() {
        return new Shizuku.UserServiceArgs(new ComponentName(context.getPackageName(), FileUserService.class.getName()))
                .daemon(false)
                .processNameSuffix("file_service")
                .version(1);
    }
}
