/*
 * Tests MapsActivity opened with the extras latitud, longitud and ver, where ver 0 lets the user
 * pick a place and ver 1 only shows a stored one. A shadow registered through @Config replaces
 * Geocoder.getFromLocation for the whole class, so every address lookup gives the same answer. The
 * map view R.id.map is read as a TextView holding the marker's title and its "lat/lng: (…)" line.
 * Results are read back through the activity's shadow.
 */
package example.org.cuentanos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The place of an incident on the map. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapsActivityTest.GeocoderDePrueba.class)
public class MapsActivityTest {

    /** A geocoder that knows one address with two lines. */
    @Implements(Geocoder.class)
    public static class GeocoderDePrueba {
        /**
         * The arguments are ignored, so every point gets this address. The second line starts with
         * a space, and the expected title "Calle Larios 1 29015,Málaga,España" shows the two lines
         * joined directly, then locality and country after commas.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitud, double longitud, int maximo) {
            Address a = new Address(Locale.getDefault());
            a.setAddressLine(0, "Calle Larios 1");
            a.setAddressLine(1, " 29015");
            a.setLocality("Málaga");
            a.setCountryName("España");
            return Collections.singletonList(a);
        }
    }

    /**
     * A Double argument matches putExtra(String, Serializable) without unboxing, so a null
     * coordinate is stored as a null extra instead of throwing.
     */
    private MapsActivity abre(Double latitud, Double longitud, int ver) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MapsActivity.class)
                .putExtra("latitud", latitud).putExtra("longitud", longitud).putExtra("ver", ver);
        MapsActivity a = Robolectric.buildActivity(MapsActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private String mapa(Activity a) {
        return ((TextView) a.findViewById(R.id.map)).getText().toString();
    }

    /**
     * Without coordinates the activity starts at the last known GPS location, 40.4, -3.7, which
     * therefore must be set before opening.
     */
    @Test
    public void longPressPlacesTheMarkerAndSaveReturnsIt() {
        Context c = RuntimeEnvironment.getApplication();
        Location aqui = new Location(LocationManager.GPS_PROVIDER);
        aqui.setLatitude(40.4);
        aqui.setLongitude(-3.7);
        shadowOf((LocationManager) c.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, aqui);
        MapsActivity a = abre(null, null, 0);
        assertEquals("Calle Larios 1 29015,Málaga,España\nlat/lng: (40.4,-3.7)", mapa(a));

        // With no network, the long-pressed point gets "----" as its title, and saving returns an
        // empty Direccion. The result keys are capitalised, unlike the extras the activity was
        // opened with.
        Pruebas.conexion(c, null);
        a.onMapLongClick(new LatLng(36.72, -4.42));
        assertEquals("----\nlat/lng: (36.72,-4.42)", mapa(a));
        a.findViewById(R.id.bttAceptarMaps).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent r = shadowOf(a).getResultIntent();
        // A delta of 0 requires the exact coordinates that were long-pressed.
        assertEquals(36.72, r.getDoubleExtra("Latitud", 0), 0);
        assertEquals(-4.42, r.getDoubleExtra("Longitud", 0), 0);
        assertEquals("", r.getStringExtra("Direccion"));
    }

    @Test
    public void saveWithNoPlaceAsksForOneAndCancelReturnsNothing() {
        // No last location and no coordinates means there is no place, so saving must show the
        // SelectALocation message and leave the activity open.
        MapsActivity a = abre(null, null, 0);
        a.findViewById(R.id.bttAceptarMaps).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.SelectALocation),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(a.isFinishing());

        a.findViewById(R.id.bttCancelarMaps).performClick();
        // Cancel still sets a result intent, but one with no Latitud.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertNull(shadowOf(a).getResultIntent().getExtras().get("Latitud"));
    }

    @Test
    public void aStoredPlaceIsShownReadOnly() {
        // With ver 1 the title reads Visualizacion and saving is disabled. A long press at 1, 1
        // must leave the marker at the stored place.
        MapsActivity a = abre(36.72, -4.42, 1);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Visualizacion), ((TextView) a.findViewById(R.id.Mapas)).getText().toString());
        assertFalse(a.findViewById(R.id.bttAceptarMaps).isEnabled());
        assertEquals("Calle Larios 1 29015,Málaga,España\nlat/lng: (36.72,-4.42)", mapa(a));
        a.onMapLongClick(new LatLng(1, 1));
        assertEquals("Calle Larios 1 29015,Málaga,España\nlat/lng: (36.72,-4.42)", mapa(a));
    }
}
