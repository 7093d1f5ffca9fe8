package example.org.cuentanos;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers shared by the screens and the sync: dates for file names, paths of picked images,
 * the state of the connection and the language of the names in the database.
 */
public class AppUtils {

    //Fecha y hora actual como texto válido para un nombre de fichero
    public static String FechaActualFile() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }

    //Ruta del fichero de una imagen elegida en la galería
    public static String getRealPathFromURI(Uri contentUri, Context context) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        }
        String path = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(proj[0])) : "";
        cursor.close();
        return path;
    }

    //Conexión activa de cualquier tipo
    public static boolean isConnectingToInternet(Context context) {
        NetworkInfo info = RedActiva(context);
        return info != null && info.isConnected();
    }

    //Conexión activa por WiFi
    public static boolean isConnectingByWiFi(Context context) {
        NetworkInfo info = RedActiva(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo RedActiva(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    //Idioma de los nombres de la base de datos (columnas nombre_es, nombre_en): es o en
    public static String GetLanguage() {
        return "es".equals(Locale.getDefault().getLanguage()) ? "es" : "en";
    }
}
