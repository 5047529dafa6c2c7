/*
 * Licensing response that ignores the signed data and passes RETRY with no response object to the
 * shared handling.
 */
package unnamed;

import java.security.PublicKey;

class RetryResponse extends ResponseDispatcher {
    RetryResponse(ScanCallback licenseContext, ExceptionProbe exceptionProbe, int nonce,
            String packageName, String versionCode, int responseNo) {
		super(licenseContext, exceptionProbe, nonce, packageName, versionCode, responseNo);
    }

    @Override
    public void dispatch(PublicKey key, int responseCode, String signedData, String signature) {
		// No verification is done and null is passed as the response.
		handle(LicenseStatus.RETRY, null);
    }
}
