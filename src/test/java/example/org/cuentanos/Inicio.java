/*
 * Runs the app interactively under Robolectric: it starts MainActivity, then applies each step of
 * -Dtocar and prints the screen after it. pila keeps the open activities with the current one on
 * top, and origen remembers which request started each one so a finished screen can return its
 * result. For each step, toca acts on a notification, dialog or view; sigue drains the looper and
 * follows any finish or new start; muestra prints. Steps run in that order, so what is printed is
 * the screen after the app has reacted.
 */
package example.org.cuentanos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's start under Robolectric, its Android host here: launches MainActivity as Android
 * would and prints what the screen shows. -Dtocar="a;b;..." then does, step by step, what a user
 * would, and prints the screen after each step: "text" taps the view, list row, dialog item or
 * button, or notification showing that text (or hint); "#id" names a view by its id; a leading "~"
 * long-presses; "hint=value" types into a field; a trailing "*" matches the start of a text; "<"
 * goes back. The camera and the gallery answer as otraApp says; -Dlugar="lat,lon" is the device's
 * last known location. mvn test does not run it: its name is not a test's.
 */
@RunWith(RobolectricTestRunner.class)
public class Inicio {
    /**
     * The current activity is on top; MainActivity is at the bottom.
     */
    private final Deque<Activity> pila = new ArrayDeque<>();
    /**
     * Only activities pushed by sigue have an entry, so finishing MainActivity returns no result.
     */
    private final Map<Activity, ShadowActivity.IntentForResult> origen = new HashMap<>();

    @Test
    public void arranca() {
        Robolectric.setupContentProvider(AlmacenDeMedios.class, MediaStore.AUTHORITY);
        // A missing property gives one empty part, so only exactly two parts set a location;
        // "36.72,-4.42" gives two. A part that is not a number throws NumberFormatException.
        String[] lugar = System.getProperty("lugar", "").split(",");
        if (lugar.length == 2) {
            Location aqui = new Location(LocationManager.GPS_PROVIDER);
            aqui.setLatitude(Double.parseDouble(lugar[0]));
            aqui.setLongitude(Double.parseDouble(lugar[1]));
            shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                    .setLastKnownLocation(LocationManager.GPS_PROVIDER, aqui);
        }
        pila.push(Robolectric.buildActivity(MainActivity.class).setup().get());
        muestra();
        // Empty pieces, such as those left by ";;" or a trailing ";", are skipped.
        for (String paso : System.getProperty("tocar", "").split(";")) {
            if (paso.trim().isEmpty()) continue;
            System.out.println("\n> " + paso.trim());
            toca(paso.trim());
            sigue();
            muestra();
        }
    }

    private Dialog dialogo() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog that has been dismissed is ignored, so steps fall back to the activity.
        return d != null && d.isShowing() ? d : null;
    }

    private void toca(String paso) {
        // Back goes to an open dialog first, otherwise to the top activity.
        if (paso.equals("<")) {
            if (dialogo() != null) dialogo().onBackPressed();
            else pila.peek().onBackPressed();
            return;
        }
        // Notifications are checked before the screen, so a notification whose text matches wins
        // over a view with the same text.
        for (Notification n : notificaciones().getAllNotifications()) {
            if (igual(paso, n.extras.getCharSequence(Notification.EXTRA_TEXT))) {
                try {
                    n.contentIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    throw new AssertionError(e);
                }
                return;
            }
        }
        Dialog d = dialogo();
        // Searches the showing dialog's window if there is one, otherwise the top activity's
        // window.
        View raiz = d != null ? d.getWindow().getDecorView() : pila.peek().getWindow().getDecorView();
        boolean largo = paso.startsWith("~");
        // The "~" is removed first, and the split is on the first "=" only, so "Name=a=b" types
        // "a=b" into the field hinted Name.
        String[] partes = paso.replaceFirst("^~", "").split("=", 2);
        View v = busca(raiz, partes[0]);
        if (v == null) {
            System.out.println("(not on the screen: " + partes[0] + ")");
        } else if (partes.length == 2) {
            ((EditText) v).setText(partes[1]);
        } else if (v.getParent() instanceof AdapterView) {
            // busca returns list rows as direct children of their AdapterView, so these get an
            // item click. This branch comes before the long-press check, so "~" on a row still
            // clicks it.
            AdapterView<?> lista = (AdapterView<?>) v.getParent();
            int pos = lista.getPositionForView(v);
            lista.performItemClick(v, pos, lista.getItemIdAtPosition(pos));
        } else if (largo) {
            v.performLongClick();
        } else {
            v.performClick();
        }
    }

    //The view with that text or hint, or "#id", or the list row that holds it.
    private View busca(View v, String texto) {
        // Hidden or gone views and their whole subtrees are skipped.
        if (v.getVisibility() != View.VISIBLE) return null;
        // "#id" matches the resource entry name; views without an id have a negative id and are
        // skipped.
        if (texto.startsWith("#") && v.getId() > 0
                && texto.substring(1).equals(v.getResources().getResourceEntryName(v.getId()))) return v;
        // A view matches when either its text or its hint matches.
        if (v instanceof TextView && (igual(texto, ((TextView) v).getText()) || igual(texto, ((TextView) v).getHint()))) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View hallada = busca(g.getChildAt(i), texto);
                // The first match in child order wins. Inside an AdapterView the row is returned
                // rather than the inner view, which is what lets toca see the list as its parent.
                if (hallada != null) return g instanceof AdapterView ? g.getChildAt(i) : hallada;
            }
        }
        return null;
    }

    private static boolean igual(String paso, CharSequence texto) {
        // A trailing "*" matches by prefix, so "Repair*" matches "Repair sidewalks ". Null text
        // never matches.
        return texto != null && (paso.endsWith("*") ? texto.toString().startsWith(paso.substring(0, paso.length() - 1))
                : paso.equals(texto.toString()));
    }

    //Follows the app: a finished screen goes back with its result, a started one comes up.
    private void sigue() {
        // Drains the looper so the starts and finishes caused by the step are recorded first.
        shadowOf(Looper.getMainLooper()).idle();
        // At most one finished activity is popped per step.
        if (pila.peek().isFinishing()) {
            Activity hecha = pila.pop();
            ShadowActivity.IntentForResult inicio = origen.remove(hecha);
            // startActivity records request code -1, so only starts made for a result get one
            // back.
            if (inicio != null && inicio.requestCode >= 0) {
                shadowOf(pila.peek()).receiveResult(inicio.intent, shadowOf(hecha).getResultCode(),
                        shadowOf(hecha).getResultIntent());
            }
        }
        // At most one newly started activity is followed per step.
        ShadowActivity.IntentForResult nueva = shadowOf(pila.peek()).getNextStartedActivityForResult();
        if (nueva == null) return;
        // An intent with no component, such as the camera or chooser requests, is answered by
        // otraApp instead of building an activity.
        if (nueva.intent.getComponent() == null) {
            otraApp(nueva.intent);
            return;
        }
        try {
            // Loads the activity class named by the explicit component.
            Class<? extends Activity> clase = Class.forName(nueva.intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(clase, nueva.intent).setup().get();
            // Remembers the request so the activity's result can be returned when it finishes.
            origen.put(a, nueva);
            pila.push(a);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    //The device's camera and gallery: the camera writes a placeholder image to the file it is given,
    //the gallery answers with -Dgaleria's image scanned into the media store, or backs out without it.
    private void otraApp(Intent pedido) {
        Activity a = pila.peek();
        String galeria = System.getProperty("galeria", "");
        try {
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(pedido.getAction())) {
                // Resolves the camera's EXTRA_OUTPUT URI through the media store provider to a
                // path and writes the raw ok image there. The result carries null data because the
                // photo is already in that file.
                File foto = new File(AppUtils.getRealPathFromURI((Uri) pedido.getParcelableExtra(MediaStore.EXTRA_OUTPUT), a));
                Files.copy(a.getResources().openRawResource(R.drawable.ok), foto.toPath(), StandardCopyOption.REPLACE_EXISTING);
                System.out.println("(the camera takes a photo: " + foto + ")");
                shadowOf(a).receiveResult(pedido, Activity.RESULT_OK, null);
            } else if (Intent.ACTION_CHOOSER.equals(pedido.getAction()) && !galeria.isEmpty()) {
                System.out.println("(the gallery gives " + galeria + ")");
                shadowOf(a).receiveResult(pedido, Activity.RESULT_OK,
                        new Intent().setData(MediaStore.scanFile(a.getContentResolver(), new File(galeria).getAbsoluteFile())));
            } else {
                System.out.println("(the gallery is left without a choice: no -Dgaleria)");
                // With no gallery file, the request is cancelled.
                shadowOf(a).receiveResult(pedido, Activity.RESULT_CANCELED, null);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private ShadowNotificationManager notificaciones() {
        // Reads the notifications through the top activity's notification manager.
        return shadowOf((NotificationManager) pila.peek().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private void muestra() {
        Activity a = pila.peek();
        System.out.println("== " + a.getClass().getSimpleName() + ": " + a.getTitle() + " ==");
        escribe(a.getWindow().getDecorView(), "");
        for (Notification n : notificaciones().getAllNotifications()) {
            System.out.println("-- notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        Dialog d = dialogo();
        if (d != null) {
            System.out.println("-- dialog --");
            escribe(d.getWindow().getDecorView(), "");
        }
    }

    private void escribe(View v, String sangria) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Prints the text, or else the hint in parentheses, or else nothing. Newlines are
            // joined as " / ".
            String texto = t.getText().length() > 0 ? t.getText().toString() : t.getHint() != null ? "(" + t.getHint() + ")" : "";
            if (!texto.isEmpty()) System.out.println(sangria + texto.replace("\n", " / ") + (v.isEnabled() ? "" : "  (disabled)"));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Every view inside a list row gets the "  - " prefix; the indent does not grow with
            // depth.
            for (int i = 0; i < g.getChildCount(); i++) escribe(g.getChildAt(i), g instanceof AdapterView ? "  - " : sangria);
        }
    }
}
