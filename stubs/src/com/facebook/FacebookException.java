// Stand-in for the Facebook SDK's FacebookException (the real SDK needs the Facebook app and
// servers).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
