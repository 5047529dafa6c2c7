/*
 * Callbacks through which cleaning code reports cleaned or selected entries, messages and errors,
 * and obtains a context.
 */
package unnamed;

import android.content.Context;

public interface CleanCallbacks
{
	
	void onItemCleaned(final AppEntry item);
	
	Context getContext();
	
	void showError(String message);
	
	void showMessage(String message);
	
	void onItemSelected(final AppEntry item);
	
}
