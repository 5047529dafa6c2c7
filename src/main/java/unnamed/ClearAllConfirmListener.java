/*
 * Dialog button handler that starts a clean-all run on the stored QuickAppCleanAll.
 */
package unnamed;

import android.content.DialogInterface;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppCleanAll;

public class ClearAllConfirmListener implements DialogInterface.OnClickListener {
	
	final QuickAppCleanAll allCleaner;
	
	public ClearAllConfirmListener(QuickAppCleanAll allCleaner) {
		this.allCleaner = allCleaner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The preference is written first, so it is stored even if starting the run throws.
		Preferences.saveShowRootDialog(false);
		QuickAppCleanAll.startCleanAll(this.allCleaner);
	}
	
}
