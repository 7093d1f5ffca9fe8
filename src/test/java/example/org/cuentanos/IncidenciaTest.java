/*
 * Tests the incident flow under Robolectric, driving the real activities and then reading the
 * database. Helpers chain the screens: abre builds an activity and drains the main looper,
 * tocaFila taps a list row and takes the intent it started, and nueva walks from a category to a
 * subcategory to an empty form. Expected texts are the English resources unless a test sets the es
 * qualifier. The last test checks IncidenciaDataClass on its own: its validation messages, info
 * text and address text.
 */
package example.org.cuentanos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** A new incident, its photo, search and view, and the incident's rules. */
@RunWith(RobolectricTestRunner.class)
public class IncidenciaTest {
    /**
     * Robolectric's application, used as the context for strings, preferences and the database.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private <T extends Activity> T abre(Class<T> clase, Intent i) {
        T a = Robolectric.buildActivity(clase, i).setup().get();
        // Drains the main looper so work the activity posted during setup has run before any
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Taps row pos of a list screen and returns the intent it starts. */
    private Intent tocaFila(Activity a, int pos) {
        ListView lista = a.findViewById(android.R.id.list);
        // Clicks through the list's shadow, so the screen's item-click handling runs as on a real
        // tap.
        shadowOf(lista).performItemClick(pos);
        // Takes the next started intent off the shadow's queue, so each call consumes one start.
        return shadowOf(a).getNextStartedActivity();
    }

    private String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private String mensaje() {
        // Reads only the most recently shown alert dialog.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private activity_incidencia nueva() {
        // Category row 1 and then subcategory row 0; the first test shows these as Streets and
        // Repair sidewalks.
        Intent sub = tocaFila(abre(categoriaLista.class, null), 1);
        return abre(activity_incidencia.class, tocaFila(abre(subcategoriaLista.class, sub), 0));
    }

    @Test
    public void newIncidentIsCheckedAndSaved() {
        // Stored preferences under the keys nombre, dni, mail and phone pre-fill the form; the
        // test checks that the name and phone appear.
        Pruebas.preferencia(app, "nombre", "Ana O'Brien");
        Pruebas.preferencia(app, "dni", "12345678Z");
        Pruebas.preferencia(app, "mail", "ana@example.org");
        Pruebas.preferencia(app, "phone", "600000000");
        Intent sub = tocaFila(abre(categoriaLista.class, null), 1);
        subcategoriaLista s = abre(subcategoriaLista.class, sub);
        // The leading spaces are part of the title text the screen sets.
        assertEquals("   Streets", texto(s, R.id.Titulo));
        assertEquals(4, ((ListView) s.findViewById(android.R.id.list)).getCount());

        activity_incidencia a = abre(activity_incidencia.class, tocaFila(s, 0));
        assertEquals("Repair sidewalks ", texto(a, R.id.Titulo2));
        assertEquals("Ana O'Brien", texto(a, R.id.txtNombre));
        assertEquals("600000000", texto(a, R.id.txTelefono));
        ((TextView) a.findViewById(R.id.txtComentario)).setText("It's broken");
        // Every field but the place is filled, so the dialog lists only Place and nothing is saved
        // yet.
        a.findViewById(R.id.bttAceptar).performClick();
        assertEquals("Please fill in:\nPlace", mensaje());

        a.findViewById(R.id.bttDireccion).performClick();
        Intent mapa = shadowOf(a).getNextStartedActivity();
        // ver 0 opens the map to choose a place, with no latitude extra; a stored incident opens
        // it with ver 1 instead.
        assertEquals(0, mapa.getIntExtra("ver", -1));
        assertNull(mapa.getExtras().get("latitud"));
        // An empty Direccion makes the form show the coordinates, as TextoDirección does with
        // 36.72 and -4.42.
        Intent lugar = new Intent().putExtra("Latitud", 36.72).putExtra("Longitud", -4.42).putExtra("Direccion", "");
        shadowOf(a).receiveResult(mapa, Activity.RESULT_OK, lugar);
        assertEquals("36.72, -4.42", texto(a, R.id.Direccion));

        a.findViewById(R.id.bttAceptar).performClick();
        assertEquals(app.getString(R.string.GuardadoOk), mensaje());
        // The saved dialog's neutral button starts MainActivity and finishes the form.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(".MainActivity", shadowOf(a).getNextStartedActivity().getComponent().getShortClassName());
        assertTrue(a.isFinishing());

        db_DataAcces db = new db_DataAcces();
        db.indicializaBD(app);
        // The one new row is unsent and unprocessed, so the listing for false, false returns
        // exactly it.
        Cursor c = db.getlistadoIncidencias(false, false);
        assertEquals(1, c.getCount());
        IncidenciaDataClass o = Pruebas.lee(c);
        assertEquals("Ana O'Brien", o.getNombre());
        assertEquals("12345678Z", o.getDni());
        assertEquals("ana@example.org", o.getEmail());
        assertEquals("600000000", o.getTelefono());
        assertEquals("It's broken", o.getObservacion());
        // A delta of 0 checks that the coordinates are stored exactly.
        assertEquals(36.72, o.getLatitud(), 0);
        assertEquals(-4.42, o.getLongitud(), 0);
    }

    @Test
    @Config(qualifiers = "es")
    public void categoryNamesFollowTheDeviceLanguage() {
        categoriaLista a = abre(categoriaLista.class, null);
        ListView lista = a.findViewById(android.R.id.list);
        // A null convertView makes the adapter build a fresh row.
        View fila = lista.getAdapter().getView(1, null, lista);
        assertEquals("Calles", ((TextView) fila.findViewById(R.id.nombre)).getText().toString());
    }

    /** Chooses option n of the photo dialog and answers the app it asks with data; with c, the form is rebuilt first. */
    private String foto(activity_incidencia a, int n, Intent data, ActivityController<activity_incidencia> c) {
        // Option 0 asks the camera and option 1 a gallery chooser. The request is taken before any
        // recreate, so the result is delivered to the rebuilt form. The method then checks that
        // the image button shows and that the splash screen receives a path.
        a.findViewById(R.id.bttfoto).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(n);
        Intent pedido = shadowOf(a).getNextStartedActivity();
        // Rebuilds the form while the other app is open; the path assertions below then check that
        // the photo path survived the rebuild.
        if (c != null) a = c.recreate().get();
        shadowOf(a).receiveResult(pedido, Activity.RESULT_OK, data);
        assertEquals(View.VISIBLE, a.findViewById(R.id.bttimagen).getVisibility());
        a.findViewById(R.id.bttimagen).performClick();
        Intent splash = shadowOf(a).getNextStartedActivity();
        assertEquals(".activity_PhotoSplash", splash.getComponent().getShortClassName());
        if (n == 0) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pedido.getAction());
            Uri salida = pedido.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The output URI is resolved through the media store provider, and comparing as File
            // objects normalises the two path strings.
            assertEquals(new File(AppUtils.getRealPathFromURI(salida, app)), new File(splash.getStringExtra("pathPhoto")));
        } else {
            // The gallery request is a chooser that wraps an ACTION_PICK in EXTRA_INTENT.
            assertEquals(Intent.ACTION_PICK, ((Intent) pedido.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        }
        return splash.getStringExtra("pathPhoto");
    }

    @Test
    public void photoIsTakenOrPickedAndShown() throws Exception {
        // Registers AlmacenDeMedios under the media store authority, so scanFile and
        // getRealPathFromURI resolve under Robolectric.
        Robolectric.setupContentProvider(AlmacenDeMedios.class, MediaStore.AUTHORITY);
        activity_incidencia a = nueva();
        // The image button stays hidden until a photo exists.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.bttimagen).getVisibility());
        // The camera file is named with FechaActualFile's yyyyMMdd_HHmmss pattern and ends in
        // .jpg.
        assertTrue(foto(a, 0, null, null).matches(".*/media/\\d{8}_\\d{6}\\.jpg"));
        // A second form built from the same intent, passed with its controller so the recreate
        // happens mid-request.
        ActivityController<activity_incidencia> c = Robolectric.buildActivity(activity_incidencia.class, a.getIntent()).setup();
        foto(c.get(), 0, null, c);

        File f = File.createTempFile("foto", ".png");
        // Copies the raw ok image into a temp file, so there is a real image to pick and decode.
        Files.copy(app.getResources().openRawResource(R.drawable.ok), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // AlmacenDeMedios answers the scan with a content URI that maps back to this file.
        Intent elegida = new Intent().setData(MediaStore.scanFile(app.getContentResolver(), f));
        // A gallery pick hands the splash screen the file's absolute path.
        assertEquals(f.getAbsolutePath(), foto(nueva(), 1, elegida, null));

        activity_PhotoSplash p = abre(activity_PhotoSplash.class,
                new Intent(app, activity_PhotoSplash.class).putExtra("pathPhoto", f.getPath()));
        // The splash screen decodes the file into its ImageView.
        assertNotNull(((ImageView) p.findViewById(R.id.imageView)).getDrawable());
    }

    @Test
    public void storedIncidentsAreListedAndShownReadOnly() {
        // Two stored incidents; the test relies on the second one getting _id 2.
        Pruebas.guarda(app, "Ana");
        Pruebas.guarda(app, "Luis");
        db_DataAcces db = new db_DataAcces();
        db.indicializaBD(app);
        IncidenciaDataClass enviada = new IncidenciaDataClass();
        enviada.set_id(2);
        enviada.setTicketCentral("T-2");
        // Marks _id 2 as sent with ticket T-2 through GetEnviadoUpdatedCommand.
        assertTrue(db.CambiaEnviadoIncidencia(enviada));

        activity_Search s = abre(activity_Search.class, null);
        ListView lista = s.findViewById(android.R.id.list);
        // Newest first, so row 0 is the sent incident and shows the sent icon, while row 1 shows
        // nosynch.
        assertEquals(2, lista.getCount());
        View fila = lista.getAdapter().getView(0, null, lista);
        // The date appears in SQLite's datetime text form.
        assertTrue(((TextView) fila.findViewById(R.id.fecha)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(R.drawable.highway, shadowOf(((ImageView) fila.findViewById(R.id.foto)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.sent, shadowOf(((ImageView) fila.findViewById(R.id.foto2)).getDrawable()).getCreatedFromResId());
        View otra = lista.getAdapter().getView(1, null, lista);
        assertEquals(R.drawable.nosynch, shadowOf(((ImageView) otra.findViewById(R.id.foto2)).getDrawable()).getCreatedFromResId());

        // Opened from the search list, the form is read-only: fields disabled and Accept hidden.
        activity_incidencia a = abre(activity_incidencia.class, tocaFila(s, 0));
        assertEquals("   Streets", texto(a, R.id.Titulo));
        assertEquals("Repair of roads", texto(a, R.id.Titulo2));
        assertEquals("Luis", texto(a, R.id.txtNombre));
        assertEquals("A hole in the road", texto(a, R.id.txtComentario));
        assertEquals("Calle Larios 1,Málaga,España", texto(a, R.id.Direccion));
        assertFalse(a.findViewById(R.id.txtNombre).isEnabled());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.bttAceptar).getVisibility());

        a.findViewById(R.id.bttInfo).performClick();
        // (?s) lets .* span the newlines. The state is sent because Procesado is still 0.
        assertTrue(mensaje().matches("(?s)Date: \\d{4}-.*\nCouncil ticket: T-2\nState: sent"));
        a.findViewById(R.id.bttDireccion).performClick();
        Intent mapa = shadowOf(a).getNextStartedActivity();
        // ver 1 shows the stored place, passing its latitude.
        assertEquals(1, mapa.getIntExtra("ver", 0));
        assertEquals(36.72, (Double) mapa.getExtras().get("latitud"), 0);
    }

    @Test
    public void anIncidentNamesWhatIsMissingAndItsState() {
        // A fresh object misses all six items, listed in check order.
        IncidenciaDataClass o = new IncidenciaDataClass();
        assertFalse(o.Valida());
        assertEquals("Please fill in:\nName\nDNI\nPhone\nE-mail\nComment\nPlace", o.ErrorMsg(app));
        // A whitespace-only name still counts as missing, and a latitude alone still lists the
        // place last.
        o.setNombre(" ");
        o.setLatitud(1.5);
        assertTrue(o.ErrorMsg(app).contains("Name"));
        assertTrue(o.ErrorMsg(app).endsWith("Place"));
        o.setLongitud(2.5);
        assertFalse(o.ErrorMsg(app).contains("Place"));
        // With no address, the coordinates are shown.
        assertEquals("1.5, 2.5", o.TextoDirección());
        o.setDireccion("Calle Larios 1");
        assertEquals("Calle Larios 1", o.TextoDirección());

        // Arguments follow the order of CAMPOS; the null ticket prints as empty.
        IncidenciaDataClass nueva = new IncidenciaDataClass(1, 2, 6, 0, "Ana", "1", "a@b", "6", "c", "d", 1, 2, "", "2026-01-01 10:00:00", null, 0);
        assertTrue(nueva.Valida());
        assertEquals("Date: 2026-01-01 10:00:00\nCouncil ticket: \nState: not sent", nueva.GetInfo(app));
        IncidenciaDataClass procesada = new IncidenciaDataClass(1, 2, 6, 1, "Ana", "1", "a@b", "6", "c", "d", 1, 2, "", "", "T", 1);
        // Enviado 1 and Procesado 1 give processed.
        assertTrue(procesada.GetInfo(app).endsWith("State: processed"));
    }
}
