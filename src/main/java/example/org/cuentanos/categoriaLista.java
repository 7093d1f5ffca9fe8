/*
 * Lists categories from the local database through a cursor adapter. Tapping one opens
 * subcategoriaLista, passing that row's id, name and image as string extras.
 */
package example.org.cuentanos;

import android.app.ListActivity;
import android.content.Intent;
import android.database.sqlite.SQLiteCursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

public class categoriaLista extends ListActivity {

    private AdaptadorCursorCategorias adaptador;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categorias);
        db_DataAcces odb_DataAcces = new db_DataAcces();
        odb_DataAcces.indicializaBD(this);
        adaptador = new AdaptadorCursorCategorias(this, odb_DataAcces.getlistadoCategorias());
        setListAdapter(adaptador);

        // Only the database is closed here; the adapter's cursor stays open until onDestroy.
        odb_DataAcces.CierraBBDD();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adaptador.getCursor().close();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // The item is cast to SQLiteCursor and read by position: columns 0, 1 and 2 follow the
        // _id, nombre, imagen order that getlistadoCategorias selects.
        Object o = this.getListAdapter().getItem(position);

        Intent intent = new Intent(this, subcategoriaLista.class);
        //aenviar el ID de la categoria
        intent.putExtra("_id", ((SQLiteCursor) o).getString(0));
        intent.putExtra("nombre", ((SQLiteCursor) o).getString(1));
        intent.putExtra("imagen", ((SQLiteCursor) o).getString(2));
        startActivity(intent);

    }


}
