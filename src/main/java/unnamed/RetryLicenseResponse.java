/*
 * License-check response that ignores its key, code and signed data, and always reports
 * LicenseStatus.RETRY with null to handle.
 */
package unnamed;

import java.security.PublicKey;

// LICENSE CHECK RETURN
class RetryLicenseResponse extends ResponseDispatcher {
    
    RetryLicenseResponse(ScanCallback h, ExceptionProbe vh, int rc, String reason, String url, int modkey) {
        super(h, vh, rc, reason, url, modkey);
    }

    @Override
    public void dispatch(PublicKey publicKey, int responseCode, String signedData, String signature) {
        handle(LicenseStatus.RETRY, null);
    }

}
