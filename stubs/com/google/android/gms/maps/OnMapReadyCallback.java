// Stand-in for Google Maps (play-services-maps), written from the app's calls: the callback a map fragment hands its map to.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
