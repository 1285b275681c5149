/*
 * Unchecked exception with a fixed message, for a peer rejecting the first authentication attempt.
 */
package app.pairing.error;

public class AuthRejectedException extends RuntimeException {
    public AuthRejectedException() {
        super("Initial authentication attempt rejected by peer.");
    }
}
