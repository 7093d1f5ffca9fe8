// Stand-in for Google Maps' MarkerOptions (not served by any registry here).
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    /**
     * The position is stored but never read: unlike Google Maps' MarkerOptions, which has
     * getPosition(), this one offers no getter, so the map view lists only titles and snippets.
     */
    private LatLng position;
    private String title;
    private String snippet;

    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    public MarkerOptions title(String text) {
        title = text;
        return this;
    }

    public MarkerOptions snippet(String text) {
        snippet = text;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
