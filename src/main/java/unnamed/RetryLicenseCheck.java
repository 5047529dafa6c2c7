/*
 * Response dispatcher that ignores the data and signature and reports RETRY with no response
 * object.
 */
package unnamed;

import java.security.PublicKey;

class RetryLicenseCheck extends ResponseDispatcher{

	RetryLicenseCheck(ScanCallback listener, ExceptionProbe probe, int nonce, String data, String signature, int retryInterval){
		super(listener, probe, nonce, data, signature, retryInterval);
	}

	@Override
	public void dispatch(PublicKey pub, int responseCode, String signedData,
			String signature) {
		handle(LicenseStatus.RETRY, null);
	}
}
