/*
 * Turns the sync_frequency preference into a repeating alarm that starts SynchService. Each call
 * first cancels the alarm for that service intent, then sets a new inexact repeating one only if
 * the setting maps to a positive interval. The settings screen calls it whenever the frequency
 * changes.
 */
package example.org.cuentanos;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class SynchAlarm {

    /**
     * Overwritten on every call; the cancel below matches by intent, so it still removes an alarm
     * set through an earlier PendingIntent.
     */
    private static PendingIntent pendingIntent;

    public static void ConfiguraServicioAlarmas(Context c){
        long configuracion = -1;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);

        // A preference that was never saved reads as an empty string, which matches no case.
        String frecuencia = preferences.getString("sync_frequency", "");
        Log.i("-----Autostart_Cuentame","SynchAlarm configuracion-->"+frecuencia);

        // "0", an empty value and any unknown value leave configuracion at -1, so no alarm is set
        // and the one set before, if any, is cancelled; "1" means one hour.
        switch (frecuencia){
            case "0":
                break;
            case "15":
                configuracion = AlarmManager.INTERVAL_FIFTEEN_MINUTES;
                break;
            case "30":
                configuracion = AlarmManager.INTERVAL_HALF_HOUR;
                break;
            case "1":
                configuracion = AlarmManager.INTERVAL_HOUR;
                break;
            case "12":
                configuracion = AlarmManager.INTERVAL_HALF_DAY;
                break;
            case "24":
                configuracion = AlarmManager.INTERVAL_DAY;
                break;
            default:

        }

        Intent myIntent = new Intent(c, SynchService.class);
        // Request code 0 with an equal intent gives back the same PendingIntent as on earlier
        // calls, so the cancel that follows clears the earlier alarm before any new one is set.
        pendingIntent = PendingIntent.getService(c, 0, myIntent, 0);
        AlarmManager alarmManager = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);

        if (configuracion > 0){
            Log.i("-----Autostart_Cuentame","SynchAlarm configuracion-->"+pendingIntent.toString());
            // The first trigger is the interval itself, counted from boot: with "15" it fires
            // about fifteen minutes after boot, at once if the device has been up longer, then
            // about every fifteen minutes, waking the device.
            alarmManager.setInexactRepeating(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP, configuracion, configuracion,
                    pendingIntent);

        }
    }
}
