/*
 * Builds and posts the notification that follows a successful sync, filled from the message counts
 * in an InfoSync. Tapping it opens Activity_InfoSynch with the sent, received and update messages
 * as extras. Each call replaces the earlier notification under the same id, which SynchService
 * also cancels when it is destroyed.
 */
package example.org.cuentanos;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

public class Notificacion {

    /**
     * SynchService cancels this id in onDestroy, so stopping the service removes this notification.
     */
    static int ID_NOTIFICACION_CREAR = 1;

    public static void CreaciónNotificacion(Context context ,InfoSync oInfo){
        // The shown time is set one hour after now rather than the moment of posting, and
        // vibration, sound and lights use the device defaults.
        NotificationCompat.Builder notific =
                new NotificationCompat.Builder(context).setContentTitle(context.getResources().getString(R.string.app_name))
                        .setSmallIcon(R.drawable.cuentameicon)
                        .setContentText(context.getResources().getString(R.string.SynchNotification))
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.cuentameicon))
                        .setWhen(System.currentTimeMillis()+android.app.AlarmManager.INTERVAL_HOUR)//Pendiente de ver si se puede formatear
                        .setContentInfo(context.getResources().getString(R.string.MoreInfo))
                        .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                        .setTicker(context.getResources().getString(R.string.SynchNotification));

        Intent ControlIntent = new Intent(context, Activity_InfoSynch.class);
        ControlIntent.putExtra("enviados", oInfo.getMSGEnviados(context));
        ControlIntent.putExtra("recibidos", oInfo.getMSGRecibidos(context));
        ControlIntent.putExtra("updates", oInfo.getMSGUpdates(context));
        // With both flags, an Activity_InfoSynch already on top gets the new intent instead of a
        // second copy, and any activities above one lower in the stack are closed.
        ControlIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 and FLAG_UPDATE_CURRENT replace the extras of any matching PendingIntent
        // already held by the system, so the next call, made without flags, gets that same
        // PendingIntent carrying the new counts instead of the old ones.
        PendingIntent pendingControlIntent = PendingIntent.getActivity(context, 0, ControlIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent intencionPendiente = PendingIntent.getActivity(context, 0, ControlIntent, 0);
        notific.setContentIntent(intencionPendiente);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling first makes the notification post again, ticker included, instead of updating
        // the one already shown.
        notificationManager.cancel(ID_NOTIFICACION_CREAR);
        notificationManager.notify(ID_NOTIFICACION_CREAR, notific.build());
    }
}
