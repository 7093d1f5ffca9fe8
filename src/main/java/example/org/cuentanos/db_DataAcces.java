package example.org.cuentanos;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class db_DataAcces {

    //instancia de la clase de acceso a la base de datos
    private db_incidenciasSQLLite incidenciasBD;
    private SQLiteDatabase bd;

    public void indicializaBD(Context paramContexto) {
        this.incidenciasBD = new db_incidenciasSQLLite(paramContexto);
        this.bd = incidenciasBD.getReadableDatabase();
    }
//-----------------------------------------------------------------------------------------------
/*Obtiene todas las entradas de la tabla de categorías regresando un cursor*/
//-----------------------------------------------------------------------------------------------
    public Cursor getlistadoCategorias() {

        //obtenemos un objeto SQLiteDatabase para realizar la consulta
        this.bd = incidenciasBD.getReadableDatabase();

        String idioma = AppUtils.GetLanguage();
        String campos = " _id, nombre_" + idioma+ " as nombre,imagen ";

        //Hacemos una consulta de todos los registros de la categorias
        Cursor c = this.bd.rawQuery("SELECT " + campos + " FROM categorias", null);
        //regresamos el cursor
        return c;

    }
    //-----------------------------------------------------------------------------------------------
    /*Obtiene todas las entradas de la tabla de subcategorías que se corresponden a una determinada categoría*/
    //-----------------------------------------------------------------------------------------------
    public Cursor getlistadoSubCategorias(Integer idCat)
    {

        //obtenemos un objeto SQLiteDatabase para realizar la consulta
        this.bd = incidenciasBD.getReadableDatabase();
        String idioma = AppUtils.GetLanguage();
        String campos = " _id, nombre_" + idioma + " as nombre,_idCat ";
        //Hacemos una consulta de los registros de la tabla de esa categoría
        Cursor c = this.bd.rawQuery("SELECT " + campos + " FROM subcategorias where _idCat="+idCat.toString(), null);
        //regresamos el cursor
        return c;
    }

    //-----------------------------------------------------------------------------------------------
    /*Método para crear un registro en la BBDD*/
    //-----------------------------------------------------------------------------------------------
    public boolean GuardaIncidencia(IncidenciaDataClass pIncidencia)
    {
        boolean bRstdo = false;
        //obtenemos un objeto SQLiteDatabase para realizar la consulta
        this.bd = incidenciasBD.getWritableDatabase();
        try{
            this.bd.execSQL(pIncidencia.GetInsertCommand(), pIncidencia.GetInsertArgs());
            this.bd.close();
            bRstdo=true;
        }
        catch(SQLException exec)
        {
        }
        //regresamos el valor boleano del resultado
        return bRstdo;
    }


    //-----------------------------------------------------------------------------------------------
    /*Método para obtener un cursor con un listado de incidencias en función del tipo*/
    //-----------------------------------------------------------------------------------------------
    public Cursor getlistadoIncidencias()
    {
        //obtenemos un objeto SQLiteDatabase para realizar la consulta
        this.bd = incidenciasBD.getReadableDatabase();

        //Hacemos una consulta de todos los registros de la tabla
        Cursor c = this.bd.rawQuery(IncidenciaDataClass.GetListadoIncidenciasCommand(), null);
        //regresamos el cursor
        return c;
    }
    public Cursor getlistadoIncidencias(boolean bEnviada, boolean bProcesada)
    {
        //obtenemos un objeto SQLiteDatabase para realizar la consulta
        this.bd = incidenciasBD.getReadableDatabase();

        //Hacemos una consulta de los registros de la tabla según su estado
        Cursor c = this.bd.rawQuery(IncidenciaDataClass.GetListadoIncidenciasCommand(bEnviada,bProcesada),
                new String[]{bEnviada ? "1" : "0", bProcesada ? "1" : "0"});
        //regresamos el cursor
        return c;
    }
    //-----------------------------------------------------------------------------------------------
    /*Método para cambiar el estado de Enviado de una incidencia */
    //-----------------------------------------------------------------------------------------------
    public boolean CambiaEnviadoIncidencia(IncidenciaDataClass oIncidencia)
    {
        boolean bRstdo = false;
        //obtenemos un objeto SQLiteDatabase para realizar la consulta
        this.bd = incidenciasBD.getWritableDatabase();
        try{
            this.bd.execSQL(oIncidencia.GetEnviadoUpdatedCommand(), oIncidencia.GetEnviadoUpdatedArgs());
            this.bd.close();
            bRstdo=true;
        }
        catch(SQLException exec)
        {
        }
        //regresamos el valor boleano del resultado
        return bRstdo;
    }

    //-----------------------------------------------------------------------------------------------
     /*Método para cambiar el estado de Procesado deuna incidencia */
    //-----------------------------------------------------------------------------------------------
    public boolean CambiaProcesadoIncidencia(IncidenciaDataClass oIncidencia)
    {
        boolean bRstdo = false;
        //obtenemos un objeto SQLiteDatabase para realizar la consulta
        this.bd = incidenciasBD.getWritableDatabase();
        try{
            this.bd.execSQL(oIncidencia.GetProcesadoUpdatedCommand(), new Object[]{oIncidencia.get_id()});
            this.bd.close();
            bRstdo=true;
        }
        catch(SQLException exec)
        {
        }
        //regresamos el valor boleano del resultado
        return bRstdo;
    }
    //-----------------------------------------------------------------------------------------------
    /*Método para recueperar una incidencia por su ID Local*/
    //-----------------------------------------------------------------------------------------------
    public Cursor getIncidenciaByID(Integer local_id)
    {
        //obtenemos un objeto SQLiteDatabase para realizar la consulta
        this.bd = incidenciasBD.getReadableDatabase();

        //Hacemos una consulta del registro con ese ID
        Cursor c = this.bd.rawQuery(IncidenciaDataClass.GetIncidenciabyIDCommand(local_id), new String[]{local_id.toString()});
        //regresamos el cursor
        return c;
    }

    //-----------------------------------------------------------------------------------------------
    /*Método para cerrar la BBDD */
    //-----------------------------------------------------------------------------------------------
    public void CierraBBDD()
    {
       if (this.bd!=null)
          this.bd.close();
    }




}
