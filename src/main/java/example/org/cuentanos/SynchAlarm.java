package example.org.cuentanos;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class SynchAlarm {

    private static PendingIntent pendingIntent;

    public static void ConfiguraServicioAlarmas(Context c){
        long configuracion = -1;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);

        String frecuencia = preferences.getString("sync_frequency", "");
        Log.i("-----Autostart_Cuentame","SynchAlarm configuracion-->"+frecuencia);

        // "0", an empty value and any unknown value leave configuracion at -1, so no alarm is set
        // and the one set before, if any, is cancelled; "1" means one hour.
        switch (frecuencia){
            case "0":
                break;
            case "15":
                // For example 15 * 60 * 1000 = 900,000 ms; the largest, 24 hours, is 86,400,000 ms
                // and fits in int arithmetic.
                configuracion = 15 * 60 * 1000;
                break;
            case "30":
                configuracion = 30 * 60 * 1000;
                break;
            case "1":
                configuracion = 60 * 60 *1000;
                break;
            case "12":
                configuracion = 12 * 60 * 60 * 1000;
                break;
            case "24":
                configuracion = 24 * 60 * 60 * 1000;
                break;
            default:

        }

        if (configuracion > 0){
            Intent myIntent = new Intent(c, SynchService.class);
            pendingIntent = PendingIntent.getService(c, 0, myIntent, 0);
            Log.i("-----Autostart_Cuentame","SynchAlarm configuracion-->"+pendingIntent.toString());
            AlarmManager alarmManager = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
            // Same service intent and request code 0, so the earlier repeating alarm is dropped
            // before the new interval is set.
            alarmManager.cancel(pendingIntent);
            alarmManager.setInexactRepeating(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP, configuracion, configuracion,
                    pendingIntent);

        } else {
            AlarmManager alarmManager = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(PendingIntent.getService(c, 0, new Intent(c, SynchService.class), 0));
        }
    }
}
