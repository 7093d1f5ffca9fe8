/*
 * Shows each subcategory of a cursor as a list row holding its name: newView inflates an empty
 * elemento_subcategoria row, and bindView, called for that row or a recycled one, fills its nombre
 * text from the cursor's current position.
 */
package example.org.cuentanos;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Binds a subcategory row: the name.
 */
public class AdaptadorCursorSubcategorias extends CursorAdapter {

    private LayoutInflater inflador;

    /**
     * Holds only the text view of the most recently bound row, since bindView reassigns it each
     * time.
     */
    TextView nombre;

    public AdaptadorCursorSubcategorias(Context contexto, Cursor c) {

        // Passing false turns off automatic requery, so the adapter shows the cursor it is given.
        super(contexto, c, false);

    }


    @Override

    public View newView(Context contexto, Cursor c, ViewGroup padre) {

        // Inflamos el layout
        inflador = (LayoutInflater) contexto.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Passing the parent with attachToRoot false keeps the row's layout parameters while
        // leaving the list to add the row itself.
        return inflador.inflate(R.layout.elemento_subcategoria, padre, false);

    }

    public void bindView(View vista, Context contexto, Cursor c) {

        // Vinculamos los objetos y asignamos valores
        nombre = (TextView) vista.findViewById(R.id.nombre);
        // The cursor must carry a column named exactly nombre.
        nombre.setText(c.getString(c.getColumnIndex("nombre")));

    }

}
