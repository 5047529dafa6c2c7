package unnamed;

import com.norbedor.qac.Preferences;

/**
 * Clears the recent searches of Maps or Gmail, whichever authority it is given.
 */
public class MapsHistoryCleaner extends SearchHistoryCleaner {

	public MapsHistoryCleaner(String authority) {
		super(authority);
	}

	@Override
	public String getDescription() {
		if (authority != null && authority.indexOf("gmail") > -1) {
			return Preferences.isFrench() ? "Recherches Gmail" : "Gmail search";
		}
		return Preferences.isFrench() ? "Recherches Maps" : "Maps search";
	}
}
