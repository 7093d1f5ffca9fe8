/*
 * Home screen. On create it may show a one-time first-run dialog, schedules the sync alarms when
 * the sync service is not running, wires the menu tiles and initializes the database. Each tile
 * (add, about, settings, sync, search) has an icon, a label and an enclosing layout, and all three
 * open the same launcher method. The sync tile runs SynchManager.Synch directly, and the InfoSync
 * it returns decides between a notification and an alert.
 */
package example.org.cuentanos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MainActivity extends Activity {
    ImageView bttAux;
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // builder.show does not block, so the setup steps below still run while the first-run
        // dialog is on screen.
        ControlaPrimeraEjecucion();

       /* Si el servicio de sincronización no está activo lo creamos. */
      if (!SynchService.IsRunning(this))   {
          SynchAlarm.ConfiguraServicioAlarmas(this);
       }

        EnlazaEventos();
        // Opens the database through db_DataAcces so it can be initialized, then closes it at
        // once. No connection is held after onCreate.
        InicializaBD();

    }

    private void ControlaPrimeraEjecucion() {
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key defaults to true, so the dialog appears until the flag is written false,
        // which happens only after Close is tapped.
        boolean flag= pref.getBoolean("firstTimeRun", true);

        if (flag)  {
            final CharSequence[] options = {getResources().getText(R.string.Close)};

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getText(R.string.Firstime));
            // A non-cancelable dialog cannot be dismissed with back or an outside tap. Close, at
            // index 0, is the only item.
            builder.setCancelable(false);
            builder.setItems(options, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int seleccion) {
                    if (options[seleccion] == getResources().getText(R.string.Close)) {
                        dialog.dismiss();
                        // The preferences screen is opened first, and the flag is saved after
                        // that.
                        startActivity(new Intent(MainActivity.this.getBaseContext(), Preferencias.class));
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putBoolean("firstTimeRun", false);
                        // commit writes synchronously, so the flag is stored before the handler
                        // returns.
                        editor.commit();
                    }
                }
            });
            builder.show();

        }


    }

    private void InicializaBD() {
        db_DataAcces odb_DataAcces = new db_DataAcces();
        odb_DataAcces.indicializaBD(this);
        odb_DataAcces.CierraBBDD();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items handled here report true. Any other item goes to the superclass, and its answer is
        // returned.
        boolean processed=true;
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            lanzarPreferencias(null);
        }
        else if (id == R.id.About) {
            lanzarAcercaDe(null);
        }
        else     {
            processed=super.onOptionsItemSelected(item);
        }

        return processed;
    }


    private void EnlazaEventos() {
        /* boton nueva incidencia  */
        bttAux = (ImageView) findViewById(R.id.bttAdd);
        bttAux.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                lanzarNuevo(null);
            }
        });


        TextView txtAdd = (TextView) findViewById(R.id.txtAdd);
        txtAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                lanzarNuevo(null);
            }
        });



        LinearLayout layAdd = (LinearLayout) findViewById(R.id.layAdd);
        layAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                lanzarNuevo(null);
            }
        });

 /* boton Acerca de */
        bttAux = (ImageView) findViewById(R.id.bttAbout);
        bttAux.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lanzarAcercaDe(null);
            }
        });

        TextView txtAbout = (TextView) findViewById(R.id.txtAbout);
        txtAbout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lanzarAcercaDe(null);
            }
        });

        LinearLayout layAbout = (LinearLayout) findViewById(R.id.layAbout);
        layAbout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lanzarAcercaDe(null);
            }
        });

    /* boton preferencias */
        bttAux = (ImageView) findViewById(R.id.bttSetting);
        bttAux.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lanzarPreferencias(null);
            }
        });

        TextView txtSett = (TextView) findViewById(R.id.txtSett);
        txtSett.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lanzarPreferencias(null);
            }
        });

        LinearLayout laySett = (LinearLayout) findViewById(R.id.laySett);
        laySett.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lanzarPreferencias(null);
            }
        });

        /* boton Sincronizar */
        bttAux = (ImageView) findViewById(R.id.bttSynch);
        bttAux.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lanzarSynch(null);
            }
        });

        TextView txtSync = (TextView) findViewById(R.id.txtSync);
        txtSync.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lanzarSynch(null);
            }
        });

        LinearLayout laySync = (LinearLayout) findViewById(R.id.laySync);
        laySync.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lanzarSynch(null);
            }
        });


    /* boton Buscar */
        bttAux = (ImageView) findViewById(R.id.bttSearch);
        bttAux.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                lanzarBusqueda(null);
            }
        });


        TextView txtSear = (TextView) findViewById(R.id.txtSear);
        txtSear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                lanzarBusqueda(null);
            }
        });

        LinearLayout laySear = (LinearLayout) findViewById(R.id.laySear);
        laySear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                lanzarBusqueda(null);
            }
        });



    }


    private void lanzarAcercaDe(View v){
        Intent i = new Intent(this, acercaDe.class);
        startActivity(i);

    }
    private void lanzarPreferencias(View v){
        Intent i = new Intent(this, Preferencias.class);
        startActivity(i);

    }

    /**
     * The add tile opens categoriaLista.
     */
    public void lanzarNuevo( View v){
        Intent i = new Intent(this, categoriaLista.class);
        startActivity(i);

    }

    public void lanzarSynch(View v){

        // The InfoSync returned here carries the flags and counts that decide the feedback below.
        InfoSync oInfo= SynchManager.Synch(this);

        // isbOk needs both a success flag and a nonzero count, so a run that moved nothing also
        // ends in the alert.
        if(oInfo.isbOk())
        {
            Notificacion.CreaciónNotificacion(this, oInfo);


        }
        else
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The handler is empty, and the neutral button simply closes the dialog.
            builder.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setCancelable(false);

            // bNoEsElMomento selects the NoWIFI title. Every other unsuccessful result, including
            // a run with zero counts, shows NoDataToSynch.
            if(oInfo.isbNoEsElMomento()){
                builder.setTitle(R.string.NoWIFI);
            }
            else
            {
                builder.setTitle(R.string.NoDataToSynch); }

            builder.show();


        }

    }


    private void lanzarBusqueda(View v){
        Intent i = new Intent(this, activity_Search.class);
        startActivity(i);

    }




}
