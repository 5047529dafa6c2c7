package unnamed;

import android.content.Context;

/**
 * Callback for search items
 *
 */
public interface SearchItemCallback {

	/**
	 * Set item selection
	 * 
	 * @param entry Entry
	 * @param checked Check status
	 */
	public void setItemSelected(AppEntry entry, boolean checked);
	
	
	/**
	 * Get context
	 *
	 * @return Context
	 */
	public Context getContext();

	public void applyDefaultPeriod(AppEntry entry, boolean periodOnly);

}
