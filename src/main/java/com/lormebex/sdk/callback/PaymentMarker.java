/*
 * Declares an empty interface with no methods, so implementing it only adds a type.
 */
package com.lormebex.sdk.callback;

public interface PaymentMarker {

}
