/*
 * Form screen for one incident record, opened either to create a new one or to view a stored one,
 * as the "Accion" extra chooses. onCreate reads the intent extras, then builds an
 * IncidenciaDataClass from saved preferences (create) or loads it from the local database by id
 * (view). It then sets which controls are enabled and copies the record's fields into the views.
 * Every button acts on the shared oIncidencia object: photos and a map position come back through
 * onActivityResult and are written into it, and the send button copies the text fields back,
 * validates the record and inserts it through db_DataAcces. Results from other screens are only
 * applied in create mode.
 */
package example.org.cuentanos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.File;

public class activity_incidencia extends Activity {

    /**
     * Replaced in onCreate by PreparaDirectorioFotos with the app's data directory, or "" if the
     * package lookup fails.
     */
    private String APP_DIRECTORY = "";
    /**
     * Starts as "media" because APP_DIRECTORY is still empty when this initializer runs;
     * PreparaDirectorioFotos later sets it to APP_DIRECTORY + "/media".
     */
    private String MEDIA_DIRECTORY = APP_DIRECTORY+"media";
    /**
     * Name of the file the camera writes to; openCamera replaces it, and it is saved across
     * recreation so onActivityResult can rebuild the same path.
     */
    private String TEMPORAL_PICTURE_NAME = "temporal.jpg";
    /**
     * Request codes given to startActivityForResult and matched in onActivityResult, one per
     * launched screen so their results can be told apart.
     */
    private final int PHOTO_CODE = 100;
    private final int SELECT_PICTURE = 200;
    private final int SELECT_LOCATION = 300;
    /**
     * Path of the photo chosen in this screen; once it is non-empty, onActivityResult shows the
     * show-image button.
     */
    private String PhotoPath = "";
    /**
     * Category and subcategory ids, parsed from the intent extras in RecogeDatos.
     */
    private Integer categoria;
    private Integer subcategoria;
    /**
     * The record every handler reads and writes; RecogeDatos (view) or CreaIncidenciaVacia
     * (create) sets it before ConfiguraIU and MuestraIncidencia run.
     */
    private IncidenciaDataClass oIncidencia;

    /**
     * Mode taken from the "Accion" extra; ConfiguraIU, LocalizacionClick and onActivityResult
     * branch on it.
     */
    private IncidenciaDataClass.Acciones oAccion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incidencia);
        // A form rebuilt while the camera is open keeps the name of the file the camera writes.
        if (savedInstanceState != null)
            TEMPORAL_PICTURE_NAME = savedInstanceState.getString("TEMPORAL_PICTURE_NAME");
        // Listeners are attached before oIncidencia exists, which works because they only use it
        // when clicked.
        EnlazaEventos();
        // Must run before any camera launch, since openCamera and onActivityResult build the
        // picture path from MEDIA_DIRECTORY.
        PreparaDirectorioFotos();

        // RecogeDatos comes first because in view mode it creates oIncidencia with the id that
        // CargaDetalleIncidencia reads.
        oAccion = RecogeDatos();
        switch (oAccion)
        {
            case Nueva:
            {
                CreaIncidenciaVacia(categoria,subcategoria);
                break;
            }
            case Ver:
            {
                CargaDetalleIncidencia();
                break;
            }
        }

        // Controls are set from the mode, then the record's fields are copied into the views; both
        // steps need oAccion and oIncidencia set above.
        ConfiguraIU();
        MuestraIncidencia();
    }

    //-----------------------------------------------------------------------------------------------
    /*Enlaza los eventos de las imágenes con sus funcionalidades.*/
    //-----------------------------------------------------------------------------------------------
    private void EnlazaEventos() {

        //Definición del botón de "UTILIZAR TU IMAGEN"
        Button button = (Button)findViewById(R.id.bttfoto);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                HacerFoto(null);
            }
        });

        //Definición del botón de "MOSTRAR IMAGEN", inicialmente oculto.
        Button buttonphoto = (Button)findViewById(R.id.bttimagen);
        buttonphoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MostrarFoto(null);
            }
        });
        // Hidden until a photo exists; ConfiguraIU and onActivityResult change it later, depending
        // on the mode.
        buttonphoto.setVisibility(View.INVISIBLE);


        //Definición del botón "ENVIAR"
        Button oBttAceptar = (Button)findViewById(R.id.bttAceptar);
        oBttAceptar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EnviarClick(null);
            }
        });

        //Definición del botón de "TOMAR POSICIÓN"
        //EL evento se deja igual independientemente de la acción.
        Button oBttPosicion = (Button)findViewById(R.id.bttDireccion);
        // LocalizacionClick itself tells the map whether it is only for viewing.
        oBttPosicion.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                LocalizacionClick(null);
            }
        });


        //Definición del evento para que se muestre el cuadro de información detallada de la incidencia
        final ImageButton oBttInfo = (ImageButton)findViewById(R.id.bttInfo);
        oBttInfo.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // The dialog shows the text from oIncidencia.GetInfo; it is not cancelable, so
                // only OK closes it, and OK does nothing else.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity_incidencia.this);
                builder.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setCancelable(false);
                builder.setMessage(oIncidencia.GetInfo(getBaseContext()));
                builder.show();
            }
        });
    }

    //-----------------------------------------------------------------------------------------------
    /* Recoge del INTENT todos los datos necesarios en función de la acción a realizar, variando
    * la presentación y datos acordes con la propia acción.*/
    //-----------------------------------------------------------------------------------------------
    private IncidenciaDataClass.Acciones RecogeDatos(){
        // This default is overwritten by the "Accion" extra below.
        IncidenciaDataClass.Acciones aux = IncidenciaDataClass.Acciones.Nueva;
        // The ids arrive as strings, so "12" gives 12; Integer.parseInt throws
        // NumberFormatException if the extra is missing or not a number.
        categoria = Integer.parseInt( this.getIntent().getExtras().getString("_idCat"));
        subcategoria = Integer.parseInt( this.getIntent().getExtras().getString("_idSub"));
        String txtAux = this.getIntent().getExtras().getString("nombreCat");
        TextView txtView = (TextView)findViewById(R.id.Titulo);
        // The leading spaces separate the title text from the icon placed on its left below.
        txtView.setText("   "+txtAux);

        txtAux = this.getIntent().getExtras().getString("imagen");
        final Resources resources = this.getResources();
        // getIdentifier finds the drawable by the "imagen" name; if nothing matches it returns 0,
        // which leaves the title without a left icon.
        txtView.setCompoundDrawablesWithIntrinsicBounds(resources.getIdentifier(txtAux, "drawable", getPackageName()), 0, 0, 0);

        txtAux = this.getIntent().getExtras().getString("nombreSub");
        txtView = (TextView)findViewById(R.id.Titulo2);
        txtView.setText(txtAux);

        // The extra holds the enum value itself and is cast back to IncidenciaDataClass.Acciones.
        aux =  (IncidenciaDataClass.Acciones) this.getIntent().getExtras().get("Accion");

        // In view mode only the id, category and subcategory are set here; CargaDetalleIncidencia
        // then replaces the object with the full database row.
        if (aux == IncidenciaDataClass.Acciones.Ver)
        {
            oIncidencia= new IncidenciaDataClass();
            oIncidencia.set_id(Integer.parseInt(this.getIntent().getExtras().getString("_id")));
            oIncidencia.setCategoria(categoria);
            oIncidencia.setSubcategoria(subcategoria);
        }

        return aux;
    }


    //-----------------------------------------------------------------------------------------------
    /*Se inicializa el directorio que se utilizará para almacenar la o las fotos asociadas a la incidencia */
    private void PreparaDirectorioFotos() {
        PackageManager m = getPackageManager();
        String s = getPackageName();
        try {
            // Reads this package's own info to get its private data directory path.
            PackageInfo p = m.getPackageInfo(s, 0);
            s = p.applicationInfo.dataDir;
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the base is "", so MEDIA_DIRECTORY becomes just "/media".
            s = "";
            Log.w("yourtag", "Error Package name not found ", e);
        }
        APP_DIRECTORY = s;
        // openCamera puts this whole path after the external storage root, so the photo folder
        // sits under external storage, not inside the data directory itself.
        MEDIA_DIRECTORY = APP_DIRECTORY + "/media";
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate: if the activity is recreated while the camera is
        // open, onActivityResult still builds the path from the name openCamera generated.
        outState.putString("TEMPORAL_PICTURE_NAME", TEMPORAL_PICTURE_NAME);
    }

    //-----------------------------------------------------------------------------------------------
    /*Permite hacer una foto o seleccionar de los ficheros del teléfono una imagen */
    //-----------------------------------------------------------------------------------------------
    private void HacerFoto(View v)
    {
        // The click handler finds the chosen option by comparing it with the same string
        // resources, so the order here only affects how the options are shown.
        final CharSequence[] options = {getResources().getText(R.string.TakeAPhoto),getResources().getText(R.string.SelectAPhoto),getResources().getText(R.string.Close)};
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getText(R.string.SelectOption));
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int seleccion) {
                if (options[seleccion] == getResources().getText(R.string.TakeAPhoto)) {
                    openCamera();

                } else if (options[seleccion] == getResources().getText(R.string.SelectAPhoto)) {
                    // A chooser over ACTION_PICK on external images; the answer comes back as
                    // SELECT_PICTURE carrying a content Uri.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, getResources().getText(R.string.SelectAnApp)), SELECT_PICTURE);

                } else if (options[seleccion] == getResources().getText(R.string.Close)) {
                    // Close only dismisses the dialog; no activity is started.
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    //-----------------------------------------------------------------------------------------------
    /*Hace una foto tomándola y guardándola en la carpeta del dispositivo.*/
    //-----------------------------------------------------------------------------------------------
    private void openCamera() {
        // mkdirs also creates any missing parent folders and does nothing if the folder already
        // exists.
        File file = new File(Environment.getExternalStorageDirectory(), MEDIA_DIRECTORY);
        file.mkdirs();
        // A new name for each shot, from AppUtils.FechaActualFile plus ".jpg", kept in the field
        // so onActivityResult and onSaveInstanceState see it.
        TEMPORAL_PICTURE_NAME = AppUtils.FechaActualFile() + ".jpg";
        String path = Environment.getExternalStorageDirectory() + File.separator + MEDIA_DIRECTORY + File.separator + TEMPORAL_PICTURE_NAME;
        File newFile = new File(path);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the image to this file Uri, so the PHOTO_CODE branch of
        // onActivityResult reads nothing from the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile));
        startActivityForResult(intent, PHOTO_CODE);
    }

    //-----------------------------------------------------------------------------------------------
    /*Se utiliza para visualizar una de las fotos hechas  */
    //-----------------------------------------------------------------------------------------------
    private void MostrarFoto(View v) {
        //Llamamos a la nueva Actividad
        Intent oIntent = new Intent(this,activity_PhotoSplash.class);
        // Passes the stored photo path: in view mode it comes from the database row, in create
        // mode from the last camera or gallery result.
        oIntent.putExtra("pathPhoto",oIncidencia.getFoto());
        startActivity(oIntent);    }


    //-----------------------------------------------------------------------------------------------
    /*Permite tomar localización o bien ver y mover la ubicación en función de la elección. */
    //-----------------------------------------------------------------------------------------------
    private void LocalizacionClick(View v) {
        Intent intent = new Intent(this, MapsActivity.class);
        // The map gets the current coordinates as its starting point, plus "ver" as 1 in view mode
        // and 0 otherwise.
        intent.putExtra("longitud",oIncidencia.getLongitud());
        intent.putExtra("latitud",oIncidencia.getLatitud());
        if (oAccion==IncidenciaDataClass.Acciones.Ver)
           intent.putExtra("ver",1);
        else
            intent.putExtra("ver",0);


        // The result arrives as SELECT_LOCATION in onActivityResult, but it is only applied in
        // create mode.
        startActivityForResult(intent,SELECT_LOCATION);
    }

    //-----------------------------------------------------------------------------------------------
    /*Lee el resultado con las fotos realizadas o seleccionadas o la posicioón tomada.  */
    //-----------------------------------------------------------------------------------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In view mode every result is ignored, so a map opened only to see the position cannot
        // change the record.
        if (this.oAccion== IncidenciaDataClass.Acciones.Nueva) {
        switch (requestCode) {
            case PHOTO_CODE:
                if (resultCode == RESULT_OK) {
                    // Built the same way as in openCamera; it names the written file only if
                    // MEDIA_DIRECTORY and TEMPORAL_PICTURE_NAME are unchanged since the camera was
                    // launched.
                    PhotoPath = Environment.getExternalStorageDirectory() + File.separator + MEDIA_DIRECTORY + File.separator + TEMPORAL_PICTURE_NAME;
                    this.oIncidencia.setFoto(PhotoPath);
                }
                break;
            case SELECT_PICTURE:
                if (resultCode == RESULT_OK) {
                    Uri path = data.getData();
                    // A gallery result is a content Uri; AppUtils.getRealPathFromURI turns it into
                    // a file path, which is stored on the record.
                    PhotoPath =  AppUtils.getRealPathFromURI(path,getApplicationContext());
                    this.oIncidencia.setFoto(PhotoPath);
                }
                break;
            case SELECT_LOCATION:
                if (resultCode == RESULT_OK) {
                      // getDouble returns 0.0 for a missing key, so a result without coordinates
                      // sets the position to 0, 0.
                      Double res = data.getExtras().getDouble("Latitud");
                      this.oIncidencia.setLatitud(res);
                      res = data.getExtras().getDouble("Longitud");
                      this.oIncidencia.setLongitud(res);
                      String Dire = data.getExtras().getString("Direccion");
                      this.oIncidencia.setDireccion(Dire);
                      TextView oTextView = (TextView) findViewById(R.id.Direccion);
                      // The address label shows the record's TextoDirección text rather than the
                      // raw Direccion extra.
                      oTextView.setText(this.oIncidencia.TextoDirección());
                }
                break;
        }
        // PhotoPath keeps its earlier value, so once a photo is chosen the show button stays
        // visible after any later result, including location ones.
        if (PhotoPath.length() > 0) {
            Button buttonphoto = (Button)findViewById(R.id.bttimagen);
            buttonphoto.setVisibility(View.VISIBLE);
        }
        }
    }

    //-----------------------------------------------------------------------------------------------
    /*Crea el objeto a usar para grabar de forma vacía y recogiendo los datos de la aplicaición
    * EN caso de no existir los datos del usuario, los crea vacíos. */
    //-----------------------------------------------------------------------------------------------
    private void CreaIncidenciaVacia(Integer categoria, Integer subcategoria) {

        // Contact fields start from the preference keys "nombre", "dni", "mail" and "phone"; a
        // missing key gives "".
        SharedPreferences pref =  PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        this.oIncidencia = new IncidenciaDataClass();
        this.oIncidencia.setCategoria(categoria);
        this.oIncidencia.setSubcategoria(subcategoria);
        this.oIncidencia.setNombre(pref.getString("nombre", ""));
        this.oIncidencia.setDni(pref.getString("dni", ""));
        this.oIncidencia.setEmail(pref.getString("mail", ""));
        EditText e = (EditText) findViewById(R.id.txTelefono);
        this.oIncidencia.setTelefono(pref.getString("phone", ""));

        // ConfiguraIU enables this field again, together with the others, in create mode.
        e.setEnabled(true);

    }
    /**
     * Copies the record's contact, comment and address text into the views; in view mode these are
     * the values CargaDetalleIncidencia loaded.
     */
    private void MuestraIncidencia() {
        TextView txtAux=(TextView) findViewById(R.id.txtNombre);
        txtAux.setText(this.oIncidencia.getNombre());

        txtAux=(TextView) findViewById(R.id.txtDni);
        txtAux.setText(this.oIncidencia.getDni());

        txtAux=(TextView) findViewById(R.id.txTelefono);
        txtAux.setText(this.oIncidencia.getTelefono());

        txtAux=(TextView) findViewById(R.id.txtEmail);
        txtAux.setText(this.oIncidencia.getEmail());

        txtAux=(TextView) findViewById(R.id.txtComentario);
        txtAux.setText(this.oIncidencia.getObservacion());

        txtAux=(TextView) findViewById(R.id.Direccion);
        txtAux.setText(this.oIncidencia.getDireccion());

    }


    //-----------------------------------------------------------------------------------------------
    /*Da distinto aspecto a la actividad en función de la acción elegida*/
    //-----------------------------------------------------------------------------------------------
    private void ConfiguraIU() {
        // Create mode makes the fields editable, enables photo and position, labels send as Save,
        // and hides show-image and info; view mode disables the fields and the photo button, and
        // offers show-image, position (labelled SeePosition) and info while hiding send.
        switch (this.oAccion)
        {
            case Nueva:
            {
                EditText oEditText= (EditText) findViewById(R.id.txtNombre);
                oEditText.setEnabled(true);
                oEditText= (EditText) findViewById(R.id.txtEmail);
                oEditText.setEnabled(true);
                oEditText= (EditText) findViewById(R.id.txtDni);
                oEditText.setEnabled(true);
                oEditText= (EditText) findViewById(R.id.txTelefono);
                oEditText.setEnabled(true);
                oEditText= (EditText) findViewById(R.id.txtComentario);
                oEditText.setEnabled(true);
                Button oBttAux =(Button) findViewById(R.id.bttimagen);
                // Hidden at the start of create mode; onActivityResult shows it once PhotoPath is
                // set.
                oBttAux.setVisibility(View.INVISIBLE);
                oBttAux =(Button) findViewById(R.id.bttfoto);
                oBttAux.setEnabled(true);
                oBttAux =(Button) findViewById(R.id.bttDireccion);
                oBttAux.setText(getResources().getText(R.string.TakePosition));
                oBttAux.setEnabled(true);
                oBttAux =(Button) findViewById(R.id.bttAceptar);
                oBttAux.setEnabled(true);
                oBttAux.setText(getResources().getText(R.string.Save));
                oBttAux.setVisibility(View.VISIBLE);
                final ImageButton oBttInfo = (ImageButton)findViewById(R.id.bttInfo);
                oBttInfo.setVisibility(View.INVISIBLE);

                break;
            }
            case Ver:
            {
                EditText oEditText= (EditText) findViewById(R.id.txtNombre);
                oEditText.setEnabled(false);
                oEditText= (EditText) findViewById(R.id.txtEmail);
                oEditText.setEnabled(false);
                oEditText= (EditText) findViewById(R.id.txtDni);
                oEditText.setEnabled(false);
                oEditText= (EditText) findViewById(R.id.txTelefono);
                oEditText.setEnabled(false);
                oEditText= (EditText) findViewById(R.id.txtComentario);
                oEditText.setEnabled(false);
                Button oBttAux =(Button) findViewById(R.id.bttimagen);
                oBttAux.setEnabled(true);
                oBttAux.setVisibility(View.VISIBLE);
                oBttAux =(Button) findViewById(R.id.bttfoto);
                oBttAux.setEnabled(false);
                oBttAux =(Button) findViewById(R.id.bttDireccion);
                oBttAux.setEnabled(true);
                oBttAux =(Button) findViewById(R.id.bttAceptar);
                oBttAux.setVisibility(View.INVISIBLE);
                // The position button is looked up again here only to relabel it; it was enabled
                // just above.
                oBttAux =(Button) findViewById(R.id.bttDireccion);
                oBttAux.setText(getResources().getText(R.string.SeePosition));
                final ImageButton oBttInfo = (ImageButton)findViewById(R.id.bttInfo);
                oBttInfo.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    //-----------------------------------------------------------------------------------------------
    /* Recoge los datos de pantalla, valida la incidencia y, si es correcta, la graba en la base de
     datos local. */
    //-----------------------------------------------------------------------------------------------
    private  void EnviarClick(View v){
        //Se recogen los datos que se puedan haber cambiado de la pantalla
        EditText oEditText= (EditText) findViewById(R.id.txtNombre);
        // Screen values overwrite the record's fields before validation, so edits made since
        // MuestraIncidencia are what get saved.
        this.oIncidencia.setNombre(oEditText.getText().toString());
        oEditText= (EditText) findViewById(R.id.txtEmail);
        this.oIncidencia.setEmail(oEditText.getText().toString());
        oEditText= (EditText) findViewById(R.id.txtDni);
        this.oIncidencia.setDni(oEditText.getText().toString());
        oEditText= (EditText) findViewById(R.id.txTelefono);
        this.oIncidencia.setTelefono(oEditText.getText().toString());
        oEditText= (EditText) findViewById(R.id.txtComentario);
        this.oIncidencia.setObservacion(oEditText.getText().toString());

        AlertDialog.Builder builder = new AlertDialog.Builder(this);


        // When Valida fails, ErrorMsg supplies the dialog text and nothing is written.
        if (this.oIncidencia.Valida()) {
            //Se graba el registro en la base de datos local.
            db_DataAcces odb_DataAcces = new db_DataAcces();
            // GuardaIncidencia runs the record's insert command with its arguments and returns
            // false if an SQLException is thrown.
            odb_DataAcces.indicializaBD(this);
           if (odb_DataAcces.GuardaIncidencia(oIncidencia))
            {
                builder.setMessage(R.string.GuardadoOk);
                builder.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent mainIntent = new Intent().setClass(activity_incidencia.this, MainActivity.class);
                        startActivity(mainIntent);
                        // Finishing after starting MainActivity takes the saved form off the back
                        // stack.
                        finish();
                    }
                });
               // Not cancelable, so the user leaves this dialog only through OK, which opens the
               // main screen.
               builder.setCancelable(false);
            }
            else
            {
                // On a failed insert the form stays open with its data after OK.
                builder.setMessage(R.string.ErrorApp);
                builder.setCancelable(false);
                builder.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing

                    }
                });
            }
        }
        else
        {
            builder.setMessage(oIncidencia.ErrorMsg(this));
            builder.setCancelable(false);
            builder.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // do nothing
                }
            });
        }
        builder.show();
    }

    //-----------------------------------------------------------------------------------------------
    /*Método para tomar los datos de una incidencia de base de datos y actualizar el objeto
    oIncidencia con ellos, a efectos de presentarlo */
    //-----------------------------------------------------------------------------------------------
    private void CargaDetalleIncidencia() {
        //recuperar la incidencia por su ID
        db_DataAcces odb_DataAcces = new db_DataAcces();
        odb_DataAcces.indicializaBD(this);
        // Cursor over the row whose id RecogeDatos set.
        Cursor ocursor = odb_DataAcces.getIncidenciaByID(this.oIncidencia.get_id());
        // Each row rebuilds the record, so with several rows the last one wins; with no row,
        // oIncidencia keeps only its id, category and subcategory.
        while (ocursor.moveToNext()) {


            // Columns are read by position 0 to 15, so the column order of the query must match
            // this constructor's parameter order.
            this.oIncidencia = new IncidenciaDataClass(
                    ocursor.getInt(0),
                    ocursor.getInt(1),
                    ocursor.getInt(2),
                    ocursor.getInt(3),
                    ocursor.getString(4),
                    ocursor.getString(5),
                    ocursor.getString(6),
                    ocursor.getString(7),
                    ocursor.getString(8),
                    ocursor.getString(9),
                    ocursor.getDouble(10),
                    ocursor.getDouble(11),
                    ocursor.getString(12),
                    ocursor.getString(13),
                    ocursor.getString(14),
                    ocursor.getInt(15));

        }
        // The cursor is closed once its row has been copied into the object.
        ocursor.close();
    }


}
