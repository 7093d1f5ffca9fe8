/*
 * Models one row of the incidencias table, checks it before saving and builds the SQL that reads
 * and writes it. A screen fills it through the setters or through the 16-argument constructor,
 * which takes its values in the column order of CAMPOS. Valida and ErrorMsg both rerun the same
 * empty-field check. GetInfo and TextoDirección build display text. Each Get...Command returns SQL
 * with ? placeholders, and the matching Get...Args array supplies their values by position, so a
 * command and its args must be used as a pair.
 */
package example.org.cuentanos;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * One incident of the incidencias table, with the checks before saving it and the SQL that reads
 * and writes it. The commands carry ? and db_DataAcces passes their values as bind arguments.
 */
public class IncidenciaDataClass {

    //Acción con la que se abre la pantalla de la incidencia
    public enum Acciones { Nueva, Ver }

    //Columnas en el orden en que las recibe el constructor
    private static final String CAMPOS = " _id, categoria, subcategoria, enviado, Nombre, dni, email, telefono,"
            + " observacion, direccion, latitud, longitud, foto, fecha, ticketCental, procesado ";

    /**
     * Stays null until set_id or the constructor sets it. It is the last bind value of the enviado
     * update.
     */
    private Integer _id;
    private Integer Categoria;
    private Integer Subcategoria;
    /**
     * Enviado and Procesado are flags where 0 means no and any other value means yes. They default
     * to 0, so a new object reads as not sent and not processed.
     */
    private Integer Enviado = 0;
    /**
     * Text fields default to "", but Vacio counts "" as missing, so a fresh object fails Valida
     * until each of them is filled.
     */
    private String Nombre = "";
    private String Dni = "";
    private String Email = "";
    private String Telefono = "";
    private String Observacion = "";
    private String Direccion = "";
    /**
     * Boxed values where null means no place has been chosen. The constructor takes primitive
     * doubles, so an object built from a stored row always has both.
     */
    private Double Latitud;
    private Double Longitud;
    private String Foto = "";
    private String Fecha = "";
    /**
     * May be null when passed to the constructor; GetInfo prints an empty ticket in that case.
     */
    private String TicketCentral = "";
    private Integer Procesado = 0;

    public IncidenciaDataClass() {
    }

    /**
     * Parameters follow the column order of CAMPOS, so a row read with that column list maps field
     * by field.
     */
    public IncidenciaDataClass(int p_id, int pCategoria, int pSubcategoria, int pEnviado,
                               String pNombre, String pDni, String pEmail, String pTelefono,
                               String pObservacion, String pDireccion, double pLatitud, double pLongitud,
                               String pFoto, String pFecha, String pTicketCentral, int pProcesado) {
        this._id = p_id;
        this.Categoria = pCategoria;
        this.Subcategoria = pSubcategoria;
        this.Enviado = pEnviado;
        this.Nombre = pNombre;
        this.Dni = pDni;
        this.Email = pEmail;
        this.Telefono = pTelefono;
        this.Observacion = pObservacion;
        this.Direccion = pDireccion;
        this.Latitud = pLatitud;
        this.Longitud = pLongitud;
        this.Foto = pFoto;
        this.Fecha = pFecha;
        this.TicketCentral = pTicketCentral;
        this.Procesado = pProcesado;
    }

    //-----------------------------------------------------------------------------------------------
    /*Validación de los datos antes de grabar y mensaje con lo que falta*/
    //-----------------------------------------------------------------------------------------------
    private static boolean Vacio(String s) {
        // Counts null, "" and whitespace-only text such as " " as empty.
        return s == null || s.trim().isEmpty();
    }

    //Textos de los campos que están vacíos
    private List<Integer> CamposVacios() {
        // The order of the checks sets the order of the names in ErrorMsg: name, DNI, phone,
        // e-mail, comment, then place. The place is listed when either coordinate is null, so a
        // latitude of 1.5 with no longitude still lists it.
        List<Integer> lista = new ArrayList<>();
        if (Vacio(Nombre)) lista.add(R.string.Nombre);
        if (Vacio(Dni)) lista.add(R.string.Dni);
        if (Vacio(Telefono)) lista.add(R.string.Telefono);
        if (Vacio(Email)) lista.add(R.string.Email);
        if (Vacio(Observacion)) lista.add(R.string.Comentario);
        if (Latitud == null || Longitud == null) lista.add(R.string.Lugar);
        return lista;
    }

    public boolean Valida() {
        // Reruns the checks on each call and caches nothing, so it reflects the latest setter
        // calls.
        return CamposVacios().isEmpty();
    }

    public String ErrorMsg(Context context) {
        // Starts with the FaltanDatos header and adds one line per missing field. When nothing is
        // missing, only the header is returned.
        StringBuilder s = new StringBuilder(context.getString(R.string.FaltanDatos));
        for (Integer id : CamposVacios()) {
            s.append("\n").append(context.getString(id));
        }
        return s.toString();
    }

    //-----------------------------------------------------------------------------------------------
    /*Texto del cuadro de información: fecha, ticket de central y estado*/
    //-----------------------------------------------------------------------------------------------
    public String GetInfo(Context context) {
        // Enviado 0 gives "not sent" whatever Procesado holds. A sent incident is "processed" when
        // Procesado is nonzero, otherwise "sent".
        int estado = R.string.NoEnviada;
        if (Enviado != 0) {
            estado = Procesado != 0 ? R.string.Procesada : R.string.Enviada;
        }
        return context.getString(R.string.Fecha) + ": " + Fecha + "\n"
                + context.getString(R.string.Ticket) + ": " + (TicketCentral == null ? "" : TicketCentral) + "\n"
                + context.getString(R.string.Estado) + ": " + context.getString(estado);
    }

    //Dirección tal como se muestra: la calle o, si no la hay, las coordenadas
    public String TextoDirección() {
        // Blank text also falls back to the coordinates, so latitude 1.5 and longitude 2.5 give
        // "1.5, 2.5".
        if (!Vacio(Direccion)) {
            return Direccion;
        }
        return Latitud + ", " + Longitud;
    }

    //-----------------------------------------------------------------------------------------------
    /*Comandos SQL*/
    //-----------------------------------------------------------------------------------------------
    public String GetInsertCommand() {
        // Eleven placeholders. SQLite's datetime('now','localtime') writes fecha as local time
        // text, and enviado and procesado start at 0. This column list puts longitud before
        // latitud, unlike CAMPOS.
        return "INSERT INTO incidencias (categoria, subcategoria, dni, Nombre, email, observacion, direccion,"
                + " longitud, latitud, foto, telefono, fecha, enviado, procesado)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, datetime('now','localtime'), 0, 0)";
    }

    public Object[] GetInsertArgs() {
        // The order must match the column list of GetInsertCommand, with Longitud before Latitud
        // and Telefono after Foto. A swap raises no error; it stores values in the wrong columns.
        return new Object[]{Categoria, Subcategoria, Dni, Nombre, Email, Observacion, Direccion,
                Longitud, Latitud, Foto, Telefono};
    }

    //Listado para la búsqueda, con la imagen y los nombres de su categoría y subcategoría
    public static String GetListadoIncidenciasCommand() {
        // Picks the nombre_es or nombre_en columns, so the names follow the device language. The
        // _id alias is the column a CursorAdapter requires, and ORDER BY i._id DESC lists the
        // highest id first.
        String idioma = AppUtils.GetLanguage();
        return "SELECT i._id AS _id, i.categoria, i.subcategoria, i.fecha AS fecha, i.enviado AS enviado,"
                + " i.procesado AS procesado, c.imagen AS imagen, c.nombre_" + idioma + ", s.nombre_" + idioma
                + " FROM incidencias i JOIN categorias c ON c._id = i.categoria"
                + " JOIN subcategorias s ON s._id = i.subcategoria ORDER BY i._id DESC";
    }

    public static String GetListadoIncidenciasCommand(boolean bEnviada, boolean bProcesada) {
        // The two ? are bound in order: enviado, then procesado.
        return "SELECT" + CAMPOS + "FROM incidencias WHERE enviado = ? AND procesado = ?";
    }

    public static String GetIncidenciabyIDCommand(Integer id) {
        // One ?, bound to the row's _id.
        return "SELECT" + CAMPOS + "FROM incidencias WHERE _id = ?";
    }

    public String GetEnviadoUpdatedCommand() {
        // Sets the sent flag and stores the ticket. GetEnviadoUpdatedArgs supplies the ticket
        // first and the _id second.
        return "UPDATE incidencias SET enviado = 1, ticketCental = ? WHERE _id = ?";
    }

    public Object[] GetEnviadoUpdatedArgs() {
        return new Object[]{TicketCentral, _id};
    }

    public String GetProcesadoUpdatedCommand() {
        // The caller binds the row's _id to the single ?.
        return "UPDATE incidencias SET procesado = 1 WHERE _id = ?";
    }

    //-----------------------------------------------------------------------------------------------
    /*Propiedades*/
    //-----------------------------------------------------------------------------------------------
    public Integer get_id() {
        return _id;
    }

    public void set_id(Integer p_id) {
        this._id = p_id;
    }

    public void setCategoria(Integer pCategoria) {
        this.Categoria = pCategoria;
    }

    public void setSubcategoria(Integer pSubcategoria) {
        this.Subcategoria = pSubcategoria;
    }

    public String getNombre() {
        return Nombre;
    }

    public void setNombre(String pNombre) {
        this.Nombre = pNombre;
    }

    public String getDni() {
        return Dni;
    }

    public void setDni(String pDni) {
        this.Dni = pDni;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String pEmail) {
        this.Email = pEmail;
    }

    public String getTelefono() {
        return Telefono;
    }

    public void setTelefono(String pTelefono) {
        this.Telefono = pTelefono;
    }

    public String getObservacion() {
        return Observacion;
    }

    public void setObservacion(String pObservacion) {
        this.Observacion = pObservacion;
    }

    public String getDireccion() {
        return Direccion;
    }

    public void setDireccion(String pDireccion) {
        this.Direccion = pDireccion;
    }

    public Double getLatitud() {
        return Latitud;
    }

    public void setLatitud(Double pLatitud) {
        this.Latitud = pLatitud;
    }

    public Double getLongitud() {
        return Longitud;
    }

    public void setLongitud(Double pLongitud) {
        this.Longitud = pLongitud;
    }

    public String getFoto() {
        return Foto;
    }

    public void setFoto(String pFoto) {
        this.Foto = pFoto;
    }

    public void setTicketCentral(String pTicketCentral) {
        this.TicketCentral = pTicketCentral;
    }

    public void setProcesado(Integer pProcesado) {
        this.Procesado = pProcesado;
    }
}
