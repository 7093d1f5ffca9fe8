package example.org.cuentanos;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's media store, which Robolectric, the Android host here, does not have:
 * it scans a file into a content URI (as Android does with a camera's file:// output) and gives
 * back the file's path for that URI (as the gallery's picks are read). Registered with
 * Robolectric.setupContentProvider(AlmacenDeMedios.class, MediaStore.AUTHORITY).
 */
public class AlmacenDeMedios extends ContentProvider {
    private final List<String> rutas = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String metodo, String ruta, Bundle extras) {
        Bundle salida = new Bundle();
        if ("scan_file".equals(metodo)) {
            rutas.add(ruta);
            salida.putParcelable(Intent.EXTRA_STREAM,
                    Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(rutas.size() - 1)));
        }
        return salida;
    }

    @Override
    public Cursor query(Uri uri, String[] columnas, String seleccion, String[] args, String orden) {
        MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        int n = Integer.parseInt(uri.getLastPathSegment());
        if (n < rutas.size()) c.addRow(new Object[]{rutas.get(n)});
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues valores) {
        return null;
    }

    @Override
    public int delete(Uri uri, String seleccion, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues valores, String seleccion, String[] args) {
        return 0;
    }
}
