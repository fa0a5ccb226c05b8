// Stand-in for com.google.android.gms.location.places.ui.PlaceAutocomplete of the old Play services
// Places API (play-services-places), which Maven Central does not serve; Google's place search is
// not rebuilt here. IntentBuilder makes an Intent with action
// "com.google.android.gms.location.places.ui.PICK_PLACE" and extras "mode" (int) and "country"
// (String, from the filter); when no installed activity handles it, build() throws
// GooglePlayServicesNotAvailableException. Whatever activity answers returns the place in its
// result Intent as extras "name" and "address" (Strings), "latitude" and "longitude" (doubles),
// which getPlace reads.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlaceAutocomplete {

    private static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";
    private static final String EXTRA_MODE = "mode";
    private static final String EXTRA_COUNTRY = "country";
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_ADDRESS = "address";
    private static final String EXTRA_LATITUDE = "latitude";
    private static final String EXTRA_LONGITUDE = "longitude";

    private PlaceAutocomplete() {
    }

    /** The place in a picker's result Intent; one whose isDataValid() is false if there is none. */
    public static Place getPlace(Context context, Intent data) {
        if (data == null || !data.hasExtra(EXTRA_LATITUDE) || !data.hasExtra(EXTRA_LONGITUDE)) {
            return new PickedPlace(null, null, null);
        }
        LatLng latLng = new LatLng(data.getDoubleExtra(EXTRA_LATITUDE, 0d), data.getDoubleExtra(EXTRA_LONGITUDE, 0d));
        return new PickedPlace(data.getStringExtra(EXTRA_NAME), data.getStringExtra(EXTRA_ADDRESS), latLng);
    }

    public static class IntentBuilder {

        private final int mode;
        private AutocompleteFilter filter;

        /** mode: 1 full screen, 2 overlay (passed on as the "mode" extra). */
        public IntentBuilder(int mode) {
            this.mode = mode;
        }

        public IntentBuilder setFilter(AutocompleteFilter filter) {
            this.filter = filter;
            return this;
        }

        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            Intent intent = new Intent(ACTION_PICK_PLACE);
            intent.putExtra(EXTRA_MODE, mode);
            if (filter != null && filter.getCountry() != null) {
                intent.putExtra(EXTRA_COUNTRY, filter.getCountry());
            }
            // Only a missing handler throws here, and GooglePlayServicesRepairableException is
            // never thrown, unlike the real builder, which throws it when Play services need
            // updating.
            if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
                throw new GooglePlayServicesNotAvailableException(ConnectionResult.SERVICE_MISSING);
            }
            return intent;
        }
    }

    private static final class PickedPlace implements Place {

        private final String name;
        private final String address;
        private final LatLng latLng;

        PickedPlace(String name, String address, LatLng latLng) {
            this.name = name;
            this.address = address;
            this.latLng = latLng;
        }

        @Override
        public CharSequence getName() {
            return name == null ? "" : name;
        }

        @Override
        public CharSequence getAddress() {
            return address == null ? "" : address;
        }

        @Override
        public LatLng getLatLng() {
            return latLng;
        }

        @Override
        public boolean isDataValid() {
            return latLng != null;
        }
    }
}
