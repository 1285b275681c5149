/*
 * Drives a single notification, always posted under id 1, through the phases of pairing. First it
 * shows a searching notice with a cancel action, then a code-entry notice with an inline reply,
 * then a done notice that is swapped back to the searching notice with a failure message five
 * seconds later. Shared state is the singleton from getInstance, which fills the strings but
 * leaves icon unset, although every show method uses it. On Android O and later, createChannel
 * registers the channel id that the builders post to. showPairingNotification starts the port
 * search, and its callback advances to the code-entry notice.
 */
package app.adb.pairing;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;
import androidx.core.graphics.drawable.IconCompat;

import com.talrerel.adbxamarin.Adb.NotifiBroadcastReceiver;

public class PairingNotifier {
    /**
     * Localized labels read by every builder; only getInstance assigns them.
     */
    public LocalizedStrings settings;
    /**
     * Small icon and action icon for all notifications; nothing in this class assigns it.
     */
    public IconCompat icon;
    /**
     * Main-thread handler and pending repost task; each call to showTimedNotification replaces
     * both.
     */
    public Handler handler;
    public Runnable repostTask;
    public static PairingNotifier instance;

    /**
     * Posts the searching notice over whatever id 1 showed, then asks AdbController to look for
     * the pairing port; ResetCallback turns the search result into the code-entry notice.
     */
    public void showPairingNotification(Context context, String message) {

        AdbController adbController = AdbController.getInstance();

        // 准备一个跳转到NotifiBroadcastReceiver 的 PendingIntent
        Intent cancelIntent = new Intent(context, NotifiBroadcastReceiver.class);
        // 设置特定的参数或标志，指示取消操作
        cancelIntent.putExtra("cancelPairing", true);
        // Both methods use request code 0 and the same target component, and Intent matching
        // ignores extras, so they share one PendingIntent. FLAG_UPDATE_CURRENT swaps in the latest
        // extras, so cancelPairing is present only until the code-entry notice is posted.
        PendingIntent cancelPairingPendingIntent = PendingIntent.getBroadcast(
                context, 0, cancelIntent,  PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
        );
        SpannableString changePairCode = new SpannableString(settings.cancelSearchingPairText);
        int color = Color.parseColor("#d07a00");//深黄
        // Span flag 0 with the range 0 to length colours the whole action label.
        changePairCode.setSpan(new ForegroundColorSpan(color), 0, changePairCode.length(), 0);

        // 创建一个 NotificationCompat.Action
        NotificationCompat.Action changePairCodeActiont = new NotificationCompat.Action.Builder(icon, changePairCode,cancelPairingPendingIntent).build();

        NotificationCompat.Builder ntBuilder = null;
        // 检查Android版本
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ntBuilder = new NotificationCompat.Builder(context, settings.notificationChannelId)
                    .setSmallIcon(icon)
                    .setColor(Color.parseColor("#8d2dde"))

                    .setContentTitle(settings.searchingPairText)
                    .setPriority(NotificationCompat.PRIORITY_HIGH) // 设置通知优先级
                    .addAction(changePairCodeActiont) // 添加操作按钮

                    .setAutoCancel(false) // 单击通知后不自动取消
                    .setOngoing(true) ;// 设置为正在进行的通知
        }


        // Null leaves no body text; RepostRunnable passes the failure text here, so the same
        // notice doubles as the retry prompt.
        if (message != null) {
            ntBuilder.setContentText(message);
        }

        NotificationManagerCompat normalNotifManager = NotificationManagerCompat.from(context);
        normalNotifManager.notify(1, ntBuilder.build());

        // Called after notify so that the searching notice is already visible while the search
        // runs.
        adbController.discoverPairingPort(new ResetCallback(this, context));
    }

    /**
     * Lazily creates the shared instance and loads LocalizedStrings once, on the first call; later
     * calls return the same object.
     */
    public static PairingNotifier getInstance() {
        if(instance == null){
            instance = new PairingNotifier();
            instance.settings =  LocalizedStrings.getInstance();
        }
        return instance;
    }

    /**
     * Must run before posting on Android O and later, where a notification on an unregistered
     * channel id is not shown; below O it does nothing.
     */
    public void createChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = settings.notificationChannelName;
            String description = settings.notificationChannelDescription;
            // High importance is the channel-level counterpart of the PRIORITY_HIGH that the
            // builders set, which only pre-O versions read.
            int importance = NotificationManager.IMPORTANCE_HIGH;;
            NotificationChannel channel = new NotificationChannel(settings.notificationChannelId, name, importance);
            channel.setDescription(description);
            // 向系统注册通道
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            // Registering an existing id again does not create a second channel, so calling this
            // more than once is harmless.
            notificationManager.createNotificationChannel(channel);
        }
    }
    /**
     * Replaces id 1 with a notice whose action takes the pairing code as inline text and
     * broadcasts it to NotifiBroadcastReceiver.
     */
    public void showPairCodeNotification(Context context, String message) {
        // 创建一个远程输入
        RemoteInput remoteInput = new RemoteInput.Builder("adb_pair_code_reply")
                .setLabel(settings.pairCodeText)
                .build();

        // 创建一个跳转到 NotifiBroadcastReceiver 的 PendingIntent
        Intent replyIntent = new Intent(context, NotifiBroadcastReceiver.class);
        // FLAG_MUTABLE is required here because the system adds the reply text to this intent when
        // the user sends it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, 0, replyIntent,  PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
        );
        SpannableString changePairCode = new SpannableString(settings.enterPairCodeText);
        int color = Color.parseColor("#d07a00");//深黄
        changePairCode.setSpan(new ForegroundColorSpan(color), 0, changePairCode.length(), 0);

        // 创建一个 NotificationCompat.Action
        NotificationCompat.Action actionReply = new NotificationCompat.Action.Builder(icon, changePairCode, pendingIntent)
                .addRemoteInput(remoteInput)
                .build();
        NotificationCompat.Builder ntBuilder = null;
        // 检查Android版本
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ntBuilder = new NotificationCompat.Builder(context, settings.notificationChannelId)
                    .setSmallIcon(icon)
                    .setColor(Color.parseColor("#8d2dde"))
                    .setContentTitle(settings.hadFoundPairText)
                    .addAction(actionReply) // 添加操作按钮
                    .setPriority(NotificationCompat.PRIORITY_HIGH) // 设置通知优先级

                    .setAutoCancel(false) // 单击通知后不自动取消
                    .setOngoing(true) ;// 设置为正在进行的通知

        }

        if (message != null) {
            ntBuilder.setContentText(message);
        }

        NotificationManagerCompat normalNotifManager = NotificationManagerCompat.from(context);
        normalNotifManager.notify(1, ntBuilder.build());
    }
    /**
     * Posts a done notice on id 1, then schedules RepostRunnable on the main looper 5000 ms later
     * to put the searching notice back with the failure text.
     */
    public void showTimedNotification(Context context) {

        NotificationCompat.Builder ntBuilder = null;
        // 检查Android版本
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Silent, so replacing the code-entry notice with this one makes no sound.
            ntBuilder = new NotificationCompat.Builder(context, settings.notificationChannelId)
                    .setSmallIcon(icon)
                    .setColor(Color.parseColor("#8d2dde"))

                    .setContentTitle(settings.pairingDoneText)
                    .setPriority(NotificationCompat.PRIORITY_HIGH) // 设置通知优先级

                    .setAutoCancel(false) // 单击通知后不自动取消
                    .setOngoing(true)// 设置为正在进行的通知
                    .setSound(null)  // 关闭通知音效
                    .setSilent(true);  // the channel's sound too, from Android O on
        }

        NotificationManagerCompat normalNotifManager = NotificationManagerCompat.from(context);
        normalNotifManager.notify(1, ntBuilder.build());

        // The main looper lets RepostRunnable show its Toast, which needs a looper thread.
        handler = new Handler(Looper.getMainLooper());
        repostTask = new RepostRunnable(this, context);

        // 延迟 5 秒
        handler.postDelayed(repostTask, 5000);
    }

    /**
     * Bridges the port search to the code-entry notice, and posts that notice whatever value the
     * search reports.
     */
    public static class ResetCallback implements ResultListener {



        public final PairingNotifier notifier;
        public final Context context;

        public ResetCallback(PairingNotifier notifier, Context context) {
            this.notifier= notifier;
            this.context = context;
        }

        @Override
        public void onResult(int resultCode) {
            notifier.showPairCodeNotification(context, null);
        }
    }

    /**
     * Deferred step of showTimedNotification: it cancels id 1, re-posts the searching notice with
     * the failure text as its body, which also starts a new port search, and shows the same text
     * as a long Toast.
     */
    public static class RepostRunnable implements Runnable {
        public final PairingNotifier notifier;
        public final Context context;

        public RepostRunnable(PairingNotifier notifier, Context context) {
            this.notifier = notifier;
            this.context = context;
        }

        @Override
        public void run() {
            // 清除原来的通知
            notifier.clearNotification(this.context);

            // 重新发布通知
            notifier.showPairingNotification(context, notifier.settings.pairingFailedText);
            Toast.makeText(context, notifier.settings.pairingFailedText, Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Cancels id 1, the id every show method posts under, so the next post appears as a fresh
     * notification.
     */
    private void clearNotification(Context context) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        int notificationId = 1;
        notificationManager.cancel(notificationId);
    }
}
