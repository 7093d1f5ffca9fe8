package example.org.cuentanos;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;

public class SynchManager {

    //Metodo estatico de sincronización
    public static InfoSync Synch(Context context){

        // bOk ends true only when sending succeeds and neither later step throws; when it is not
        // the moment it stays false, so SynchService posts no notification.
        boolean bOk = false;
        //La clase InfoSync sirve para almacenar los resultados de una sincronización.
        InfoSync oInfoSync = new InfoSync();

        //El primer paso es analizar si es el momento de sincronizar

        if (EsElMomento(context)) {
            //Enviamos incidencias
            try {
                // An exception while sending is swallowed and only leaves bOk false; the status
                // and update steps still run.
                oInfoSync.setEnviados(EnviaIncidencias(context));
                bOk = true;
            }catch (Exception e){

            }
            //Recibimos estados
            try {
                oInfoSync.setRecibidos(RecibeEstadoIncidencias(context));
            }catch (Exception e){
                bOk = false;
            }
            //Review de updates
            try {
                oInfoSync.setUpdates(UpdateApp(context));
            }catch (Exception e){
                bOk = false;
            }
        }else{
            //Incluimos un booleano que sirva para avisar
            //que no hemos llegado al momento adecuado
            oInfoSync.setbNoEsElMomento(true);
        }
        oInfoSync.setbOk(bOk);
        return oInfoSync;
    }

    //Enviar incidencias
    private static Integer EnviaIncidencias(Context context){
        Cursor ocursor;
        // Counts only incidents whose database update succeeded, not every one that was sent.
        Integer Counter = 0;
        //Vamos a consultar que incidencias tienen que ser enviadas
        db_DataAcces odb_DataAcces = new db_DataAcces();
        odb_DataAcces.indicializaBD(context);
        //Aquí seleccionandos las incidencias que no se han enviado y que no están procesadas
        ocursor = odb_DataAcces.getlistadoIncidencias(false,false);
        //Ahora las enviamos una a una a través del servicio.
        while (ocursor.moveToNext()){
            // Cursor indices 0 to 15 must follow both the column order returned by
            // getlistadoIncidencias and the constructor's parameter order.
            IncidenciaDataClass oIncidencia = new IncidenciaDataClass(ocursor.getInt(0),ocursor.getInt(1),
                    ocursor.getInt(2),ocursor.getInt(3),
                    ocursor.getString(4),ocursor.getString(5),
                    ocursor.getString(6),ocursor.getString(7),
                    ocursor.getString(8),ocursor.getString(9),
                    ocursor.getDouble(10),ocursor.getDouble(11),
                    ocursor.getString(12),ocursor.getString(13),
                    ocursor.getString(14),ocursor.getInt(15));

            //Con la información obtenida de la base de datos se realiza al creación del objeto IncidenciaDataClass
            //que contiene toda la información de la base de datos.
            //Se pasa esta información al ProxyWebService para que haga el envio
            if (ProxyWebService.SendNotification(oIncidencia)){
                //Si el envio se ha realizado con éxito se procede a actualizar el valor del campo
                //TicketCentral de la base de datos
                if (odb_DataAcces.CambiaEnviadoIncidencia(oIncidencia)){
                    //obtenemos el resultado y aumentamos el contador
                    Counter++;
                }
            }
        }
        ocursor.close();
        odb_DataAcces.CierraBBDD();
        return Counter;
    }

    //Consultar incidencia
    private static Integer RecibeEstadoIncidencias(Context context){

        //Creamos el contador para devolver el número de incidencia procesadas correctamente
        Integer Counter = 0;
        Cursor ocursor;
        //Creamos acceso a la base de datos.
        db_DataAcces odb_DataAcces = new db_DataAcces();
        odb_DataAcces.indicializaBD(context);
        //Seleccionamos las incidencias que se han enviado pero
        //no se han procesado.
        ocursor = odb_DataAcces.getlistadoIncidencias(true,false);
        //Recorremos la lista y vamos pregunradno al servicio.
        while (ocursor.moveToNext()){
            // Same 16-column mapping as in EnviaIncidencias; change both together.
            IncidenciaDataClass oIncidencia = new IncidenciaDataClass(ocursor.getInt(0),ocursor.getInt(1),
                    ocursor.getInt(2),ocursor.getInt(3),
                    ocursor.getString(4),ocursor.getString(5),
                    ocursor.getString(6),ocursor.getString(7),
                    ocursor.getString(8),ocursor.getString(9),
                    ocursor.getDouble(10),ocursor.getDouble(11),
                    ocursor.getString(12),ocursor.getString(13),
                    ocursor.getString(14),ocursor.getInt(15));
            //Con la información obtenida de la base de datos se realiza al creación del objeto IncidenciaDataClass
            //que contiene toda la información de la base de datos.
            //Se pasa esta información al ProxyWebService para que consulte el estado
            if (ProxyWebService.ReciveStatusFromNotification(oIncidencia) == 1){
                //Si la incidencia está solucionada se marca como procesada
                //en la base de datos
                if (odb_DataAcces.CambiaProcesadoIncidencia(oIncidencia)){
                    //obtenemos el resultado y aumentamos el contador
                    Counter++;
                }
            }
        }
        ocursor.close();
        odb_DataAcces.CierraBBDD();
        return Counter;
    }

    private static Integer UpdateApp(Context context){
        return 0;
    }

    private static boolean EsElMomento(Context context){
        //Lo primero es preguntar si disponemos de conexión en el tablet
        boolean bOk = false;

        // Without a connection no sync happens, whatever the preference says.
        if (AppUtils.isConnectingToInternet(context)){

            //Preferencia de conexión: 0 solo WiFi, 1 siempre
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            String conexion = preferences.getString("sync_Connection", "");

            // An empty or unknown sync_Connection value leaves bOk false, so nothing is synced
            // until the preference is set.
            switch (conexion){
                case "0":
                    bOk = AppUtils.isConnectingByWiFi(context);
                    break;
                case "1":
                    bOk = true;
                    break;
                default:

            }
        }
        return bOk;
    }
}
