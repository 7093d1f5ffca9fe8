/*
 * Binds cursor rows to list items built from elemento_busqueda: a trimmed date, an image looked up
 * by name among the drawable resources, and a status icon. newView only inflates the layout, and
 * bindView fills it from the row the adapter is positioned on. The cursor must have "fecha",
 * "imagen" and "enviado" columns, and a "procesado" column whenever enviado is nonzero.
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

public class AdaptadorCursorBusquedas extends CursorAdapter {

    private LayoutInflater inflador;

    TextView fecha;
    ImageView state;
    ImageView foto;


    public AdaptadorCursorBusquedas(Context contexto, Cursor c) {

        // Passing false turns off automatic requery, so the caller supplies a fresh cursor when
        // the data changes.
        super(contexto, c, false);

    }


    @Override

    public View newView(Context contexto, Cursor c, ViewGroup padre) {

        // Inflamos el layout
        inflador = (LayoutInflater) contexto.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        return inflador.inflate(R.layout.elemento_busqueda, padre, false);

    }

    public void bindView(View vista, Context contexto, Cursor c) {

        // Vinculamos los objetos


        fecha = (TextView) vista.findViewById(R.id.fecha);
        foto = (ImageView) vista.findViewById(R.id.foto);
        state  = (ImageView) vista.findViewById(R.id.foto2);

        // Asignamos valores
        fecha.setText(c.getString(c.getColumnIndex("fecha")).trim());


        Resources res = contexto.getResources();
        String mDrawableName = c.getString(c.getColumnIndex("imagen"));
        // The "imagen" column holds a drawable name that is resolved at run time against this
        // app's package; getIdentifier returns 0 when no drawable has that name.
        int resID = res.getIdentifier(mDrawableName, "drawable", contexto.getPackageName());
        Drawable drawable = res.getDrawable(resID);

        foto.setImageDrawable(drawable);

        int resID2 ;
        int  bEnviado=c.getInt(c.getColumnIndex("enviado"));
        // The status has three cases: enviado 0 gives nosynch and procesado is never read; enviado
        // nonzero with procesado 0 gives sent; both nonzero give ok.
        if(bEnviado==0) {
            resID2 = R.drawable.nosynch;
        }
        else {
            int  bProcesado=c.getInt(c.getColumnIndex("procesado"));
            if(bProcesado==0) {
                resID2 = R.drawable.sent;
            }
            else {
                resID2 = R.drawable.ok;

            }
        }
        Drawable drawable2 = res.getDrawable(resID2);

        state.setImageDrawable(drawable2);



    }

}
