/*
 * Parses a colon- and bar-delimited response into public fields, and writes the six main fields
 * back out with toString.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.regex.Pattern;

class ServerResponse{
	
        public int responseCode;
        
        public String nonce;
        public String packageName;
        public String versionName;
        public String extras;
        public long validUntil;
        public int policyCode;

        /**
         * Parses a raw response.
         * 
         * @param input the raw response.
         * @throws IllegalArgumentException if response is malformed.
         */
        public static  ServerResponse parse(String input) {
        ServerResponse r = new ServerResponse();

		// Only the first two colon-separated pieces are read. The first holds the fields and the
		// second becomes extras; anything after a second colon is dropped. An empty input has no
		// piece and is rejected.
		TextUtils.StringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
		splitter.setString(input);
		Iterator<String> it = splitter.iterator();
		if (!it.hasNext()) {
			throw new IllegalArgumentException("Blank response.");
		}
		String text1 = it.next();
		String text2 = "";
		if (it.hasNext()) {
			text2 = it.next();
		}

		// The bar is quoted because split takes a regex. Example: "0|1|n1|p|2.0|99:x" gives
		// responseCode 0, policyCode 1, nonce n1, packageName p, versionName 2.0, validUntil 99
		// and extras x. Fields past the sixth are ignored.
		String[] parts = TextUtils.split(text1, Pattern.quote("|"));
		if (parts.length < 6)
			throw new IllegalArgumentException("Wrong number of fields.");

		r.extras = text2;
		// A non-numeric value throws NumberFormatException, which is itself an
		// IllegalArgumentException.
		r.responseCode = Integer.parseInt(parts[0]);
		r.policyCode = Integer.parseInt(parts[1]);
		r.nonce = parts[2];
		r.packageName = parts[3];
		r.versionName = parts[4];
		r.validUntil = Long.parseLong(parts[5]);
		return r;
	}

    /**
     * Writes the six fields in the order parse reads them, without extras.
     */
    @Override
    public String toString() {
        Object[] arr = new Object[]{
            responseCode, 
            policyCode, 
            nonce, 
            packageName, 
            versionName, 
            validUntil
        };
        return TextUtils.join("|", arr);
    }
}
