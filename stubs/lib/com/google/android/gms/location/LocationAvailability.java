// Stand-in for Google Play services' com.google.android.gms.location.LocationAvailability.
package com.google.android.gms.location;

/**
 * Holds the flag; lacks Play services' isLocationAvailable().
 */
public class LocationAvailability {
    private final boolean available;

    LocationAvailability(boolean available) {
        this.available = available;
    }

    @Override
    public String toString() {
        return "LocationAvailability[isLocationAvailable: " + available + "]";
    }
}
