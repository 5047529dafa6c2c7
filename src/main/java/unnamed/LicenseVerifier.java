/*
 * Checks a license string against a number derived from a stored key and from the length of a
 * class's first declared field name. The license's dash-separated groups are joined and read as
 * hex bytes, and that text is parsed as a decimal number. It must equal the key checksum, plus
 * that checksum with its digits reversed, plus the field name length. A match saves the trimmed
 * license.
 */
package unnamed;

import com.norbedor.qac.Preferences;

import java.lang.reflect.Field;
import java.util.StringTokenizer;

public class LicenseVerifier
{
	private static String key = null;
		
	/**
	 * Returns 0 if the class is missing, has no fields, or any other throwable occurs.
	 */
	private static long classFieldNameLength() {
		long length = 0L;
		try {
			Class clazz = Class.forName("com.norbedor.qac.QuickAppInvocationHandler");
			Field fields[] = clazz.getDeclaredFields();
			length = fields[0].getName().length();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return length;
	}
	
	/**
	 * Sums each two-digit hex group times the index where it ends, and the last group times length
	 * minus one. For hex "0A0B", that is 10*2 plus 11*3, giving 53.
	 */
	private static long keyChecksum() {
		long length = 0L;
		int j = 0;
		try {
			String hexkey = toHex(key.getBytes());
			for(int i=0; i<hexkey.length(); i++) {
				if(i>0 && i%2 == 0) {
					long checked = Long.parseLong(hexkey.substring(j,i),16) * i;
					length+=checked;
					j=i;
				}
			}
			length+=Long.parseLong(hexkey.substring(j,hexkey.length()),16)*(hexkey.length()-1);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return length;
	}

	/**
	 * Reverses the decimal digits and adds the field name length. For example, 53 becomes 35, and
	 * a name of length 3 gives 38. Trailing zeros vanish, so 120 reverses to 21.
	 */
	private static long reversedPlusFieldLength(long checksum) {
		
		// reverse
		String tempstring = "" + checksum;
		String reversedcs = "";
		for(int i=tempstring.length()-1; i>=0; i--) {
			reversedcs=reversedcs+tempstring.charAt(i);
		}	
		long reverse = Long.parseLong(reversedcs);
		
		// plus
		return reverse + classFieldNameLength();
	}
	
    private static String toHex(byte buf[])
    {
        if(buf == null)
            return "";
        // Each byte yields two characters, so the capacity is exact.
        StringBuffer result = new StringBuffer(2 * buf.length);
        for(int i = 0; i < buf.length; i++)
            appendHex(result, buf[i]);

        return result.toString();
    }

	/**
	 * Reads pairs of hex digits. An odd trailing character is ignored, and a non-hex pair throws
	 * NumberFormatException.
	 */
	private static byte [] hexToBytes(String key) {
		int len = key.length();
		byte[] buf = new byte[len/2];
		for(int i=0; i<len/2; i++) {
			String disptwo = key.substring(i*2,(i*2)+2);
			Integer twobytes = Integer.valueOf(disptwo,16);
			buf[i]=(byte)twobytes.intValue();
		}
		return buf;
	}
	
    private static void appendHex(StringBuffer sb, byte b)
    {
        // Masking each nibble with 0xf keeps negative bytes to two digits; -1 gives "FF".
        sb.append("0123456789ABCDEF".charAt((b >> 4) & 0xf)).append("0123456789ABCDEF".charAt(b & 0xf));
    }
    
    public static boolean isValidLicense(String licence) {
    	if(licence==null) {
    		return false;
    	}
    	licence=licence.trim();
		// Dashes only group the digits; the tokens are concatenated so their placement does not
		// matter.
		StringTokenizer st = new StringTokenizer(licence, "-");
		StringBuffer unserialized = new StringBuffer();
		while(st.hasMoreTokens()) {
			unserialized.append(st.nextToken());
		}

// decompose key
		try {
			long kcs = keyChecksum();
			long pks = reversedPlusFieldLength(kcs);
			
			String refchecksum = new String(hexToBytes(unserialized.toString()));
			long rcs = Long.parseLong(refchecksum);
			
			// With the example values, 53 plus 38 means the decoded text must read 91.
			if(kcs + pks == rcs) {
				Preferences.saveLicense(licence);
				return true;
			}
		} catch (Throwable e) {
			return false;
		}
    	return false;
    }
        
}
