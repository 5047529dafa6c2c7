/*
 * ResponseDispatcher whose dispatch ignores its arguments and always reports LicenseResult.DENIED;
 * the constructor only forwards to the parent.
 */
package unnamed;

import java.security.PublicKey;

class LicenseCallback extends ResponseDispatcher {
	
	LicenseCallback(ScanCallback owner, ExceptionProbe probe, int nonce, String packageName, String versionFrom, int versionTo){
		super(owner,probe,nonce,packageName,versionFrom,versionTo);
	}
	
	@Override
	public void dispatch(PublicKey pubKey, int nonce, String versionFrom, String versionTo) {
		reportStatus(LicenseResult.DENIED);
	}
	
}
