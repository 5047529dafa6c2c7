/*
 * Formats a byte count as a number with two decimals followed by a unit letter and a localized o
 * or B suffix.
 */
package unnamed;

import com.norbedor.qac.Preferences;

public class SizeFormatter {

	public static String formatSize(long size) {
		float fval = size;
		String ext = "";
		// Each step divides by 1024 only while the value exceeds 900. For example, 2000000 becomes
		// 1953.125 K, then about 1.907 M, and is shown as 1.91 with MB.
		if(fval > 900) {
			ext = "K";
			fval = fval / 1024;
		}
		if(fval > 900) {
			ext = "M";
			fval = fval / 1024;
		}
		if(fval > 900) {
			ext = "G";
			fval = fval / 1024;
		}
		if(fval > 900) {
			ext = "T";
			fval = fval / 1024;
		}
		if(fval > 900) {
			ext = "P";
			fval = fval / 1024;
		}
		ext = ext + (Preferences.isFrench() ? "o" : "B");
		return String.format("%.2f", fval) + ext;
	}
	
}
