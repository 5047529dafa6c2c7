/*
 * Response handler that checks the payload with the inherited verify and passes the parsed
 * response to handle with NOT_LICENSED. When verify throws ScanException, it returns without
 * reporting anything.
 */
package unnamed;

import java.security.PublicKey;

class LicenseResponseHandler extends ResponseDispatcher {
    LicenseResponseHandler(ScanCallback c, ExceptionProbe callback, int a, String p, String v, int l) {
        super(c, callback, a, p, v, l);
    }
    
    @Override
    public void dispatch(PublicKey key, int amount, String message, String d) {
        ServerResponse tok1 = null;
		try {
			tok1 = verify(key, amount, message, d);
		} catch (ScanException e1) {
			return;
		}
        this.handle(LicenseStatus.NOT_LICENSED, tok1);
    }
}
