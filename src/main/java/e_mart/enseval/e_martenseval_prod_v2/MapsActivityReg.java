/*
 * Lets the user choose a location, either by searching in the Places autocomplete screen or by
 * moving the map, and saves it to SessionPrefs. onCreate asks for the map asynchronously and
 * builds a camera-idle listener, which onMapReady attaches. Each time the camera stops,
 * updateAddressAt reverse-geocodes the map centre into the shared address, country, postal code
 * and coordinate fields. A pick-up result from autocomplete fills those same fields and then
 * geocodes the spot, while a destination result only fills its own text views. The save button
 * writes the shared fields and closes the screen.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

import e_mart.enseval.e_martenseval_prod_v2.data.SessionPrefs;

public class MapsActivityReg extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Null until onMapReady runs; updateAddressAt and the camera listener use it, so they need the
     * map to be ready.
     */
    private GoogleMap googleMap;

    private TextView pickUpFromView;
    private TextView destLocationView;

    private TextView pickUpAddrView;
    private TextView pickUpLatLngView;
    private TextView pickUpNameView;

    private TextView destAddrView;
    private TextView destLatLngView;
    private TextView destNameView;

    private TextView draggResultView;
    Button saveLocationButton;
    LatLng selectedLatLng;

    /**
     * Request code of the pending place lookup (0 pick-up, 1 destination)
     */
    private static int pickerRequestCode;
    SupportMapFragment mapFragment;

    private GoogleMap.OnCameraIdleListener cameraReadyCallback;
    /**
     * address, country, postalCode and the two coordinate texts are what the save button writes.
     * updateAddressAt or a pick-up result sets them, and address stays null until one of those
     * runs.
     */
    String placeName;
    String address;
    String country;
    String postalCode;
    String latitudeText;
    String longitudeText;

    private void setupCameraCallback() {
        cameraReadyCallback = new GoogleMap.OnCameraIdleListener() {
            @Override
            // This is called when the camera stops moving and we want to do
            // something with the location we ended up with.
            public void onCameraIdle() {
                // The camera target is the map's centre, so the address follows whatever spot sits
                // under the middle of the map.
                LatLng latLng = googleMap.getCameraPosition().target;
                updateAddressAt(latLng);
            }
        };
    }

    //Update address text at current location of map
    private void updateAddressAt(LatLng location) {
        // Build camera position
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(location.latitude, location.longitude))
                .zoom(16).build();

        // Re-centres on the location at zoom 16 before looking it up.
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        Geocoder geocoder = new Geocoder(this);
        try{
            // Asks for at most one address; an empty or null answer leaves every stored field as
            // it was.
            List<Address> addressList = geocoder.getFromLocation(location.latitude,location.longitude,1);
            if (addressList != null && addressList.size()>0) {
                address = addressList.get(0).getAddressLine(0);
                postalCode = addressList.get(0).getPostalCode();
                country=addressList.get(0).getCountryName();
                longitudeText=String.valueOf(location.longitude);
                latitudeText=String.valueOf(location.latitude);
                // The result label changes only when both the address line and the country are
                // non-empty, but the stored fields are updated either way, so postalCode or
                // country can be null.
                if (address != null && country != null && !address.isEmpty() && !country.isEmpty()) {
                    draggResultView.setText(address + "  " + country);
                }

            }}catch(IOException e){
            // A failed lookup is logged, and the previous values remain.
            e.printStackTrace();
        }
    }

    private void findViews() {
        pickUpFromView = (TextView) findViewById(R.id.tvPickUpFrom);
        destLocationView = (TextView) findViewById(R.id.tvDestLocation);

        pickUpAddrView = (TextView) findViewById(R.id.tvPickUpAddr);
        pickUpLatLngView = (TextView) findViewById(R.id.tvPickUpLatLng);
        pickUpNameView = (TextView) findViewById(R.id.tvPickUpName);

        destAddrView = (TextView) findViewById(R.id.tvDestLocAddr);
        destLatLngView = (TextView) findViewById(R.id.tvDestLocLatLng);
        destNameView = (TextView) findViewById(R.id.tvDestLocName);
    }

    /**
     * Stores requestCode in the static pickerRequestCode. onActivityResult reads that field, not
     * its own requestCode argument, to choose pick-up (0) or destination (1).
     */
    private void launchPlacePicker(int requestCode) {
        // Save the requested type
        pickerRequestCode = requestCode;

        // Use Auto Complete

        // Filter for a specific country code
        AutocompleteFilter.Builder filterBuilder = new AutocompleteFilter.Builder();
        // Autocomplete suggestions are limited to the single country code given here.
        filterBuilder.setCountry("ID");
        AutocompleteFilter autocompleteFilter = filterBuilder.build();

        try {
            // Overlay mode
            PlaceAutocomplete.IntentBuilder intentBuilder = new PlaceAutocomplete.IntentBuilder(2);

            intentBuilder.setFilter(autocompleteFilter);

            Intent intent = intentBuilder.build(MapsActivityReg.this);
            // The chosen place comes back in onActivityResult.
            startActivityForResult(intent, pickerRequestCode);

        } catch (GooglePlayServicesRepairableException e1) {
            // Google Play Services is either not installed or not up to date.
            e1.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e2) {
            // Google Play Services is not available.
            e2.printStackTrace();
            Toast.makeText(this, "Layanan Play Services Tidak Tersedia", Toast.LENGTH_SHORT).show();
        }
    }

    /*
     * onMapReady is defined in OnMapReadyCallback and receives the ready GoogleMap
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        // setupCameraCallback builds this listener in onCreate; if it were still null here, camera
        // moves would trigger no address lookups.
        googleMap.setOnCameraIdleListener(cameraReadyCallback);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled search returns without touching any field.
        if (resultCode == Activity.RESULT_OK) {

            Place place = PlaceAutocomplete.getPlace(this, data);

            // Invalid place data shows a toast and changes nothing.
            if (place.isDataValid()) {
                    // Depends on the requested Place
                    placeName = place.getAddress().toString();
                    selectedLatLng = place.getLatLng();

                    String placeText = place.getName().toString();

                    if (pickerRequestCode == 0) {
                        // The picked place is what Simpan Lokasi saves until the geocoder names the spot
                        // (without a geocoder answer it saved "null  null").
                        address = placeName;
                        country = "";
                        longitudeText = String.valueOf(selectedLatLng.longitude);
                        latitudeText = String.valueOf(selectedLatLng.latitude);
                        pickUpFromView.setText(placeName);

                        pickUpAddrView.setText("Location Address : " + placeName);
                        pickUpLatLngView.setText("LatLang : " + selectedLatLng.toString());
                        pickUpNameView.setText("Place Name : " + placeText);
                        updateAddressAt(selectedLatLng);
                    } else if (pickerRequestCode == 1) {
                        // Destination picks only fill their text views; the saved location is not
                        // affected.
                        destLocationView.setText(placeName);

                        destAddrView.setText("Destination Address : " + placeName);
                        destLatLngView.setText("LatLang : " + selectedLatLng.toString());
                        destNameView.setText("Place Name : " + placeText);
                    }
            } else {

                Toast.makeText(this, "Invalid Place !", Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_auto_complete);

        findViews();

        draggResultView = (TextView) findViewById(R.id.dragg_result);
        saveLocationButton=(Button)findViewById(R.id.btnSimpanLokasi);
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        setupCameraCallback();
        // Starting value for selectedLatLng, replaced whenever a place is picked.
        selectedLatLng=new LatLng(-6.175318,106.827185);
        saveLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // address is null until a pick-up place or a geocoder answer sets it, so saving
                // before then only shows a toast.
                if (address == null) {
                    Toast.makeText(MapsActivityReg.this, "Lokasi belum dipilih", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The saved text is the address, two spaces, then the country, with a null country
                // written as empty; for example, address A with no country gives A followed by two
                // spaces. Longitude is passed before latitude.
                SessionPrefs.setLocation(getBaseContext(), address + "  " + (country == null ? "" : country), longitudeText, latitudeText);
                SessionPrefs.setPostalCode(getBaseContext(),postalCode);
                finish();
            }
        });

        pickUpFromView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 marks a pick-up search and 1 a destination search; onActivityResult branches
                // on these values.
                launchPlacePicker(0);
            }
        });

        destLocationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPlacePicker(1);
            }
        });
    }
}
