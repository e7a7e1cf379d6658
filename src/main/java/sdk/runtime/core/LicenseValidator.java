package sdk.runtime.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.Arrays;

import brivatix.core.LicenseInfo;
import brivatix.core.SdkHelper;

/**
 * Decides whether a licence counts. The signature must verify (SHA256withRSA over the payload)
 * against the vendor key; this app ships no such key, so no signature verifies and every licence
 * is refused. The values must fit this app.
 */
public class LicenseValidator {

    /** The vendor's public key; none ships with the app. */
    public PublicKey verificationKey = null;

    public void checkSignature(LicenseInfo info) throws SignatureException {
        if (info == null || info.licenseData == null || info.signature == null) {
            throw new SignatureException("The licence is not signed.");
        }
        if (verificationKey == null) {
            throw new SignatureException("There is no key to verify the licence with.");
        }
        try {
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(verificationKey);
            verifier.update(info.licenseData.getBytes(StandardCharsets.UTF_8));
            if (!verifier.verify(Base64.decode(info.signature, Base64.DEFAULT))) {
                throw new SignatureException("The licence signature does not match.");
            }
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new SignatureException(e.getMessage());
        }
    }

    public void checkValues(LicenseInfo info) throws LicenseCheckException {
        if (info.features.length == 0) {
            throw new LicenseCheckException("The licence grants no feature.");
        }
        if (!Arrays.asList(info.appIds).contains(SdkHelper.getPackageName())) {
            throw new LicenseCheckException("The licence is not for the app \"" + SdkHelper.getPackageName() + "\".");
        }
    }

    /**
     * Outcome of a check: valid, or the message telling why not.
     */
    public class Result {
        public final boolean valid;
        public final String message;

        public Result(boolean valid, String message) {
            this.valid = valid;
            this.message = message;
        }
    }
}
