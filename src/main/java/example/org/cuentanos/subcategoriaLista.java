/*
 * Shows the subcategories of one category chosen on an earlier screen and opens the incident form
 * for the picked one. It reads the category id, name and image name from the launching Intent,
 * loads a cursor through db_DataAcces into AdaptadorCursorSubcategorias, and closes that cursor
 * when the activity is destroyed.
 */
package example.org.cuentanos;

import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteCursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public class subcategoriaLista extends ListActivity {

    private AdaptadorCursorSubcategorias adaptador;
    private Integer idCategoria;
    private String NombreCategoria;
    private String NombreImagen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcategoria);



        // The "_id" extra arrives as a String and is parsed here; a missing extra or non-numeric
        // text throws and stops the screen.
        this.idCategoria  = Integer.parseInt(getIntent().getExtras().getString("_id"));
        this.NombreCategoria = getIntent().getExtras().getString("nombre");
        this.NombreImagen = getIntent().getExtras().getString("imagen");

        TextView oText=(TextView)findViewById(R.id.Titulo);
        oText.setText("   "+NombreCategoria);

        Resources res = this.getResources();
        // getIdentifier returns 0 when no drawable has that name, and 0 as the left drawable means
        // no icon is drawn.
        oText.setCompoundDrawablesWithIntrinsicBounds( res.getIdentifier(NombreImagen, "drawable", this.getPackageName()), 0, 0, 0);



        db_DataAcces odb_DataAcces=new db_DataAcces();
        odb_DataAcces.indicializaBD(this);
        adaptador = new AdaptadorCursorSubcategorias(this, odb_DataAcces.getlistadoSubCategorias(idCategoria));
        setListAdapter(adaptador);
        odb_DataAcces.CierraBBDD();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's cursor is closed here rather than in onCreate, because the list reads from
        // it while the activity is shown.
        adaptador.getCursor().close();
    }

    @Override
    protected void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);
        // The item is the adapter's cursor on the clicked row; columns 0, 1 and 2 are forwarded as
        // the subcategory id, its name and its category id, with the action set to a new incident.
        Object  elegido= getListAdapter().getItem(position);
        Intent intent = new Intent(this, activity_incidencia.class);
        intent.putExtra("_idSub", ((SQLiteCursor)elegido).getString(0));
        intent.putExtra("nombreSub", ((SQLiteCursor)elegido).getString(1));
        intent.putExtra("_idCat", ((SQLiteCursor)elegido).getString(2));
        intent.putExtra("nombreCat", NombreCategoria);
        intent.putExtra("imagen", NombreImagen);
        intent.putExtra("Accion", IncidenciaDataClass.Acciones.Nueva);
        startActivity(intent);
    }

}//subcategoriaLista
