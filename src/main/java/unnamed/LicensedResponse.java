/*
 * Licensing response that checks the server's signed data and, if it verifies, passes LICENSED
 * with the parsed response to the shared handling.
 */
package unnamed;

import java.security.PublicKey;

class LicensedResponse extends ResponseDispatcher {
    LicensedResponse(ScanCallback licenseContext, ExceptionProbe exceptionProbe, int nonce,
            String packageName, String versionCode, int responseNo) {
        super(licenseContext, exceptionProbe, nonce, packageName, versionCode, responseNo);
    }

    @Override
    public void dispatch(PublicKey key, int responseCode, String signedData, String signature) {
        ServerResponse response = null;
        try {
            response = verify(key, responseCode, signedData, signature);
        } catch (ScanException e) {
            // A verification failure ends dispatch silently, so handle is never called for that
            // response.
            return;
        }
		// Reached only after verify succeeded, so response comes from verified data.
		handle(LicenseStatus.LICENSED, response);
    }
}
