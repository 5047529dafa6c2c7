package unnamed;

import java.security.PublicKey;

/**
 * Code 259: the app is not managed by the market; reported as a server error.
 */
class LicenseCallback3 extends ResponseDispatcher {

	LicenseCallback3(ScanCallback owner, ExceptionProbe probe, int nonce, String packageName, String versionFrom, int versionTo) {
		super(owner, probe, nonce, packageName, versionFrom, versionTo);
	}

	@Override
	public void dispatch(PublicKey pubKey, int code, String signedData, String signature) {
		reportStatus(LicenseResult.SERVER_ERROR);
	}
}
