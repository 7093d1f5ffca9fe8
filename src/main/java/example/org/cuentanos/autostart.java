/*
 * Broadcast receiver that, for each intent it receives, sets up alarms through
 * SynchAlarm.ConfiguraServicioAlarmas and logs whether SynchService.IsRunning reports the service
 * running; any exception is caught and its message logged.
 */
package example.org.cuentanos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class autostart extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("-----Autostart_Cuentame", "---started");
        try{
            SynchAlarm.ConfiguraServicioAlarmas(context);
            Boolean Running;
            Running =SynchService.IsRunning(context);
            Log.i("-----Autostart_Cuentame", "Ok-->" +Running.toString());
        }catch (Exception e){
            Log.i("-----Autostart_Cuentame", e.getMessage());
        }
    }
}
