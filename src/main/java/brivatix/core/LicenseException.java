package brivatix.core;

/**
 * Thrown when the SDK refuses to run: no readable licence, an invalid signature or values that do
 * not fit this app.
 */
public class LicenseException extends RuntimeException {
    public LicenseException(String message) {
        super(message);
    }
}
