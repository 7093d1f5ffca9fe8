/*
 * Robolectric tests that start MainActivity and the about screen on the JVM, then check dialogs,
 * started activities, the database, the sync alarm and notifications through Robolectric shadows.
 * Each test sets preferences, and where needed the connection, through Pruebas, then opens the
 * activity with abre. siguiente takes the next started activity from the shadow's queue.
 * sincroniza runs one sync attempt in a fixed order. The runner gives each test a fresh
 * application, so preferences, database and shadows start empty.
 */
package example.org.cuentanos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

/** Opening the app, the about screen and a sync from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The application under test; preferences, system services and strings read here are the ones
     * the activities use.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() drives the activity through create, start and resume; idling the main looper then
     * runs whatever it posted while starting, so the test sees its effects.
     */
    private MainActivity abre() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call consumes one start; null
     * means nothing was started. The short class name is package-relative, e.g. ".Preferencias".
     */
    private String siguiente(MainActivity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getShortClassName();
    }

    @Test
    public void firstRunShowsDialogCreatesDatabaseAndSetsAlarm() {
        // A frequency of "15" is expected to become an alarm interval of 15 × 60 × 1000 = 900000
        // ms.
        Pruebas.preferencia(app, "sync_frequency", "15");
        MainActivity a = abre();

        // firstTimeRun is unset on a fresh application, so opening shows the first-run dialog;
        // picking its item 0 must open the settings and store the flag as false.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.Firstime), shadowOf(d).getTitle().toString());
        shadowOf(d).clickOnItem(0);
        assertEquals(".Preferencias", siguiente(a));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("firstTimeRun", true));

        // The database file name is spelled "indicencias"; opening it must already have seeded 5
        // categories and 14 subcategories.
        assertTrue(app.getDatabasePath("indicencias").exists());
        SQLiteDatabase bd = new db_incidenciasSQLLite(app).getReadableDatabase();
        assertEquals(5, DatabaseUtils.queryNumEntries(bd, "categorias"));
        assertEquals(14, DatabaseUtils.queryNumEntries(bd, "subcategorias"));

        ShadowAlarmManager alarmas = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(15 * 60 * 1000, alarmas.getNextScheduledAlarm().interval);
    }

    @Test
    public void laterRunHasNoDialogAndLeavesARunningSyncAlone() {
        // With the first run done and SynchService reported as running, opening must neither show
        // a dialog nor schedule an alarm.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("firstTimeRun", false).commit();
        Pruebas.preferencia(app, "sync_frequency", "15");
        ActivityManager.RunningServiceInfo servicio = new ActivityManager.RunningServiceInfo();
        servicio.service = new ComponentName(app, SynchService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(servicio));
        abre();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void eachActionRunsFromItsIconLabelAndRow() {
        MainActivity a = abre();
        // Each row holds one action's icon, label and row layout, and destinos gives that row's
        // target by the same index, so all three views of a row must start the same screen.
        int[][] vistas = {
                {R.id.bttAdd, R.id.txtAdd, R.id.layAdd},
                {R.id.bttAbout, R.id.txtAbout, R.id.layAbout},
                {R.id.bttSetting, R.id.txtSett, R.id.laySett},
                {R.id.bttSearch, R.id.txtSear, R.id.laySear}};
        String[] destinos = {".categoriaLista", ".acercaDe", ".Preferencias", ".activity_Search"};
        for (int i = 0; i < vistas.length; i++) {
            for (int id : vistas[i]) {
                a.findViewById(id).performClick();
                assertEquals(destinos[i], siguiente(a));
            }
        }
        // No connection was set, so every sync view must show the NoWIFI dialog. Resetting after
        // each one keeps a leftover dialog from passing the next check.
        for (int id : new int[]{R.id.bttSynch, R.id.txtSync, R.id.laySync}) {
            a.findViewById(id).performClick();
            assertEquals(app.getString(R.string.NoWIFI), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            ShadowAlertDialog.reset();
        }
        assertTrue(shadowOf(a).clickMenuItem(R.id.action_settings));
        assertEquals(".Preferencias", siguiente(a));
        assertTrue(shadowOf(a).clickMenuItem(R.id.About));
        assertEquals(".acercaDe", siguiente(a));
    }

    @Test
    public void aboutShowsNameAndVersion() {
        acercaDe a = Robolectric.buildActivity(acercaDe.class).setup().get();
        assertEquals("Version 1.0", ((TextView) a.findViewById(R.id.version)).getText().toString());
    }

    /** The sync's dialog title, or null when it posted its notification instead. */
    private String sincroniza(String conexionPreferida, Integer red) {
        // Order matters: opening may show a dialog of its own, so dialogs are reset only after it,
        // and the settings and connection are set just before lanzarSynch, which gets null as the
        // clicked view.
        MainActivity a = abre();
        ShadowAlertDialog.reset();
        Pruebas.preferencia(app, "sync_Connection", conexionPreferida);
        Pruebas.conexion(app, red);
        a.lanzarSynch(null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : shadowOf(d).getTitle().toString();
    }

    @Test
    public void syncRunsOnlyWhenItIsTheMoment() {
        String noWifi = app.getString(R.string.NoWIFI);
        // "" with Wi-Fi, "1" with no network and "0" with mobile all give NoWIFI, while "1" with
        // mobile gets past the connection check and reports NoDataToSynch, as nothing is stored.
        assertEquals(noWifi, sincroniza("", ConnectivityManager.TYPE_WIFI));
        assertEquals(noWifi, sincroniza("1", null));
        assertEquals(noWifi, sincroniza("0", ConnectivityManager.TYPE_MOBILE));
        assertEquals(app.getString(R.string.NoDataToSynch), sincroniza("1", ConnectivityManager.TYPE_MOBILE));

        // After one incident is saved, "0" with Wi-Fi syncs and posts exactly one notification
        // instead of showing a dialog.
        Pruebas.guarda(app, "Ana");
        assertNull(sincroniza("0", ConnectivityManager.TYPE_WIFI));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
    }
}
