// Stand-in for com.google.android.gms.location.places.AutocompleteFilter of the old Play services
// Places API (play-services-places), which Maven Central does not serve. It only carries the
// country the place search is limited to.
package com.google.android.gms.location.places;

public final class AutocompleteFilter {

    private final String country;

    private AutocompleteFilter(String country) {
        this.country = country;
    }

    /** ISO 3166-1 alpha-2 country code the results are limited to, or null for any. */
    public String getCountry() {
        return country;
    }

    public static final class Builder {

        private String country;

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter(country);
        }
    }
}
