/*
 * Runs one sync each time it is started, the alarm from SynchAlarm being one caller, and posts the
 * result notification only when the sync reports success. Stopping the service removes that
 * notification. IsRunning lets other code check whether the service is active.
 */
package example.org.cuentanos;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class SynchService extends Service {

    /**
     * The id of Notificacion's sync notification, so that onDestroy removes it.
     */
    private static final int ID_NOTIFICACION_CREAR = Notificacion.ID_NOTIFICACION_CREAR;
    private Intent ControlIntent;

    public SynchService() {
    }

    @Override
    public void onCreate() {
        Log.i("--SynchService_Cuentame", "---started");
    }

    @Override
    public int onStartCommand(Intent intenc, int flags, int idArranque) {
        //Lanzamos la sincronización de incidencias
        InfoSync oInfo = SynchManager.Synch(this);
        // When the sync is not OK, including when it was not the right moment, no notification is
        // posted and any earlier one stays.
        if (oInfo.isbOk()){
            //Generamos la notificación
            Notificacion.CreaciónNotificacion(this,oInfo);
        }

        // START_STICKY asks the system to recreate the service after it is killed, and a restart
        // can deliver a null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {

        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(ID_NOTIFICACION_CREAR);

    }

    @Override
    public IBinder onBind(Intent intencion) {
        return null;
    }

    public static boolean IsRunning(Context context){
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean bOk = false;
        // Integer.MAX_VALUE puts no limit on the list size; the loop keeps going after a match,
        // and the result is true if any entry has this class's name.
        for (ActivityManager.RunningServiceInfo service: manager.getRunningServices(Integer.MAX_VALUE)){
            if(SynchService.class.getName().equals(service.service.getClassName())){
                bOk = true;
            }
        }
        return bOk;
    }
}
