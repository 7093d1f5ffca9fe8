/*
 * Shows the sent, received and updated counts passed in as the intent extras "enviados",
 * "recibidos" and "updates", and lets the user open the search screen. onCreate copies each
 * non-empty extra into its TextView. The search icon and its label share one route,
 * lanzarBusqueda, which starts activity_Search.
 */
package example.org.cuentanos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class Activity_InfoSynch extends Activity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infosynch);

        String aux;

        aux=getIntent().getExtras().getString("enviados");
        TextView txtEnviados=(TextView)findViewById(R.id.txtEnviados);
        // An empty extra leaves whatever text the layout already gives this field.
        if(aux.length()>0){
            txtEnviados.setText(aux);
        }

        aux=getIntent().getExtras().getString("recibidos");
        TextView txtRecibidos=(TextView)findViewById(R.id.txtRecibidos);
        if(aux.length()>0){
            txtRecibidos.setText(aux);
        }

        aux=getIntent().getExtras().getString("updates");
        TextView txtUpdate=(TextView)findViewById(R.id.txtUpdate);
        if(aux.length()>0){
            txtUpdate.setText(aux);
        }
    /* boton buscar incidencias */
        ImageView bttSearchNot = (ImageView) findViewById(R.id.bttSearchNot);
        bttSearchNot.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The image and the label below run the same handler, so a tap on either opens the
                // search.
                lanzarBusqueda(null);
            }
        });


        TextView txtSearchNot = (TextView) findViewById(R.id.txtsearchNot);
        txtSearchNot.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                lanzarBusqueda(null);
            }
        });



    }

    /**
     * The View parameter is not read, and both callers pass null.
     */
    private void lanzarBusqueda(View v) {
        Intent i = new Intent(this, activity_Search.class);
        startActivity(i);
    }



}
