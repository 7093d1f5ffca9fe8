// Stand-in for Google Maps' Marker (not served by any registry here): a marker placed by
// GoogleMap.addMarker until remove() takes it off the map.
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions options;
    private final Runnable onRemove;
    private boolean removed;

    public Marker(MarkerOptions options, Runnable onRemove) {
        this.options = options;
        this.onRemove = onRemove;
    }

    public void remove() {
        removed = true;
        onRemove.run();
    }

    public boolean isRemoved() {
        return removed;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }
}
