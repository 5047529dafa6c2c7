/*
 * Response dispatcher that verifies the signed response against the public key. It then reports
 * LICENSED along with the verified response.
 */
package unnamed;

import java.security.PublicKey;

class LicensedCheck extends ResponseDispatcher{

	LicensedCheck(ScanCallback listener, ExceptionProbe probe, int nonce, String data, String signature, int retryInterval){
		super(listener, probe, nonce, data, signature, retryInterval);
	}

	@Override
	public void dispatch(PublicKey pub, int responseCode, String signedData,
			String signature) {
		ServerResponse response;
		try {
			response = verify(pub, responseCode, signedData, signature);
		} catch (ScanException e) {
			return;
		} 
		handle(LicenseStatus.LICENSED, response);
	}
}
