/*
 * Map screen for picking or viewing a location. The extras "latitud" and "longitud" give a
 * starting point, and "ver" selects the mode. With 0 the mode is Nueva: a long press moves the
 * marker, and Save returns Latitud, Longitud and Direccion with RESULT_OK. Any other value selects
 * Ver, which disables Save and ignores long presses. In Nueva mode a provider is chosen with a
 * fine-accuracy, no-cost Criteria, and the last known location seeds the marker when no start
 * point was given. The map arrives asynchronously, and AddMark does nothing until it exists, so
 * onMapReady marks miPosicion again.
 */
package example.org.cuentanos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class MapsActivity extends FragmentActivity implements
        OnMapReadyCallback,
        LocationListener,
        GoogleMap.OnMapClickListener,
        GoogleMap.OnMapLongClickListener {

    /**
     * The minimum movement, in meters, between location updates.
     */
    private static final long DISTANCIA_MIN = 5;
    /**
     * The minimum time between updates: 1000 * 10 * 1 = 10,000 ms, about ten seconds.
     */
    private static final long TIEMPO_MIN = 1000 * 10 * 1;
    Criteria criterio;

    private LatLng miPosicion;
    private GoogleMap mMap;

    private Marker marker;
    /**
     * The latest fix from onLocationChanged. It stays null until onResume has requested updates
     * and one arrives.
     */
    private Location Auxlocalizacion;
    private boolean InicioProveedorPosción = false;
    private String proveedor;
    private LocationManager manejador;
    /**
     * Defaults to Nueva. onCreate overwrites it from the "ver" extra before any method reads it.
     */
    private IncidenciaDataClass.Acciones accion = IncidenciaDataClass.Acciones.Nueva;
    /**
     * The address of the current marker. It is rebuilt by getCompleteAdress on every AddMark and
     * returned on Save.
     */
    private String Direccion = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        Object Lat = getIntent().getExtras().get("latitud");
        Object Long = getIntent().getExtras().get("longitud");
        // getInt returns 0 when "ver" is absent, so a missing extra opens the screen in Nueva
        // mode.
        Integer i = getIntent().getExtras().getInt("ver");
        if (i == 0) {
            accion = IncidenciaDataClass.Acciones.Nueva;
        } else {
            accion = IncidenciaDataClass.Acciones.Ver;

        }

        // Both extras must be present. They are cast from Object and unboxed as Double, so they
        // must have been stored as doubles.
        if (Lat != null && Long != null) {
            miPosicion = new LatLng((double) Lat, (double) Long);
        }

        // The map is only requested here. onMapReady runs later, after incializaPosicion has
        // already chosen miPosicion.
        InicializaMapa();
        incializaPosicion();
        EnlazaEventos();


    }

    private void InicializaMapa() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    private void EnlazaEventos() {
        Button bttCancelar = (Button) findViewById(R.id.bttCancelarMaps);
        bttCancelar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ClickBotonCancel(null);
            }
        });
        // Only Nueva mode gets a Save handler. Ver disables the button and switches the heading to
        // the Visualizacion text.
        if (accion == IncidenciaDataClass.Acciones.Nueva) {
            Button bttAceptar = (Button) findViewById(R.id.bttAceptarMaps);
            bttAceptar.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ClickBotonSave(null);
                }
            });
        } else {
            Button bttAceptar = (Button) findViewById(R.id.bttAceptarMaps);
            bttAceptar.setEnabled(false);
            TextView Mapas = (TextView) findViewById(R.id.Mapas);
            Mapas.setText(R.string.Visualizacion);

        }

    }

    private void ClickBotonCancel(View v) {
        Intent intent = new Intent();
        // Cancel always returns RESULT_CANCELED with an empty Position extra.
        intent.putExtra("Position", "");
        setResult(RESULT_CANCELED, intent);

        finish();
    }

    private void ClickBotonSave(View v) {

        // Without a position, an alert asks the user to choose one and the screen stays open.
        if (miPosicion != null) {
            Intent intent = new Intent();
            intent.putExtra("Longitud", miPosicion.longitude);
            intent.putExtra("Latitud", miPosicion.latitude);
            intent.putExtra("Direccion", Direccion);
            setResult(RESULT_OK, intent);
            finish();
        } else

        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getText(R.string.SelectALocation));
            builder.show();
        }
    }

    //region Eventos Mapa
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        mMap.setMyLocationEnabled(true);
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        mMap.setOnMapClickListener(this);
        mMap.setOnMapLongClickListener(this);

        if (miPosicion != null) {
            // Zoom level 15 centers the camera on the starting or found point at street scale.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(miPosicion, 15));

            if (!mMap.isMyLocationEnabled()) {
                mMap.setMyLocationEnabled(true);
            }

            // This is where a point found during onCreate finally gets its marker, because mMap
            // was null then.
            AddMark(miPosicion);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();


        // Updates are requested only in Nueva mode and only when a provider was found. onPause
        // removes them, so they stop while the screen is paused.
        if (accion == IncidenciaDataClass.Acciones.Nueva) {
            if (proveedor != null) {
                manejador.requestLocationUpdates(proveedor, TIEMPO_MIN,
                        DISTANCIA_MIN, this);
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (accion == IncidenciaDataClass.Acciones.Nueva) {
            if (manejador != null) {
                manejador.removeUpdates(this);
            }
        }

    }

    @Override
    public void onLocationChanged(Location location) {


        Auxlocalizacion = location;
    }

    @Override
    public void onProviderDisabled(String proveedor) {

        // Another enabled provider may still meet the criteria. The alert appears only when none
        // does.
        if (manejador.getBestProvider(criterio, true) == null) {
            // display an error or ask the user to enable GPS


            buildAlertMessageNoGps();

        }
    }

    @Override
    public void onProviderEnabled(String proveedor) {
    }

    @Override
    public void onStatusChanged(String proveedor, int estado, Bundle extras) {
    }

    //endregion

    private void incializaPosicion() {


        if (accion == IncidenciaDataClass.Acciones.Nueva) {
            manejador = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            // Creamos un objeto Criteria
            criterio = new Criteria();
            criterio.setCostAllowed(false); // No permitimos que tenga costo.
            criterio.setAltitudeRequired(false); // No nos interesa obtener
            // datos sobre la altidud.
            criterio.setAccuracy(Criteria.ACCURACY_FINE); // Obtenemos los datos
            // con la mayor precisión.

            // Obtenemos el mejor proveedor disponible con el objeto criterio.
            proveedor = manejador.getBestProvider(criterio, true);


            if (proveedor != null) {

                // A start point from the intent takes precedence, and the device location is used
                // only when none was given.
                if (miPosicion == null) {

                    Location localizacion = Auxlocalizacion;

                    // This runs from onCreate, before onResume requests updates, so
                    // Auxlocalizacion is still null and the provider loop below fills the
                    // position.
                    if (localizacion == null) {
                        // Si no tenemos una localización
                        // recorremos todos los proveedores disponibles.
                        List<String> proveedores = manejador.getAllProviders();

                        // Recorremos todos los proveedores mientras no tengamos
                        // una
                        // localización válida.
                        for (Iterator<String> iterator = proveedores.iterator(); iterator
                                .hasNext() && localizacion == null; ) {
                            String nombreProveedor = iterator.next();

                            localizacion = manejador.getLastKnownLocation(nombreProveedor);
                        }
                        if (localizacion != null) {
                            miPosicion = new LatLng(localizacion.getLatitude(), localizacion.getLongitude());
                        }
                    }
                    else
                    {
                        miPosicion = new LatLng(localizacion.getLatitude(), localizacion.getLongitude());
                    }

                    // If the map is not ready yet, AddMark returns without placing a marker, and
                    // onMapReady places it from miPosicion.
                    AddMark(miPosicion);

                }

            }

            // Obtenemos el mejor proveedor disponible con el objeto criterio.
            proveedor = manejador.getBestProvider(criterio, true);


            if (proveedor == null) {
                // display an error or ask the user to enable GPS

                buildAlertMessageNoGps();

            }


        }

        // Runs in both modes and places a marker only if the map is already ready. In Ver mode it
        // is the only step here.
        if (miPosicion != null) {
            AddMark(miPosicion);
        }

    }

    private void buildAlertMessageNoGps() {
        if (accion == IncidenciaDataClass.Acciones.Nueva) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.SelectALocation))
                    .setCancelable(true);
            final AlertDialog alert = builder.create();
            alert.show();
        }
    }

    private void AddMark(LatLng point) {
        if (mMap != null && point != null) {
            // The blocking geocoder lookup runs first, so the marker title can use the address it
            // finds.
            getCompleteAdress(point);
            // Only one marker exists at a time, and the previous one is removed before the new one
            // is added.
            if (marker != null) {
                marker.remove();
            }
            // "----" is the title when no address was found.
            String s = "----";

            if (Direccion.length() > 0) {
                s = Direccion;
            }


            marker = mMap.addMarker(new MarkerOptions()
                    .position(point)
                    .title(s)
                    .snippet(point.toString()));
            // Storing the point makes it the position that Save returns.
            miPosicion = point;
        }
    }

    @Override
    public void onMapClick(LatLng point) {
        // A short tap only pans the camera and never moves the marker.
        mMap.animateCamera(CameraUpdateFactory.newLatLng(point));
    }

    @Override
    public void onMapLongClick(LatLng point) {
        // In Ver mode long presses are ignored, so the shown point stays fixed.
        if (accion == IncidenciaDataClass.Acciones.Nueva) {
            AddMark(point);
        }
    }

    /**
     * Direccion is empty when offline, when there is no result, or on an IOException. Otherwise
     * the address lines are joined with no separator and ",locality,country" is appended. Lines
     * "A" and "B", locality "C" and country "D" give "AB,C,D"; a missing locality or country is
     * left empty.
     */
    public void getCompleteAdress(LatLng position) {

        Direccion = "";

        // Without connectivity no geocoding is attempted, and the address stays empty.
        if (AppUtils.isConnectingToInternet(this)) {


            Geocoder geocoder;
            List<Address> addresses;
            geocoder = new Geocoder(this, Locale.getDefault());

            try {
                // Asks for at most one result for this coordinate.
                addresses = geocoder.getFromLocation(
                        position.latitude,
                        position.longitude, 1);

                if (addresses != null) {
                    if (addresses.size() > 0) {
                        Address returnedAddress = addresses.get(0);
                        StringBuilder strReturnedAddress = new StringBuilder();
                        // getMaxAddressLineIndex devuelve el último índice, no el número de líneas
                        for (int i = 0; i <= returnedAddress
                                .getMaxAddressLineIndex(); i++) {
                            strReturnedAddress.append(
                                    returnedAddress.getAddressLine(i));
                        }

                        Direccion = strReturnedAddress.toString();

                        String cityName     = addresses.get(0).getLocality();
                        String countryName  = addresses.get(0).getCountryName();

                        Direccion=Direccion+","+(cityName == null ? "" : cityName)+","+(countryName == null ? "" : countryName);

                    } else {
                        Direccion = "";
                    }

                } else {
                    Direccion = "";
                }

            } catch (IOException e) {
                e.printStackTrace();
                Direccion = "";
            }


        }
    }
}
