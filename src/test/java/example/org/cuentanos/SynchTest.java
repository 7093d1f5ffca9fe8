/*
 * Tests SynchManager.Synch on a stored incident, then SynchService with its notification and the
 * Activity_InfoSynch summary it opens. lee opens the app's data access and reads an incident by id
 * through Pruebas.lee. Whether the incident is already solved after a sync varies, so the tests
 * accept either state and repeat syncs until it is solved.
 */
package example.org.cuentanos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

/** What a sync does, its summary and the background sync. */
@RunWith(RobolectricTestRunner.class)
public class SynchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ShadowNotificationManager notificaciones() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private IncidenciaDataClass lee(int id) {
        db_DataAcces db = new db_DataAcces();
        db.indicializaBD(app);
        return Pruebas.lee(db.getIncidenciaByID(id));
    }

    /**
     * The first sync sends the one incident, keeps its name and adds a ticket of 8 digits, "_" and
     * 6 digits to its info; (?s) lets "." match the newlines in that text.
     */
    @Test
    public void syncSendsThenAsksUntilSolved() {
        Pruebas.preferencia(app, "sync_Connection", "1");
        Pruebas.guarda(app, "Ana");
        InfoSync primera = SynchManager.Synch(app);
        assertTrue(primera.isbOk());
        assertEquals("1 incidents sent", primera.getMSGEnviados(app));
        assertTrue(lee(1).GetInfo(app).matches("(?s).*Council ticket: \\d{8}_\\d{6}\nState: (sent|processed)"));
        assertEquals("Ana", lee(1).getNombre());

        // The first word of the summary is the solved count. Up to 60 more syncs run while it is
        // 0; each sends nothing, and isbOk is true only when one was solved. At the end, a sync
        // with nothing left reports false.
        int resueltas = Integer.parseInt(primera.getMSGRecibidos(app).split(" ")[0]);
        for (int i = 0; i < 60 && resueltas == 0; i++) {
            InfoSync otra = SynchManager.Synch(app);
            assertEquals("0 incidents sent", otra.getMSGEnviados(app));
            resueltas = Integer.parseInt(otra.getMSGRecibidos(app).split(" ")[0]);
            assertEquals(resueltas > 0, otra.isbOk());
        }
        assertEquals(1, resueltas);
        assertTrue(lee(1).GetInfo(app).endsWith("State: processed"));
        assertFalse(SynchManager.Synch(app).isbOk());
    }

    @Test
    public void notificationOpensTheSummaryWhichLinksToSearch() throws Exception {
        Pruebas.preferencia(app, "sync_Connection", "1");
        Pruebas.guarda(app, "Ana");
        ServiceController<SynchService> servicio = Robolectric.buildService(SynchService.class).create();
        // The service must ask to be restarted (START_STICKY), and resolveService checks that the
        // manifest declares it.
        assertEquals(Service.START_STICKY, servicio.get().onStartCommand(new Intent(), 0, 1));
        assertNotNull(app.getPackageManager().resolveService(new Intent(app, SynchService.class), 0));

        // The notification's content intent must open a summary with 1 sent and 0 updates; the
        // solved count may be 0 or 1, as one sync may or may not see it solved.
        Notification n = notificaciones().getNotification(Notificacion.ID_NOTIFICACION_CREAR);
        assertEquals(app.getString(R.string.SynchNotification), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent resumen = shadowOf(n.contentIntent).getSavedIntent();
        Activity_InfoSynch a = Robolectric.buildActivity(Activity_InfoSynch.class, resumen).setup().get();
        assertEquals("1 incidents sent", ((TextView) a.findViewById(R.id.txtEnviados)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.txtRecibidos)).getText().toString().matches("[01] incidents solved"));
        assertEquals("0 updates", ((TextView) a.findViewById(R.id.txtUpdate)).getText().toString());
        // The search icon and its label must both open the search screen.
        for (int id : new int[]{R.id.bttSearchNot, R.id.txtsearchNot}) {
            a.findViewById(id).performClick();
            assertEquals(".activity_Search", shadowOf(a).getNextStartedActivity().getComponent().getShortClassName());
        }

        // Destroying the service must remove its notification.
        servicio.destroy();
        assertEquals(0, notificaciones().size());
    }
}
