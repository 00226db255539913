// Stand-in for Google Play services' GooglePlayServicesRepairableException, which can't be
// had here: a checked exception for Play services that need an update or repair.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
    public GooglePlayServicesRepairableException(String message) {
        super(message);
    }
}
