/*
 * Response handler that ignores the key, amount, message and payload, and reports RETRY through
 * the inherited reportStatus on every dispatch.
 */
package unnamed;

import java.security.PublicKey;

class LicenseDeniedHandler extends ResponseDispatcher {
	LicenseDeniedHandler(ScanCallback c, ExceptionProbe callback, int a, String p, String v, int l) {
		super(c, callback, a, p, v, l);
	}

	@Override
	public void dispatch(PublicKey key, int amount, String message, String d) {
		this.reportStatus(LicenseResult.RETRY);
	}
}
