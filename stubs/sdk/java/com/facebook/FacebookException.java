// Stand-in for the Facebook SDK's FacebookException, which can't be had here:
// an unchecked exception carrying a message.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
