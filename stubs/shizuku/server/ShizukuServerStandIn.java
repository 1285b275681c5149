// Stand-in for the Shizuku server (the privileged process that the Shizuku API talks to). It is
// the binder that rikka.shizuku.Shizuku receives: it answers the server version and the app's
// permission, which stays refused until a run's or a test's own call grants it, and it starts a
// requested user service in this process, handing its binder to the API's connection.
package shizuku.server;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import moe.shizuku.server.IRemoteProcess;
import moe.shizuku.server.IShizukuApplication;
import moe.shizuku.server.IShizukuService;
import moe.shizuku.server.IShizukuServiceConnection;
import rikka.shizuku.Shizuku;
import rikka.shizuku.ShizukuApiConstants;

public class ShizukuServerStandIn extends IShizukuService.Stub {
    private final List<DeathRecipient> deathRecipients = new ArrayList<>();
    private IShizukuApplication application;
    private boolean granted;
    private int pendingRequestCode = -1;

    /** Starts a server and hands its binder to the Shizuku API, as the Shizuku app does. */
    public static ShizukuServerStandIn start(String packageName) {
        ShizukuServerStandIn server = new ShizukuServerStandIn();
        Shizuku.onBinderReceived(server, packageName);
        return server;
    }

    /** Grants the app's permission without a request. */
    public void grant() {
        granted = true;
    }

    /** Answers the pending requestPermission as the user would in Shizuku's dialog. */
    public void answerPermission(boolean allowed) throws RemoteException {
        granted = allowed;
        Bundle reply = new Bundle();
        reply.putBoolean(ShizukuApiConstants.REQUEST_PERMISSION_REPLY_ALLOWED, allowed);
        application.dispatchRequestPermissionResult(pendingRequestCode, reply);
    }

    /** Ends the server: everyone linked to its death is told. */
    public void die() {
        for (DeathRecipient recipient : new ArrayList<>(deathRecipients)) {
            recipient.binderDied();
        }
    }

    @Override
    public void linkToDeath(DeathRecipient recipient, int flags) {
        deathRecipients.add(recipient);
    }

    @Override
    public boolean unlinkToDeath(DeathRecipient recipient, int flags) {
        return deathRecipients.remove(recipient);
    }

    @Override
    public void attachApplication(IShizukuApplication application, Bundle args) throws RemoteException {
        this.application = application;
        Bundle reply = new Bundle();
        reply.putInt(ShizukuApiConstants.BIND_APPLICATION_SERVER_UID, getUid());
        reply.putInt(ShizukuApiConstants.BIND_APPLICATION_SERVER_VERSION, getVersion());
        reply.putInt(ShizukuApiConstants.BIND_APPLICATION_SERVER_PATCH_VERSION, ShizukuApiConstants.SERVER_PATCH_VERSION);
        reply.putString(ShizukuApiConstants.BIND_APPLICATION_SERVER_SECONTEXT, getSELinuxContext());
        reply.putBoolean(ShizukuApiConstants.BIND_APPLICATION_PERMISSION_GRANTED, granted);
        reply.putBoolean(ShizukuApiConstants.BIND_APPLICATION_SHOULD_SHOW_REQUEST_PERMISSION_RATIONALE, false);
        application.bindApplication(reply);
    }

    @Override
    public int getVersion() {
        return ShizukuApiConstants.SERVER_VERSION;
    }

    @Override
    public int getUid() {
        return Process.myUid();
    }

    @Override
    public String getSELinuxContext() {
        return "u:r:shell:s0";
    }

    @Override
    public boolean checkSelfPermission() {
        return granted;
    }

    @Override
    public void requestPermission(int requestCode) {
        pendingRequestCode = requestCode;
    }

    @Override
    public boolean shouldShowRequestPermissionRationale() {
        return false;
    }

    /** Creates the named user service class in this process and hands its binder on. */
    @Override
    public int addUserService(IShizukuServiceConnection connection, Bundle args) throws RemoteException {
        if (!granted) {
            throw new SecurityException("Permission denied");
        }
        ComponentName component = args.getParcelable(ShizukuApiConstants.USER_SERVICE_ARG_COMPONENT);
        try {
            IBinder service = (IBinder) Class.forName(component.getClassName()).getDeclaredConstructor().newInstance();
            connection.connected(service);
            return 0;
        } catch (ReflectiveOperationException e) {
            throw new RemoteException(e.toString());
        }
    }

    @Override
    public int removeUserService(IShizukuServiceConnection connection, Bundle args) throws RemoteException {
        connection.died();
        return 0;
    }

    // Not called by the project: the stand-in does not offer them.

    @Override
    public int checkPermission(String permission) {
        throw new UnsupportedOperationException();
    }

    @Override
    public IRemoteProcess newProcess(String[] cmd, String[] env, String dir) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getSystemProperty(String name, String defaultValue) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setSystemProperty(String name, String value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void exit() {
        die();
    }

    @Override
    public void attachUserService(IBinder binder, Bundle options) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void dispatchPackageChanged(Intent intent) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isHidden(int uid) {
        return false;
    }

    @Override
    public void dispatchPermissionConfirmationResult(int requestUid, int requestPid, int requestCode, Bundle data) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getFlagsForUid(int uid, int mask) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updateFlagsForUid(int uid, int mask, int value) {
        throw new UnsupportedOperationException();
    }
}
