package example.org.cuentanos;

public class ProxyWebService {

    /**
     * Always returns true, so the caller goes on to record every pending incident as sent.
     */
    public static boolean SendNotification(IncidenciaDataClass oIncidencia){

        //Pasamos la incidencia y recibiríamos el id de ticket de central
        //Ahora mismo para simular esa respuesta ponemos como tiket de central la propia fecha y hora de la subida
        oIncidencia.setTicketCentral(AppUtils.FechaActualFile());
        return true;
    }

    /**
     * Returns only 1 or 0, never the initial -1.
     */
    public static Integer ReciveStatusFromNotification(IncidenciaDataClass oIncidencia) {

        //Se consulta el estado de la incidencia
        //En caso de darse como solucionada se da el valor 1, si no es 0
        Integer estado = -1;
        if (Math.random()>0.5){
            estado = 1;
            oIncidencia.setProcesado(1);
        }else{
            estado=0;
        }
        return estado;
    }
}
