// Stand-in for Google Maps' SupportMapFragment (not served by any registry here): a fragment whose
// view is the stand-in GoogleMap's text view, and which hands that map to onMapReady later on the
// main thread, as the real one does.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView vista = new TextView(inflater.getContext());
        vista.setBackgroundColor(0xFFE0F2E9);
        vista.setTextColor(0xFF000000);
        vista.setPadding(16, 16, 16, 16);
        map = new GoogleMap(vista);
        return vista;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
