/*
 * Binds each cursor row to an elemento_categoria item that shows the category name, its _id and an
 * image whose drawable is found by the name in the "imagen" column. newView inflates the layout
 * and bindView fills it from the current row, so the cursor needs "nombre", "_id" and "imagen"
 * columns.
 */
package example.org.cuentanos;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class AdaptadorCursorCategorias extends CursorAdapter {

    private LayoutInflater inflador;

    TextView nombre;
    TextView id;

    ImageView foto;

    public AdaptadorCursorCategorias(Context contexto, Cursor c) {

        // With false the adapter does not requery on its own, and the caller swaps in new cursors.
        super(contexto, c, false);

    }


    @Override

    public View newView(Context contexto, Cursor c, ViewGroup padre) {

        // Inflamos el layout
        inflador = (LayoutInflater) contexto.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        return inflador.inflate(R.layout.elemento_categoria, padre, false);

    }

    public void bindView(View vista, Context contexto, Cursor c) {

        // Vinculamos los objetos


        nombre = (TextView) vista.findViewById(R.id.nombre);
        foto = (ImageView) vista.findViewById(R.id.foto);
        id = (TextView) vista.findViewById(R.id.id);

        // Asignamos valores
        nombre.setText(c.getString(c.getColumnIndex("nombre")));
        // Putting the row id in a TextView keeps it on the item view, where it can be read back
        // later.
        id.setText(c.getString(c.getColumnIndex("_id")));


        Resources res = contexto.getResources();
        String mDrawableName = c.getString(c.getColumnIndex("imagen"));
        // The stored name is mapped to a resource id in this app's package; an unknown name gives
        // 0.
        int resID = res.getIdentifier(mDrawableName, "drawable", contexto.getPackageName());
        Drawable drawable = res.getDrawable(resID);

        foto.setImageDrawable(drawable);





    }

}
