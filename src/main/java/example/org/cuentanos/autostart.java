package example.org.cuentanos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class autostart extends BroadcastReceiver {
    @Override
    public void onReceive(Context arg0, Intent arg1) {
        Log.i("-----Autostart_Cuentame", "---started");
        try{
            SynchAlarm.ConfiguraServicioAlarmas(arg0);
            Boolean Running;
            Running =SynchService.IsRunning(arg0);
            Log.i("-----Autostart_Cuentame", "Ok-->" +Running.toString());
        }catch (Exception e){
            Log.i("-----Autostart_Cuentame", e.getMessage());
        }
    }
}
