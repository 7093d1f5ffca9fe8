package example.org.cuentanos;

import android.app.ListActivity;
import android.content.Intent;
import android.database.sqlite.SQLiteCursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

public class activity_Search extends ListActivity {

    //accceso al listado
    private AdaptadorCursorBusquedas adaptador;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        //Creamos la base de datos y consultamos información
        db_DataAcces odb_DataAcces = new db_DataAcces();
        odb_DataAcces.indicializaBD(this);
        adaptador = new AdaptadorCursorBusquedas(this,odb_DataAcces.getlistadoIncidencias());
        setListAdapter(adaptador);
        odb_DataAcces.CierraBBDD();
    }

    @Override
    protected void onListItemClick(ListView listView,View v, int position,long id){
        super.onListItemClick(listView, v, position, id);
        // For a cursor adapter the item is the cursor moved to the clicked row, so the reads below
        // take that row's values.
        Object object = getListAdapter().getItem(position);

        Intent intent = new Intent(activity_Search.this, activity_incidencia.class);
        //Almacenamos el valor de la consulta en los extras
        intent.putExtra("_id", ((SQLiteCursor) object).getString(0));
        intent.putExtra("_idCat", ((SQLiteCursor) object).getString(1));
        intent.putExtra("_idSub", ((SQLiteCursor) object).getString(2));
        intent.putExtra("imagen", ((SQLiteCursor) object).getString(6));
        intent.putExtra("nombreCat", ((SQLiteCursor) object).getString(7));
        intent.putExtra("nombreSub", ((SQLiteCursor) object).getString(8));
        intent.putExtra("Accion",IncidenciaDataClass.Acciones.Ver);//De esta forma podemos realizar la acción de visualización.
        startActivity(intent);//abrimos la activity en modo visualización.
    }

}
