package unnamed;

import android.net.Uri;

import java.util.StringTokenizer;

/**
 * Wrapper/parser of search shortcuts preference (one line = search source)
 * 
 */
public class SearchShortcut {

	/**
	 * label, URI, enabled
	 */
	protected String name = null;
	protected boolean enabled = false;
	protected Uri uri = null;

	/**
	 * for serialization to one preference setting
	 * 
	 * @param serialized
	 *            (name$uri$enabled)
	 */
	public SearchShortcut(String serialized) {

		// Expects name$uri$enabled. A missing field makes nextToken throw NoSuchElementException.
		// Empty fields are skipped, and a '$' inside the name or URI shifts the fields.
		StringTokenizer tok = new StringTokenizer(serialized, "$");
		this.name = tok.nextToken();
		this.uri = Uri.parse(tok.nextToken());
		this.enabled = Boolean.parseBoolean(tok.nextToken());
	}

	SearchShortcut(String name, Uri uri, boolean enabled) {
		this.name = name;
		this.uri = uri;
		this.enabled = enabled;
	}

	@Override
	public String toString() {
		// Inverse of the parsing constructor; uri must be non-null.
		return name + "$" + uri.toString() + "$" + enabled;
	}

}
