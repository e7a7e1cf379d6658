package sdk.runtime.core;

/**
 * A licence that could be read but does not hold what the check needs.
 */
public class LicenseCheckException extends Exception {
    public LicenseCheckException(String message) {
        super(message);
    }
}
