/*
 * Builds and seeds the local SQLite database for incidents through Android's SQLiteOpenHelper. On
 * first creation, onCreate makes the categorias, subcategorias and incidencias tables, then fills
 * the first two with fixed bilingual rows. Subcategory rows point to their category through
 * _idCat, so both seed methods must run against the same database after the tables exist. Any
 * exception during creation is written to the debug log and not rethrown.
 */
package example.org.cuentanos;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class db_incidenciasSQLLite extends SQLiteOpenHelper {

    /**
     * Opens the database file named "indicencias" with the default cursor factory at schema
     * version 4; the helper calls onCreate only when that database does not yet exist.
     */
    public db_incidenciasSQLLite(Context context) {

        super(context, "indicencias", null, 4);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Category and subcategory ids are plain primary keys without AUTOINCREMENT, because
            // the seed rows set them explicitly and subcategorias._idCat must match them.
            String sqlCategorias="CREATE TABLE categorias (_id INTEGER PRIMARY KEY , nombre_es TEXT,nombre_en TEXT, imagen TEXT)";
            String sqlSubcategorias="CREATE TABLE subcategorias("
                    +"_id INTEGER PRIMARY KEY , "
                    +"_idCat INTEGER , "
                    +"nombre_es TEXT "
                    +", nombre_en TEXT)";
            // Only this table uses AUTOINCREMENT, so each new incident gets a fresh _id; categoria
            // and subcategoria hold ids from the two lookup tables.
            String sqlIncidencias="CREATE TABLE incidencias ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "categoria integer, "
                    + "subcategoria integer, "
                    + "dni TEXT, "
                    + "Nombre TEXT, "
                    + "email TEXT, "
                    + "observacion TEXT, "
                    + "direccion TEXT, "
                    + "longitud REAL, "
                    + "latitud REAL, "
                    + "foto TEXT, "
                    + "telefono TEXT, "
                    + "fecha DATETIME,"
                    + "enviado INTEGER,"
                    + "ticketCental TEXT,"
                    + "procesado INTEGER)";

            // Tables are created before the seed inserts run; an insert into a missing table would
            // throw and end up only in the log.
            db.execSQL(sqlCategorias);
            db.execSQL(sqlSubcategorias);
            db.execSQL(sqlIncidencias);
            this.inicializaDatos_categorias(db);
            this.inicializaDatos_subcategorias(db);
        } catch (Exception e) {
            // Los errores de creación sólo se registran en el log
            String s = e.toString();
            Log.d("db_incidenciasSQLLite", "onCreate() returned: " + s);
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
    /**
     * Inserts five categories with ids 1 to 5; the last column is a drawable name that
     * subcategoriaLista looks up at runtime, for example 'park' for Parques.
     */
    private void inicializaDatos_categorias(SQLiteDatabase bd){
        String insrt="INSERT INTO categorias VALUES (1, 'Basuras','Garbage', 'garbage')";
        bd.execSQL(insrt);
        insrt="INSERT INTO categorias VALUES (2,  'Calles','Streets', 'highway')";
        bd.execSQL(insrt);
        insrt="INSERT INTO categorias VALUES (3,  'Luces','Light', 'light')";
        bd.execSQL(insrt);
        insrt="INSERT INTO categorias VALUES (4,  'Parques','Parks', 'park')";
        bd.execSQL(insrt);
        insrt="INSERT INTO categorias VALUES (5,  'Playas','Beach', 'swimming')";
        bd.execSQL(insrt);
    }
    /**
     * Inserts fourteen subcategories numbered 1 to 14 across the five categories, for example ids
     * 5 to 8 carry _idCat 2 so they list under Calles, while category 4 gets only id 12.
     */
    private void inicializaDatos_subcategorias(SQLiteDatabase bd){
        String insrt="INSERT INTO subcategorias VALUES (1, 1, 'Mejora de la limpieza','Improved cleaning')";
        bd.execSQL(insrt);
        insrt="INSERT INTO subcategorias VALUES (2, 1, 'Reparación de un contenedor','Repairing a container')";
        bd.execSQL(insrt);
        insrt="INSERT INTO subcategorias VALUES (3, 1, 'Reparación de una papelera','Repair a paper bin')";
        bd.execSQL(insrt);
        insrt="INSERT INTO subcategorias VALUES (4, 1, 'Otros','Others')";
        bd.execSQL(insrt);

        insrt="INSERT INTO subcategorias VALUES (5, 2, 'Reparación de aceras','Repair sidewalks ')";
        bd.execSQL(insrt);
        insrt="INSERT INTO subcategorias VALUES (6, 2, 'Reparación de calzadas','Repair of roads')";
        bd.execSQL(insrt);
        insrt="INSERT INTO subcategorias VALUES (7, 2, 'Arquetas y canalizaciones','Manholes and pipes')";
        bd.execSQL(insrt);
        insrt="INSERT INTO subcategorias VALUES (8, 2, 'Otros','Others')";
        bd.execSQL(insrt);


        insrt="INSERT INTO subcategorias VALUES (9, 3, 'Aumento del Nivel de Iluminación','Lighting Level Rise')";
        bd.execSQL(insrt);
        insrt="INSERT INTO subcategorias VALUES (10, 3, 'Reparación de un punto de luz','Repairing a point of light')";
        bd.execSQL(insrt);
        insrt="INSERT INTO subcategorias VALUES (11, 3, 'Otros','Others')";
        bd.execSQL(insrt);


        insrt="INSERT INTO subcategorias VALUES (12, 4, 'Mantenimiento general','General maintenance')";
        bd.execSQL(insrt);


        insrt="INSERT INTO subcategorias VALUES (13, 5, 'Vertidos en el mar','Dumping at sea')";
        bd.execSQL(insrt);
        insrt="INSERT INTO subcategorias VALUES (14, 5, 'Otros','Others')";
        bd.execSQL(insrt);
    }
}
