// Stand-in for Google Maps' OnMapReadyCallback (not served by any registry here): the callback
// that SupportMapFragment.getMapAsync hands the map to.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
