// Stand-in for com.google.android.gms.location.places.Place of the old Play services Places API
// (play-services-places), which Maven Central does not serve. A picked place as the app reads it.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {

    CharSequence getName();

    CharSequence getAddress();

    LatLng getLatLng();

    /** False when the result held no place (no coordinates). */
    boolean isDataValid();
}
