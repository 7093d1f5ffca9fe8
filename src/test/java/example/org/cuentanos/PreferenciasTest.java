/*
 * Tests the Preferencias screen, the mapping from the sync_frequency value to an alarm in
 * SynchAlarm.ConfiguraServicioAlarmas, and the alarm set again after boot, all read through the
 * shadow AlarmManager that alarmas() returns. Values "15" and "30" count minutes and "1", "12" and
 * "24" count hours, as the expected intervals show.
 */
package example.org.cuentanos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings, the start after boot, and the sync alarm they rest on. */
@RunWith(RobolectricTestRunner.class)
public class PreferenciasTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ShadowAlarmManager alarmas() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void choosingAFrequencyReschedulesTheAlarmWithIt() {
        Preferencias a = Robolectric.buildActivity(Preferencias.class).setup().get();
        for (String clave : new String[]{"nombre", "dni", "mail", "phone", "sync_Connection"}) {
            assertNotNull(clave, a.findPreference(clave));
        }
        ListPreference frecuencia = (ListPreference) a.findPreference("sync_frequency");
        // The entry values fix the order of the choices: clicking index 3 later picks "1".
        assertArrayEquals(new CharSequence[]{"0", "15", "30", "1", "12", "24"}, frecuencia.getEntryValues());

        ListView lista = a.getListView();
        // Row 4 of the list opens the frequency dialog. Idling after the row click and after the
        // choice lets the dialog appear and the change listener run before anything is read. "1"
        // must give 60 × 60 × 1000 = 3600000 ms.
        shadowOf(lista).performItemClick(4);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1", frecuencia.getValue());
        assertEquals(60 * 60 * 1000, alarmas().getNextScheduledAlarm().interval);
    }

    @Test
    public void eachFrequencyGivesItsInterval() {
        // -1 marks "no alarm". "0", "" and "7" give none; e.g. "12" gives 12 × 3600000 = 43200000.
        String[] valores = {"0", "15", "30", "1", "12", "24", "", "7"};
        long[] intervalos = {-1, 900000, 1800000, 3600000, 43200000, 86400000, -1, -1};
        for (int i = 0; i < valores.length; i++) {
            Pruebas.preferencia(app, "sync_frequency", valores[i]);
            SynchAlarm.ConfiguraServicioAlarmas(app);
            // Peeked, not taken: the alarm left by "24" must be gone once "" turns syncing off.
            ShadowAlarmManager.ScheduledAlarm alarma = alarmas().peekNextScheduledAlarm();
            // The value is the failure message. Because "" follows "24", a null peek also proves
            // the previous alarm was cancelled.
            assertEquals(valores[i], intervalos[i], alarma == null ? -1 : alarma.interval);
            if (alarma != null) {
                // The alarm's PendingIntent must start SynchService.
                assertEquals(".SynchService", shadowOf(alarma.operation).getSavedIntent().getComponent().getShortClassName());
            }
        }
    }

    @Test
    public void bootSetsTheAlarmAgain() {
        Pruebas.preferencia(app, "sync_frequency", "30");
        // ACTION_BOOT_COMPLETED must reschedule from the stored "30", i.e. 1800000 ms.
        // getNextScheduledAlarm removes what it returns, so the second null call shows just one
        // alarm was set.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30 * 60 * 1000, alarmas().getNextScheduledAlarm().interval);
        assertNull(alarmas().getNextScheduledAlarm());
    }
}
