package example.org.cuentanos;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import org.robolectric.shadows.ShadowNetworkInfo;

/** Helpers the tests share: settings, the connection and stored incidents. */
final class Pruebas {
    private Pruebas() {
    }

    static void preferencia(Context c, String clave, String valor) {
        PreferenceManager.getDefaultSharedPreferences(c).edit().putString(clave, valor).commit();
    }

    /** The device's connection: a ConnectivityManager.TYPE_*, or null for none. */
    static void conexion(Context c, Integer tipo) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(tipo == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, tipo, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Stores a complete new incident of category 2, subcategory 6, through the app's own save. */
    static IncidenciaDataClass guarda(Context c, String nombre) {
        IncidenciaDataClass o = new IncidenciaDataClass();
        o.setCategoria(2);
        o.setSubcategoria(6);
        o.setNombre(nombre);
        o.setDni("12345678Z");
        o.setEmail("ana@example.org");
        o.setTelefono("600000000");
        o.setObservacion("A hole in the road");
        o.setLatitud(36.72);
        o.setLongitud(-4.42);
        o.setDireccion("Calle Larios 1,Málaga,España");
        db_DataAcces db = new db_DataAcces();
        db.indicializaBD(c);
        if (!db.GuardaIncidencia(o)) throw new AssertionError("not saved");
        return o;
    }

    /** The cursor's first incident, read as the app reads it. */
    static IncidenciaDataClass lee(Cursor c) {
        if (!c.moveToFirst()) throw new AssertionError("no incident");
        return new IncidenciaDataClass(c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3),
                c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9),
                c.getDouble(10), c.getDouble(11), c.getString(12), c.getString(13), c.getString(14), c.getInt(15));
    }
}
