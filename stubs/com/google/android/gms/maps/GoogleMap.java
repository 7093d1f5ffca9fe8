// Stand-in for Google Maps' GoogleMap (not served by any registry here; no map is drawn). It keeps
// what the activity sets: the camera's target, the markers and the listeners. Its view shows the markers'
// titles and snippets as text; a tap or a long press on it is a tap or a long press at the camera's
// target.
package com.google.android.gms.maps;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    private final TextView vista;
    private final List<Marker> markers = new ArrayList<>();
    private boolean myLocationEnabled;
    private LatLng target = new LatLng(0, 0);
    private OnMapClickListener clickListener;
    private OnMapLongClickListener longClickListener;

    GoogleMap(TextView vista) {
        this.vista = vista;
        vista.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (clickListener != null) clickListener.onMapClick(target);
            }
        });
        vista.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                if (longClickListener != null) longClickListener.onMapLongClick(target);
                return longClickListener != null;
            }
        });
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    //Only the normal type is drawn, as text.
    public void setMapType(int type) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, new Runnable() {
            public void run() {
                muestra();
            }
        });
        markers.add(marker);
        muestra();
        return marker;
    }

    //Shows the markers that are still on the map.
    private void muestra() {
        StringBuilder s = new StringBuilder();
        for (Marker m : markers) {
            if (!m.isRemoved()) s.append(m.getTitle()).append('\n').append(m.getSnippet()).append('\n');
        }
        vista.setText(s.toString().trim());
    }
}
