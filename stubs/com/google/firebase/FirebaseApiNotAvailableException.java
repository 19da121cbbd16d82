// Stand-in for Firebase's FirebaseApiNotAvailableException.
package com.google.firebase;

/**
 * Extends Exception directly here, unlike Firebase, where it extends FirebaseException.
 */
public class FirebaseApiNotAvailableException extends Exception {
    public FirebaseApiNotAvailableException(String message) {
        super(message);
    }
}
