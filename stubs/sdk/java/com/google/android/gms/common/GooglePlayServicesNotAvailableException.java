// Stand-in for Google Play services' GooglePlayServicesNotAvailableException, which can't be
// had here: a checked exception for a device without Play services.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
    public GooglePlayServicesNotAvailableException(String message) {
        super(message);
    }
}
